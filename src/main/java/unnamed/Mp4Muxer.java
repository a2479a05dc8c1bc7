/*
 * Buffers AAC samples in memory per track and builds an MP4 with mp4parser when stop is called.
 * Callers set the output path, call start with the track count, add one AAC track per encoder,
 * then feed encoded samples by track index. Each track is an mp4parser AbstractTrack that builds
 * its own esds sample entry from the MediaFormat. It also derives each sample's duration from the
 * gaps between presentation times. Methods that touch the track list are synchronized, so encoder
 * threads may write concurrently.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import org.mp4parser.Container;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.AudioSpecificConfig;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ESDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.SLConfigDescriptor;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Collects encoded AAC samples and writes them as an MP4 file (mp4parser) on stop().
 */
public class Mp4Muxer {
    /**
     * A rate's position in this table is the sampling frequency index written to the
     * AudioSpecificConfig.
     */
    private static final int[] SAMPLING_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private String outputPath = null;
    private int expectedTracks = 0;
    private final List<AudioTrack> tracks = new ArrayList<>();

    public Mp4Muxer(Context context) {
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /** Ready for trackCount tracks; false without an output path. */
    public boolean start(int trackCount) {
        this.expectedTracks = trackCount;
        // Only records the expected count; addTrack enforces it. The path must be set before this
        // call, or this returns false.
        return outputPath != null && trackCount > 0;
    }

    public synchronized int addTrack(MediaFormat format) {
        if (!MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.getString(MediaFormat.KEY_MIME))) {
            throw new IllegalArgumentException("only AAC tracks : " + format);
        }
        // Tracks past the count given to start are rejected, so start must come before addTrack.
        if (tracks.size() >= expectedTracks) {
            throw new IllegalStateException("more tracks than " + expectedTracks);
        }
        tracks.add(new AudioTrack(format));
        return tracks.size() - 1;
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Copies the sample into its own buffer, so later changes to the caller's buffer do not
        // alter what is stored. duplicate lets offset and limit be set without moving the caller's
        // position and limit.
        ByteBuffer copy = ByteBuffer.allocate(info.size);
        ByteBuffer source = data.duplicate();
        source.position(info.offset);
        source.limit(info.offset + info.size);
        copy.put(source);
        copy.flip();
        tracks.get(trackIndex).add(copy, info.presentationTimeUs);
    }

    /** Writes the file; nothing when no sample arrived. */
    public synchronized void stop() {
        // Tracks with no samples are left out of the movie. If every track is empty, no file is
        // written.
        boolean empty = true;
        Movie movie = new Movie();
        for (AudioTrack track : tracks) {
            if (!track.samples.isEmpty()) {
                movie.addTrack(track);
                empty = false;
            }
        }
        if (empty) {
            return;
        }
        // The whole file is built from samples held in memory, so memory use grows with the
        // recording length.
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            container.writeContainer(out.getChannel());
        } catch (IOException e) {
            Logger2.error("mp4 write error : " + e);
            throw new IllegalStateException("mp4 write error", e);
        }
        // Tracks are cleared only after a successful write; a write error throws first and keeps
        // them.
        tracks.clear();
    }

    /**
     * One AAC track whose samples and times accumulate until the movie is built.
     */
    private static class AudioTrack extends AbstractTrack {
        private final int sampleRate;
        private final AudioSampleEntry sampleEntry;
        private final TrackMetaData metaData = new TrackMetaData();
        private final List<Sample> samples = new ArrayList<>();
        private final List<Long> timesUs = new ArrayList<>();

        AudioTrack(MediaFormat format) {
            super("audio");
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // A format without a bit rate is described as 128000 in the decoder config.
            int bitRate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 128000;

            AudioSpecificConfig config = new AudioSpecificConfig();
            config.setOriginalAudioObjectType(2);
            // A sample rate not in the table falls back to index 4, which is the 44100 entry.
            int index = 4;
            for (int i = 0; i < SAMPLING_RATES.length; i++) {
                if (SAMPLING_RATES[i] == sampleRate) {
                    index = i;
                }
            }
            config.setSamplingFrequencyIndex(index);
            config.setChannelConfiguration(channels);

            DecoderConfigDescriptor decoderConfig = new DecoderConfigDescriptor();
            decoderConfig.setObjectTypeIndication(0x40);
            decoderConfig.setStreamType(5);
            decoderConfig.setBufferSizeDB(1536);
            decoderConfig.setMaxBitRate(bitRate);
            decoderConfig.setAvgBitRate(bitRate);
            decoderConfig.setAudioSpecificInfo(config);

            SLConfigDescriptor slConfig = new SLConfigDescriptor();
            slConfig.setPredefined(2);
            ESDescriptor descriptor = new ESDescriptor();
            descriptor.setEsId(0);
            descriptor.setSlConfigDescriptor(slConfig);
            descriptor.setDecoderConfigDescriptor(decoderConfig);
            ESDescriptorBox esds = new ESDescriptorBox();
            esds.setEsDescriptor(descriptor);

            sampleEntry = new AudioSampleEntry("mp4a");
            sampleEntry.setChannelCount(channels);
            sampleEntry.setSampleRate(sampleRate);
            sampleEntry.setDataReferenceIndex(1);
            sampleEntry.setSampleSize(16);
            sampleEntry.addBox(esds);

            // The timescale equals the sample rate, so the durations below count audio samples and
            // not microseconds.
            metaData.setTimescale(sampleRate);
            metaData.setLanguage("eng");
            metaData.setCreationTime(new Date());
            metaData.setModificationTime(new Date());
            metaData.setVolume(1.0f);
        }

        void add(ByteBuffer data, long timeUs) {
            samples.add(new SampleImpl(data, sampleEntry));
            timesUs.add(timeUs);
        }

        @Override
        public List<SampleEntry> getSampleEntries() {
            return Collections.singletonList(sampleEntry);
        }

        /** From the gaps between sample times; the last sample lasts as long as the one before. */
        @Override
        public long[] getSampleDurations() {
            long[] durations = new long[samples.size()];
            // Example at 44100 Hz: times 0 and 23220 µs give round(23220 × 44100 / 1e6) = 1024.
            for (int i = 0; i + 1 < durations.length; i++) {
                durations[i] = Math.round((timesUs.get(i + 1) - timesUs.get(i)) * sampleRate / 1000000.0);
            }
            if (durations.length > 0) {
                // With one sample there is no gap to measure, so it gets 1024.
                durations[durations.length - 1] = durations.length > 1 ? durations[durations.length - 2] : 1024;
            }
            return durations;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            return "soun";
        }

        @Override
        public List<Sample> getSamples() {
            return samples;
        }

        @Override
        public void close() {
        }
    }
}
