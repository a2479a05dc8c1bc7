/*
 * Base for text decoders: the subclass's decodeBytes turns each queued input buffer into a cue
 * provider, and decode stores that provider in the paired output buffer. The constructor gives the
 * base decoder two input and two output buffers and a 1024-byte initial input size. The create
 * methods supply those buffers and the error type used for unexpected failures. decode reports a
 * TextDecoderException by returning it instead of throwing it, and returns null on success.
 */
package unnamed;

import java.nio.ByteBuffer;

@RestrictScope(RestrictScope.RestrictLevel.LIBRARY_GROUP)
public abstract class BufferDecoder extends BaseDecoder<TextInputBuffer, TextOutputBuffer, TextDecoderException> implements TextDecoder
{
    private final String name;
    
    public BufferDecoder(final String name) {
        super(new TextInputBuffer[2], new TextOutputBuffer[2]);
        this.name = name;
        this.setInitialInputBufferSize(1024);
    }
    
    @Override
    public final void releaseOutput(final TextOutputBuffer buffer) {
        super.releaseOutput(buffer);
    }
    
    @Override
    public final String getName() {
        return this.name;
    }
    
    @Override
    public void seek(final long timeUs) {
    }
    
    @Override
    public final TextInputBuffer createInputBuffer() {
        return new TextInputBuffer();
    }
    
    @Override
    public final TextOutputBuffer createOutputBuffer() {
        return new OwnedTextOutputBuffer(this);
    }
    
    @Override
    public final TextDecoderException createDecodeError(final Throwable error) {
        return new TextDecoderException("Unexpected decode error", error);
    }
    
    @Override
    @NotNullParam
    public final TextDecoderException decode(final TextInputBuffer inputBuffer, final TextOutputBuffer outputBuffer, final boolean reset) {
        try {
            final ByteBuffer data = inputBuffer.data;
            // ByteBuffer.array() needs a buffer with an accessible backing array; bytes from index
            // 0 up to limit are passed, so the buffer's position is not taken into account.
            final CueTrackProvider bytes = this.decodeBytes(data.array(), data.limit(), reset);
            // The output keeps the input's timestamp and subsample offset, so cues stay aligned
            // with the sample they came from.
            outputBuffer.setContent(inputBuffer.timeUs, bytes, inputBuffer.subsampleOffsetUs);
            outputBuffer.clearFlag(Integer.MIN_VALUE);
            return null;
        }
        catch (TextDecoderException e) {
            return e;
        }
    }
    
    public abstract CueTrackProvider decodeBytes(final byte[] data, final int length, final boolean reset) throws TextDecoderException;
}
