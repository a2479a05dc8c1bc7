package unnamed;

/**
 * Hears the presentation time of each mixed buffer (TrackCombiner).
 */
public interface PtsListener {
    void onPresentationTime(long presentationTimeUs);
}
