/*
 * Plays a clip range of an extracted audio track over and over until a set total duration is
 * reached. A running timeOffset grows by one clip length at each wrap, so reported positions keep
 * rising across loops. hasSamplesRemaining drives the wrap, seeking back to the clip start when
 * the track passes the clip end or runs out, and reporting the end once the position exceeds
 * duration. With the default duration of zero, any sample after the clip start counts as past the
 * end.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaExtractor;

import java.nio.ByteBuffer;

@TargetApi(16)
public class LoopingExtractorTrack extends AudioFileExtractor {
    /**
     * Microseconds of looped clip already played, added to the position inside the clip.
     */
    private long timeOffset = 0L;
    private long duration = 0L;

    public LoopingExtractorTrack(Context ctx) {
        super(ctx);
    }

    @Override
    public long getPresentationTimeUs() {
        return this.getCurrentPositionUs();
    }

    @Override
    public boolean advance() {
        // hasSamplesRemaining may seek back to the clip start before this advance happens.
        return this.hasSamplesRemaining() ? this.extractor.advance() : false;
    }

    @Override
    public boolean hasSamplesRemaining() {
        long trackSampleTime = this.extractor.getSampleTime();
        long timeAdjustment = trackSampleTime - this.clipRange.getStartUs();
        long sampleTime = timeAdjustment + this.timeOffset;
        // A negative sample time means the extractor has no more samples, which wraps like
        // reaching the clip end. Example: clip 1 s to 4 s, duration 10 s, offset 3 s, sample at 4
        // s gives position 6 s, not past 10 s, so loopToStart raises the offset to 6 s and seeks
        // to 1 s.
        return sampleTime > this.duration ? false : (trackSampleTime >= this.clipRange.getEndUs() ? this.loopToStart() : (trackSampleTime < 0L ? this.loopToStart() : true));
    }

    private boolean loopToStart() {
        // Wrapping is refused once the position has reached duration, and the false result ends
        // playback.
        if (this.getCurrentPositionUs() < this.duration) {
            this.timeOffset += (this.clipRange.getEndUs() - this.clipRange.getStartUs());
            this.extractor.seekTo(this.clipRange.getStartUs(), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            return true;
        }
        return false;
    }

    @Override
    public long getDurationUs() {
        return this.duration;
    }
    @Override
    public long getTrackDuration() {
        return this.duration;
    }

    @Override
    public long getCurrentPositionUs() {
        long trackSampleTime = this.extractor.getSampleTime();
        long timeAdjustment = trackSampleTime - this.clipRange.getStartUs();
        return timeAdjustment + this.timeOffset;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void reset() {
        // Clears the loop count so positions restart at zero from the clip start.
        this.timeOffset = 0L;
        this.extractor.seekTo(this.clipRange.getStartUs(), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    @Override
    public int readSampleData(ByteBuffer buffer, int offset) {
        try {
            if (!this.hasSamplesRemaining()) {
                return -1;
            } else {
                return this.extractor.readSampleData(buffer, offset);
            }
        } finally {
            // Runs even after a -1 return, so every call moves the extractor on by one sample.
            if (!this.extractor.advance()) {
                Logger2.debug("endOfStream(" + this.channelIndex + ")");
            }

        }
    }

    @Override
    public long seekTo(long time) {
        if (this.extractor != null) {
            long clipLength = this.clipRange.getEndUs() - this.clipRange.getStartUs();
            this.timeOffset = 0L;
            // fold the requested time into the clip, counting the skipped loops in the offset
            while (time - clipLength > 0L) {
                // Example: clip length 3 s, request 7 s. Two passes leave an offset of 6 s and a
                // seek to 1 s into the clip. A request of exactly 3 s is not folded.
                this.timeOffset += clipLength;
                time -= clipLength;
            }

            // The returned time is the raw extractor time without timeOffset, and a closest-sync
            // seek can land before the requested point.
            this.extractor.seekTo(time + this.clipRange.getStartUs(), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            return this.extractor.getSampleTime();
        } else {
            return -1L;
        }
    }
}
