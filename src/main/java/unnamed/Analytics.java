package unnamed;

import android.content.Context;

/**
 * Entry to the app's analytics: one tracker per tracking id. Google Analytics is not in the
 * build, so a tracker writes its hits to the app's log.
 */
public final class Analytics {

    private Analytics() {
    }

    public static Tracker2 getTracker(Context context, String trackingId) {
        return new Tracker2(trackingId);
    }

    /** The event logger under a key of AnalyticsKeys; it too writes to the app's log. */
    public static Tracker2 getLogger(Context context, String key) {
        return new Tracker2(key);
    }
}
