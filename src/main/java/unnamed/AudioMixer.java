/*
 * Collects audio sources with their start times and builds a MixedSource that decodes them, sums
 * their samples block by block and writes 16-bit little-endian PCM to a sink. The sources and
 * startTimes lists are parallel and share indexes, and the built source reads these same lists
 * rather than copies. isReady must run before run, because it opens the channels and fixes the
 * rate, the channel count and the frame total. seekTo can come from another thread: it bumps a
 * generation counter, and run drops any block that was mixed before the seek.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Mixes sources at their gains into one 16-bit PCM stream for a sink (the editor's preview).
 * Each source starts at its time on the timeline; the main source gives the rate, the channels
 * and, unless setDurationUs was called, the length.
 */
public class AudioMixer {
    private MediaSource mainSource = null;
    private final List<MediaSource> sources = new ArrayList<>();
    private final List<Long> startTimes = new ArrayList<>();
    private AudioSink output = null;
    /**
     * A value of -1 means unset, and isReady then uses the main source's own duration.
     */
    private long durationUs = -1;

    public void setMainSource(MediaSource source) {
        // The main source is also listed at time 0, so it is mixed like any other source.
        this.mainSource = source;
        addSource(0, source);
    }

    public void addSource(long startUs, MediaSource source) {
        sources.add(source);
        startTimes.add(startUs);
    }

    public void setOutput(AudioSink output) {
        this.output = output;
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    public SeekableAudioSource build() {
        return new MixedSource();
    }

    private class MixedSource implements SeekableAudioSource {
        private final List<MediaCodec> codecs = new ArrayList<>();
        private final List<PcmChannel> channels = new ArrayList<>();
        /**
         * Taken from the outer output when build runs, and setSink can replace it.
         */
        private AudioSink sink = output;
        private int rate;
        private int channelCount;
        private long totalFrames;
        private volatile long frame = 0;
        /**
         * A generation count that each seek raises; run compares it with the value it read to spot
         * stale blocks.
         */
        private volatile long seeks = 0;
        private volatile boolean stopped = false;
        private volatile boolean canceled = false;

        @Override
        public void setSink(AudioSink audioSink) {
            this.sink = audioSink;
        }

        @Override
        public void setEventListener(MediaSource mediaSource) {
            // Adds to the shared lists at time 0; the source only gets a channel if this happens
            // before isReady.
            addSource(0, mediaSource);
        }

        /** Opens the decoders; false when there is nothing to play. */
        @Override
        public boolean isReady() throws IOException {
            if (sources.isEmpty() || sink == null) {
                return false;
            }
            for (MediaSource source : sources) {
                // Channels are added in list order, so channels.get(i) pairs with
                // startTimes.get(i); codecs gathers the decoders for release.
                channels.add(new PcmChannel(source, codecs));
            }
            MediaSource first = mainSource != null ? mainSource : sources.get(0);
            PcmChannel firstChannel = channels.get(sources.indexOf(first));
            rate = firstChannel.getRate();
            channelCount = firstChannel.getChannels();
            long length = durationUs >= 0 ? durationUs : first.getDurationUs();
            // For example, a length of 10,000,000 µs at 44,100 Hz gives 441,000 frames.
            totalFrames = length * rate / 1000000L;
            return true;
        }

        @Override
        public void run() {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channelCount);
            sink.onOutputFormatChanged(format);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!stopped && !canceled && frame < totalFrames) {
                long generation = seeks;
                long start = frame;
                // Blocks hold at most 1024 frames, and the last block is cut short so it ends
                // exactly at totalFrames.
                int frames = (int) Math.min(1024, totalFrames - start);
                float[] sum = new float[frames * channelCount];
                synchronized (this) {
                    // A seek that lands before the lock is taken makes this block stale, so the
                    // loop restarts from the new frame.
                    if (generation != seeks) {
                        continue;
                    }
                    for (int i = 0; i < channels.size(); i++) {
                        long startFrame = startTimes.get(i) * rate / 1000000L;
                        // The part of the block before the source starts stays silent. At 48,000
                        // Hz, a start of 0.5 s gives frame 24,000; for a block starting at frame
                        // 23,500, skip is 500 and the source fills the last 524 frames.
                        int skip = (int) Math.max(0, Math.min(frames, startFrame - start));
                        if (skip < frames) {
                            float[] part = new float[(frames - skip) * channelCount];
                            channels.get(i).mixInto(part, frames - skip, rate, channelCount);
                            for (int k = 0; k < part.length; k++) {
                                // The samples are interleaved, so the offset is the skipped frames
                                // times the channel count.
                                sum[skip * channelCount + k] += part[k];
                            }
                        }
                    }
                }
                ByteBuffer buffer = ByteBuffer.allocate(sum.length * 2).order(ByteOrder.LITTLE_ENDIAN);
                for (float value : sum) {
                    // Each sum is rounded and clamped to the 16-bit range, so loud overlaps clip
                    // instead of wrapping.
                    buffer.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value))));
                }
                buffer.flip();
                // Checked again because a seek may have arrived while the block was converted.
                if (generation != seeks) {
                    continue;
                }
                info.set(0, buffer.limit(), start * 1000000L / rate, 0);
                // The sink returning false ends the loop.
                if (!sink.writeBuffer(0, buffer, info)) {
                    break;
                }
                synchronized (this) {
                    // Advances only if no seek happened during the write, so the position a seek
                    // set is kept.
                    if (generation == seeks) {
                        frame = start + frames;
                    }
                }
            }
            // Reached on stop, cancel, the end of the timeline or a refused write.
            sink.signalEndOfInputStream();
        }

        /** Every source moves to the time; returns it. */
        @Override
        public synchronized long seekTo(long fromPositionUs) {
            for (int i = 0; i < sources.size(); i++) {
                // Each source seeks relative to its own start, clamped to 0 when the time falls
                // before that start; the guard skips sources that have no channel yet.
                sources.get(i).seekTo(Math.max(0, fromPositionUs - startTimes.get(i)));
                if (i < channels.size()) {
                    channels.get(i).flush();
                }
            }
            frame = fromPositionUs * rate / 1000000L;
            seeks++;
            return fromPositionUs;
        }

        @Override
        public void stop() {
            // Like cancel, this only ends the loop after the current block, and the end of stream
            // is still signalled.
            stopped = true;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public synchronized void release() {
            for (MediaCodec codec : codecs) {
                try {
                    // The IllegalStateException that stop can throw is ignored, so release still
                    // runs on every codec.
                    codec.stop();
                } catch (IllegalStateException ignored) {
                }
                codec.release();
            }
            codecs.clear();
            channels.clear();
        }
    }
}
