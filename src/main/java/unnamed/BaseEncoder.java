package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * A started MediaCodec encoder whose output is drained into a BufferCallback.
 */
public abstract class BaseEncoder {

    public interface BufferCallback {
        boolean writeFrame(ByteBuffer buffer, MediaCodec.BufferInfo info);

        void onFormatChanged(MediaFormat format);
    }

    protected MediaCodec codec = null;
    private BufferCallback callback = null;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public void setCallback(BufferCallback callback) {
        this.callback = callback;
    }

    public MediaFormat getOutputFormat() {
        return codec.getOutputFormat();
    }

    /**
     * Takes the output that is ready. False at the end of the stream or when the callback refuses
     * a frame.
     */
    public boolean drain(boolean wait) {
        return drainOutput(wait ? 10000 : 0, true);
    }

    /** Takes the output that is ready and drops it. */
    public boolean drainPaused() {
        return drainOutput(0, false);
    }

    private boolean drainOutput(long timeoutUs, boolean write) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, timeoutUs);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return true;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                callback.onFormatChanged(codec.getOutputFormat());
            } else if (index >= 0) {
                boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                boolean written = true;
                if (write && info.size > 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    written = callback.writeFrame(buffer, info);
                }
                codec.releaseOutputBuffer(index, false);
                if (end || !written) {
                    return false;
                }
            }
            timeoutUs = 0;
        }
    }

    /** Ends the input; the drain then reaches the end of the stream. */
    public boolean stop() {
        try {
            codec.signalEndOfInputStream();
            return true;
        } catch (Exception e) {
            Logger2.exception(e);
            return false;
        }
    }

    public void release() {
        try {
            codec.stop();
        } catch (Exception e) {
            Logger2.exception(e);
        }
        codec.release();
    }
}
