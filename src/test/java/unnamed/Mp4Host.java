/*
 * Robolectric shadows that let MediaExtractor and MediaMetadataRetriever read real files through
 * mp4parser. tracks loads either one MP3 track or every track of an MP4, and format builds a
 * MediaFormat from a track's first sample entry. ExtractorShadow must get setDataSource first and
 * selectTrack before it reads, advances or seeks. selectTrack turns the sample durations into
 * start times in microseconds, and the extractor then walks the samples by index. RetrieverShadow
 * parses its file again on each call and records in frames every time it is asked for.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.MP3TrackImpl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The test host's media parser: MediaExtractor and MediaMetadataRetriever read real MP4 and MP3
 * files (through mp4parser), as a device would, one selected track at a time.
 */
public final class Mp4Host {
    private Mp4Host() {
    }

    static List<Track> tracks(String path) throws IOException {
        // The case-sensitive ".mp3" suffix is the only test; any other path is parsed as an MP4
        // container.
        if (path.endsWith(".mp3")) {
            return Collections.singletonList(new MP3TrackImpl(new FileDataSourceImpl(path)));
        }
        return MovieCreator.build(path).getTracks();
    }

    static long durationUs(Track track) {
        // Timescale units become microseconds by multiplying first, so no precision is lost. For
        // example, 45000 units at a timescale of 90000 give 500000 µs.
        return track.getDuration() * 1000000L / track.getTrackMetaData().getTimescale();
    }

    static MediaFormat format(Track track) {
        // Only the first sample entry of the track is considered.
        SampleEntry entry = track.getSampleEntries().get(0);
        MediaFormat format;
        if (entry instanceof VisualSampleEntry) {
            VisualSampleEntry video = (VisualSampleEntry) entry;
            // "avc1" or "avc3" becomes "video/avc"; any other type is prefixed as it is, for
            // example "hvc1" becomes "video/hvc1".
            format = MediaFormat.createVideoFormat(entry.getType().startsWith("avc") ? "video/avc" : "video/" + entry.getType(), video.getWidth(), video.getHeight());
        } else {
            // Every entry that is not visual is cast as audio, so an entry of any other kind makes
            // this cast throw.
            AudioSampleEntry audio = (AudioSampleEntry) entry;
            format = MediaFormat.createAudioFormat(track instanceof MP3TrackImpl ? "audio/mpeg" : "audio/mp4a-latm", (int) audio.getSampleRate(), audio.getChannelCount());
        }
        format.setLong(MediaFormat.KEY_DURATION, durationUs(track));
        return format;
    }

    @Implements(MediaExtractor.class)
    public static class ExtractorShadow {
        private List<Track> tracks;
        private Track track = null;
        /**
         * Stays -1 until a track is selected; getSampleTrackIndex reports it.
         */
        private int trackIndex = -1;
        /**
         * Start time of each sample in microseconds, with one extra entry at the end for the end
         * of the track.
         */
        private long[] times;
        private int sample;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            tracks = tracks(path);
        }

        @Implementation
        protected int getTrackCount() {
            return tracks.size();
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            return format(tracks.get(index));
        }

        @Implementation
        protected void selectTrack(int index) {
            trackIndex = index;
            track = tracks.get(index);
            long[] durations = track.getSampleDurations();
            times = new long[durations.length + 1];
            // Running sums are built in timescale units and only then converted, so rounding never
            // builds up. For example, durations {1000, 1000} at timescale 30000 give {0, 1000,
            // 2000} and then {0, 33333, 66666}.
            for (int i = 0; i < durations.length; i++) {
                times[i + 1] = times[i] + durations[i];
            }
            for (int i = 0; i < times.length; i++) {
                times[i] = times[i] * 1000000L / track.getTrackMetaData().getTimescale();
            }
            // Each selection starts again at the first sample.
            sample = 0;
        }

