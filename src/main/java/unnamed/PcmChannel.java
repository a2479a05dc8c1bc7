/*
 * Decodes one MediaSource with its own MediaCodec into a growing buffer of interleaved 16-bit
 * samples. mixInto resamples from that buffer by stepping a fractional position and maps channels,
 * adding each value times the source's volume into the caller's float sum. When too few frames are
 * buffered, mixInto calls decode, which feeds one input sample and takes at most one output buffer
 * per call. After each mix, the frames already consumed are shifted out so the buffer holds only
 * what is still needed.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.List;

/**
 * One source decoded to 16-bit PCM and read at another rate and channel count, for the mixers
 * (AudioTranscoder, AudioMixer). Past its end it adds silence.
 */
class PcmChannel {
    private final MediaSource source;
    private final MediaCodec decoder;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int rate;
    private int channels;
    /**
     * Interleaved samples; count is in shorts, not frames, so frames = count / channels.
     */
    private short[] pcm = new short[0];
    private int count = 0;
    /**
     * Fractional frame index into pcm for the next output frame, kept relative to the start of
     * pcm.
     */
    private double position = 0;
    private boolean inputDone = false;
    private boolean outputDone = false;
    /**
     * Counts output polls that returned nothing after input ended; see decode.
     */
    private int idle = 0;

    /** The decoder is added to codecs, for the owner to release. */
    PcmChannel(MediaSource source, List<MediaCodec> codecs) throws IOException {
        this.source = source;
        MediaFormat format = source.getTrackFormat();
        rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        // Added before configure and start, so the owner can still release the codec if either of
        // those throws.
        codecs.add(decoder);
        decoder.configure(format, null, null, 0);
        decoder.start();
    }

    int getRate() {
        return rate;
    }

    int getChannels() {
        return channels;
    }

    boolean isDone() {
        // Done only once the decoder has ended and every buffered sample has been mixed.
        return outputDone && count == 0;
    }

    /** Drops what was decoded and reads again from where the source now is. */
    void flush() {
        decoder.flush();
        count = 0;
        position = 0;
        inputDone = false;
        outputDone = false;
        idle = 0;
    }

    /** Adds the next frames of this source, at its gain, to sum. */
    void mixInto(float[] sum, int frames, int outRate, int outChannels) {
        float volume = source.getVolume();
        for (int f = 0; f < frames; f++) {
            // Picks the frame at or just before the position (truncation), with no interpolation
            // between frames.
            int index = (int) position;
            // Decodes until the needed frame is buffered or the decoder ends. Past the end nothing
            // is added, so this source contributes silence.
            while (count / channels <= index && !outputDone) {
                decode();
            }
            if (count / channels > index) {
                for (int c = 0; c < outChannels; c++) {
                    int value;
                    // A multichannel source mixed to mono averages its first two channels.
                    if (outChannels == 1 && channels > 1) {
                        value = (pcm[index * channels] + pcm[index * channels + 1]) / 2;
                    } else {
                        // Otherwise output channel c reads source channel c, clamped to the last
                        // source channel, so a mono source is copied to every output channel.
                        value = pcm[index * channels + Math.min(c, channels - 1)];
                    }
                    sum[f * outChannels + c] += value * volume;
                }
            }
            // Example: 44100 in to 48000 out steps 0.91875, so positions 0, 0.91875 and 1.8375
            // read frames 0, 0 and 1.
            position += (double) rate / outRate;
        }
        // Example: position 1024.5 with 2000 buffered frames drops 1024 frames and leaves position
        // 0.5.
        int used = Math.min((int) position, count / channels);
        System.arraycopy(pcm, used * channels, pcm, 0, count - used * channels);
        count -= used * channels;
        position -= used;
    }

    private void decode() {
        if (!inputDone) {
            int index = decoder.dequeueInputBuffer(AudioTranscoder.TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer input = decoder.getInputBuffer(index);
                input.clear();
                long timeUs = source.getPresentationTimeUs();
                // The time is read before readSampleData, so it belongs to the sample being
                // queued.
                int size = source.readSampleData(input, 0);
                if (size < 0) {
                    decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                } else {
                    decoder.queueInputBuffer(index, 0, size, timeUs, 0);
                }
            }
        }
        // Each call takes at most one output buffer, and a format change updates rate and channels
        // for the frames that follow.
        int index = decoder.dequeueOutputBuffer(info, AudioTranscoder.TIMEOUT_US);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = decoder.getOutputFormat();
            if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
        } else if (index >= 0) {
            ByteBuffer output = decoder.getOutputBuffer(index);
            output.position(info.offset);
            output.limit(info.offset + info.size);
            // Decoded PCM is read as little-endian 16-bit samples starting at the buffer's
            // reported offset.
            ShortBuffer shorts = output.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            int n = shorts.remaining();
            // Grows to at least double the current size, so repeated appends do not reallocate on
            // every buffer.
            if (pcm.length < count + n) {
                short[] grown = new short[Math.max(pcm.length * 2, count + n)];
                System.arraycopy(pcm, 0, grown, 0, count);
                pcm = grown;
            }
            shorts.get(pcm, count, n);
            count += n;
            decoder.releaseOutputBuffer(index, false);
            outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            idle = 0;
        } else if (inputDone && ++idle > 200) {
            // no end-of-stream buffer came back
            outputDone = true;
        }
    }
}
