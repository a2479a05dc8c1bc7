/*
 * Writes small MP4 and MP3 files with mp4parser and plain byte buffers, and reads MP4 tracks back
 * to measure their length. mp4 fills two SimpleTrack instances sample by sample, with durations in
 * each track's timescale and key frames marked in the video track. DefaultMp4Builder then writes
 * the two tracks as one movie. mp3 writes frames made of a fixed four-byte header followed by data
 * from pcm. track and seconds reopen a written file with MovieCreator so tests can check
 * durations.
 */
package unnamed;

import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small media files for the editor tests: MP4s with an H.264 video track (10 fps, a key frame
 * each second) and an AAC track (8 kHz mono, 256 frames per sample), and MP3s of 32 kHz mono
 * frames. Audio payloads hold 16-bit PCM of one value, which the test host's codecs pass through.
 */
final class TestMedia {
    private TestMedia() {
    }

    static File mp4(File dir, String name, int seconds, short level) throws Exception {
        VisualSampleEntry video = new VisualSampleEntry("avc1");
        video.setWidth(320);
        video.setHeight(240);
        video.setDataReferenceIndex(1);
        // A timescale of 1000 with 100 units per sample gives 0.1 s per frame; 3 seconds gives 30
        // frames, of which frames 0, 10 and 20 are key frames.
        SimpleTrack videoTrack = new SimpleTrack("vide", video, 1000);
        for (int i = 0; i < seconds * 10; i++) {
            videoTrack.add(new byte[16], 100, i % 10 == 0);
        }

        AudioSampleEntry audio = new AudioSampleEntry("mp4a");
        audio.setChannelCount(1);
        audio.setSampleRate(8000);
        audio.setSampleSize(16);
        audio.setDataReferenceIndex(1);
        SimpleTrack audioTrack = new SimpleTrack("soun", audio, 8000);
        // Integer division truncates: 3 seconds gives 24000 / 256 = 93 samples, and 93 * 256 /
        // 8000 = 2.976 s, so the audio track ends slightly before the video.
        for (int i = 0; i < seconds * 8000 / 256; i++) {
            // Each sample carries 256 two-byte values, 512 bytes in all, and every audio sample is
            // marked as a sync point.
            audioTrack.add(pcm(256, level), 256, true);
        }

        Movie movie = new Movie();
        movie.addTrack(videoTrack);
        movie.addTrack(audioTrack);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** MPEG-1 layer III, 32 kbit/s, 32 kHz, mono: 144-byte frames of 1152 samples. */
    static File mp3(File dir, String name, int frames, short level) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                ByteBuffer frame = ByteBuffer.allocate(144).order(ByteOrder.LITTLE_ENDIAN);
                frame.put(new byte[]{(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0});
                // The four header bytes and 70 two-byte values fill the 144-byte frame exactly: 4
                // + 140 = 144.
                frame.put(pcm(70, level));
                out.write(frame.array());
            }
        }
        return file;
    }

    static byte[] pcm(int count, short level) {
        // Buffer of count * 2 bytes holding little-endian 16-bit values, every one equal to level.
        ByteBuffer data = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            data.putShort(level);
        }
        return data.array();
    }

    static Track track(File file, String handler) throws Exception {
        for (Track track : MovieCreator.build(file.getPath()).getTracks()) {
            if (track.getHandler().equals(handler)) {
                return track;
            }
        }
        // Returns null when no track in the file has the given handler, such as "vide" or "soun".
        return null;
    }

    static double seconds(File file, String handler) throws Exception {
        Track track = track(file, handler);
        // Total duration in timescale units divided by the timescale: 30 video samples of 100 at a
        // timescale of 1000 give 3.0.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    /**
     * AbstractTrack backed by in-memory lists: add appends a sample and its duration and, for a
     * key frame, the sample's number.
     */
    static class SimpleTrack extends AbstractTrack {
        private final String handler;
        private final SampleEntry entry;
        private final TrackMetaData metaData = new TrackMetaData();
        private final List<Sample> samples = new ArrayList<>();
        private final List<Long> durations = new ArrayList<>();
        private final List<Long> syncs = new ArrayList<>();

        SimpleTrack(String handler, SampleEntry entry, long timescale) {
            super(handler);
            this.handler = handler;
            this.entry = entry;
            metaData.setTimescale(timescale);
            metaData.setLanguage("eng");
        }

        void add(byte[] data, long duration, boolean sync) {
            samples.add(new SampleImpl(ByteBuffer.wrap(data), entry));
            durations.add(duration);
            if (sync) {
                // The number is taken after the sample is added, so sync numbers are 1-based, as
                // MP4 sync-sample tables count them: the first sample is 1.
                syncs.add((long) samples.size());
            }
        }

        @Override
        public List<SampleEntry> getSampleEntries() {
            return Collections.singletonList(entry);
        }

        @Override
        public long[] getSampleDurations() {
            return durations.stream().mapToLong(Long::longValue).toArray();
        }

        @Override
        public long[] getSyncSamples() {
            // Only the video track lists sync samples. Audio returns null and so gets no sync
            // table, and in MP4 a track without one counts every sample as a sync sample.
            return handler.equals("vide") ? syncs.stream().mapToLong(Long::longValue).toArray() : null;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            return handler;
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