        private boolean isSync(int index) {
            // The sync table numbers samples from 1, hence index + 1, and binarySearch relies on
            // it being in ascending order. Without a sync table every sample counts as sync.
            long[] syncs = track.getSyncSamples();
            return syncs == null || Arrays.binarySearch(syncs, index + 1) >= 0;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // -1 marks the end of the samples, or no selected track, as MediaExtractor reports it.
            if (track == null || sample >= track.getSamples().size()) {
                return -1;
            }
            ByteBuffer data = track.getSamples().get(sample).asByteBuffer();
            int size = data.remaining();
            // The limit is set before the position so the sample lands at offset. Resetting the
            // position afterwards leaves the caller reading exactly the sample. A sample larger
            // than the buffer's capacity makes limit throw.
            buffer.limit(offset + size);
            buffer.position(offset);
            buffer.put(data);
            buffer.position(offset);
            return size;
        }

        @Implementation
        protected boolean advance() {
            // Moves past the last sample too; getSampleTime then returns -1 and the flags and
            // track index report the end.
            sample++;
            return sample < track.getSamples().size();
        }

        @Implementation
        protected long getSampleTime() {
            return track != null && sample < track.getSamples().size() ? times[sample] : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            // Past the end getSampleTime is -1, so the flags are 0.
            return getSampleTime() >= 0 && isSync(sample) ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
        }

        @Implementation
        protected int getSampleTrackIndex() {
            return getSampleTime() >= 0 ? trackIndex : -1;
        }

        /** To the sync sample at or before the time (or the closest one for SEEK_TO_CLOSEST_SYNC). */
        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // The search starts from sample 0 even if that sample is not sync. Any mode other than
            // SEEK_TO_CLOSEST_SYNC keeps the last sync sample at or before timeUs: with syncs at 0
            // s and 1 s, seeking to 1.5 s lands on 1 s. In closest mode the strict < keeps the
            // earlier sample on a tie.
            int best = 0;
            for (int i = 0; i < track.getSamples().size(); i++) {
                if (!isSync(i)) {
                    continue;
                }
                boolean closer = mode == MediaExtractor.SEEK_TO_CLOSEST_SYNC
                        ? Math.abs(times[i] - timeUs) < Math.abs(times[best] - timeUs)
                        : times[i] <= timeUs;
                if (closer) {
                    best = i;
                }
            }
            sample = best;
        }

        @Implementation
        protected void release() throws IOException {
            // Closes every parsed track, selected or not; the null check lets release run without
            // any setDataSource.
            if (tracks != null) {
                for (Track t : tracks) {
                    t.close();
                }
            }
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class RetrieverShadow {
        /** The times of the frames asked for, in order. */
        static final List<Long> frames = Collections.synchronizedList(new java.util.ArrayList<>());
        /**
         * Only the path is kept; each query below parses the file again.
         */
        private String path;

        @Implementation
        protected void setDataSource(String path) {
            this.path = path;
        }

        /** A frame of the video's size at any time of it (the host decodes no pictures); null without video. */
        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            try {
                // The first track with a visual entry decides. Its time is added to frames before
                // a blank bitmap of the video's size is returned.
                for (Track track : tracks(path)) {
                    SampleEntry entry = track.getSampleEntries().get(0);
                    if (entry instanceof VisualSampleEntry) {
                        frames.add(timeUs);
                        return Bitmap.createBitmap(((VisualSampleEntry) entry).getWidth(), ((VisualSampleEntry) entry).getHeight(), Bitmap.Config.ARGB_8888);
                    }
                }
                return null;
            } catch (IOException e) {
                // Wrapped as unchecked because the replaced method declares no IOException.
                throw new IllegalArgumentException(e);
            }
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs) {
            // The one-argument form passes OPTION_CLOSEST_SYNC, which the two-argument form
            // ignores anyway.
            return getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }

        @Implementation
        protected String extractMetadata(int key) {
            if (key == MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) {
                return "0";
            }
            if (key != MediaMetadataRetriever.METADATA_KEY_DURATION) {
                return null;
            }
            try {
                long duration = 0;
                for (Track track : tracks(path)) {
                    // Reports the longest track in whole milliseconds, truncated: 1999999 µs
                    // becomes "1999".
                    duration = Math.max(duration, durationUs(track));
                    track.close();
                }
                return String.valueOf(duration / 1000);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
