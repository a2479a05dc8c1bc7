/*
 * Builds one AAC audio track from a video's sound and any added audio files. execute() wraps each
 * source in a PcmChannel, then runs one loop that fills encoder input buffers with the clamped sum
 * of all channels and drains the encoded output into the muxer. Sources, muxer, listener and
 * options are set before execute(). cancel() may come from another thread and is checked before
 * each buffer and each channel. release() afterwards stops and frees every codec gathered in the
 * shared list, the encoder included.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes its sources, mixes them at their gains (getVolume) and encodes the mix as AAC into a
 * Mp4Muxer. The output has the rate and channels of the first source and the length of the video
 * source (or of the longest source when there is none); a source that ends early is silence.
 */
public class AudioTranscoder implements CancelableTask {
    /**
     * Each dequeue waits at most 1 ms, so the loop keeps switching between feeding input and
     * draining output.
     */
    static final long TIMEOUT_US = 1000;

    /** Encoder options. */
    public static class Options {
        public int bitRate = 128000;

        public static Options defaults() {
            return new Options();
        }
    }

    private MediaSource videoSource = null;
    private final List<MediaSource> sources = new ArrayList<>();
    private Mp4Muxer muxer = null;
    private ProgressListener listener = null;
    private Options options = Options.defaults();
    /**
     * Written by cancel() on another thread and read in the loop; volatile makes that write
     * visible here.
     */
    private volatile boolean canceled = false;
    /**
     * Handed to every PcmChannel and also holding the encoder, so release() can reach them all
     * even after execute() throws.
     */
    private final List<MediaCodec> codecs = new ArrayList<>();

    public AudioTranscoder(Context context) {
    }

    public void setVideoSource(MediaSource source) {
        this.videoSource = source;
    }

    public void addAudioSource(MediaSource source) {
        sources.add(source);
    }

    public void setMuxer(Mp4Muxer muxer) {
        this.muxer = muxer;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void execute() throws IOException, CanceledException {
        List<PcmChannel> channels = new ArrayList<>();
        long durationUs = 0;
        if (videoSource != null) {
            channels.add(new PcmChannel(videoSource, codecs));
            durationUs = videoSource.getDurationUs();
        }
        for (MediaSource source : sources) {
            channels.add(new PcmChannel(source, codecs));
            if (videoSource == null) {
                durationUs = Math.max(durationUs, source.getDurationUs());
            }
        }
        if (channels.isEmpty()) {
            throw new IOException("no audio source");
        }
        // The first channel, which is the video's when there is one, fixes the output rate and
        // channel count.
        int rate = channels.get(0).getRate();
        int channelCount = channels.get(0).getChannels();
        // The output length in frames; for example, 10 s at 44100 Hz gives 441000.
        long totalFrames = durationUs * rate / 1000000L;

        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, options.bitRate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codecs.add(encoder);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The muxer track index, which stays -1 until a track is added.
        int[] track = {-1};
        long frame = 0;
        boolean inputDone = false;
        boolean outputDone = false;
        // Counts output polls that return nothing after the end-of-stream input has been queued.
        int idle = 0;
        while (!outputDone) {
            if (canceled) {
                throw new CanceledException("canceled");
            }
            if (!inputDone) {
                int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer input = encoder.getInputBuffer(index);
                    input.clear();
                    // The timestamp comes from the frames fed so far: frame 44100 at 44100 Hz is
                    // 1,000,000 µs.
                    long timeUs = frame * 1000000L / rate;
                    // Takes at most 1024 frames, no more than fit as 16-bit samples, and no more
                    // than remain. Stereo in 8192 bytes fits 2048, so 1024 are taken; with 300
                    // frames left, 300 are taken.
                    int frames = (int) Math.min(Math.min(1024, input.capacity() / (2 * channelCount)), totalFrames - frame);
                    if (frames <= 0) {
                        // Once all frames are fed, an empty buffer carries the end-of-stream flag.
                        encoder.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        short[] mix = new short[frames * channelCount];
                        // Sums are kept in floats, so several loud sources don't wrap around
                        // before clamping.
                        float[] sum = new float[mix.length];
                        for (PcmChannel channel : channels) {
                            if (canceled) {
                                throw new CanceledException("canceled");
                            }
                            channel.mixInto(sum, frames, rate, channelCount);
                        }
                        for (int i = 0; i < mix.length; i++) {
                            // Each sum is rounded and clamped to 16 bits, so 30000 plus 10000
                            // becomes 32767.
                            mix[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sum[i])));
                        }
                        // Samples are written little-endian from the cleared buffer's start, so
                        // the queued size is two bytes per sample.
                        input.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(mix);
                        encoder.queueInputBuffer(index, 0, mix.length * 2, timeUs, 0);
                        frame += frames;
                        if (listener != null && totalFrames > 0) {
                            // Reports the percent of frames fed; for example, 220500 of 441000
                            // gives 50.
                            listener.onChanged((int) (frame * 100 / totalFrames));
                        }
                    }
                }
            }
            int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added when the encoder reports its output format.
                track[0] = muxer.addTrack(encoder.getOutputFormat());
            } else if (index >= 0) {
                // A buffer that arrives before any format change still gets a track, built from
                // the current output format.
                if (track[0] < 0) {
                    track[0] = muxer.addTrack(encoder.getOutputFormat());
                }
                // Codec-config buffers and empty buffers are not written as samples.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    muxer.writeSampleData(track[0], encoder.getOutputBuffer(index), info);
                }
                encoder.releaseOutputBuffer(index, false);
                // Only the encoder's end-of-stream flag ends the loop normally.
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                idle = 0;
            } else if (inputDone && ++idle > 200) {
                // no end-of-stream buffer came back
                outputDone = true;
            }
        }
        // The final report is 100, even if the integer progress stopped below it.
        if (listener != null) {
            listener.onChanged(100);
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    /**
     * Can run after execute() threw. If stop() fails with IllegalStateException, as on a codec
     * that never started, release() still runs, and clearing the list makes a second call do
     * nothing.
     */
    public void release() {
        for (MediaCodec codec : codecs) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
            }
            codec.release();
        }
        codecs.clear();
    }
}
