package unnamed;

/**
 * A range of a media file in microseconds. The workers name the two ends differently (getStart,
 * getStartTime, getStartTimeUs, getStartUs, ...); all of them read the same two values.
 */
public class MediaFile {
    private long startUs = 0;
    private long endUs = 0;

    public long getStartTimeUs() {
        return startUs;
    }

    public void setStartTimeUs(long startUs) {
        this.startUs = startUs;
    }

    public long getEndTimeUs() {
        return endUs;
    }

    public void setEndTimeUs(long endUs) {
        this.endUs = endUs;
    }

    public long getStartTime() {
        return startUs;
    }

    public void setStartTime(long startUs) {
        this.startUs = startUs;
    }

    public long getEndTime() {
        return endUs;
    }

    public long getStart() {
        return startUs;
    }

    public void setStart(long startUs) {
        this.startUs = startUs;
    }

    public long getEnd() {
        return endUs;
    }

    public void setEnd(long endUs) {
        this.endUs = endUs;
    }

    public long getStartUs() {
        return startUs;
    }

    public long getEndUs() {
        return endUs;
    }

    public long getDurationUs() {
        return endUs - startUs;
    }

    /** A range starts at 0 or later and ends after it starts. */
    public boolean isValid() {
        return startUs >= 0 && endUs > startUs;
    }

    @Override
    public String toString() {
        return "[" + startUs + ", " + endUs + "]";
    }
}
