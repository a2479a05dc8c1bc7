package unnamed;

/**
 * The range of a clip that is played and exported (its trim), in microseconds.
 */
public class PresentationTime extends MediaFile {

    public void setStartUs(long startUs) {
        setStartTimeUs(startUs);
    }

    /** Keeps the start; the end moves to start + duration. */
    public void setDurationUs(long durationUs) {
        setEndTimeUs(getStartTimeUs() + durationUs);
    }
}
