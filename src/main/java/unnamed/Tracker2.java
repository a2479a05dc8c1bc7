/*
 * Writes each event, screen or log call as a verbose log line tagged with the tracking id given at
 * construction; the methods only log and keep no state beyond that id.
 */
package unnamed;

import android.os.Bundle;

/**
 * Sends analytics hits for one tracking id (see Analytics).
 */
public class Tracker2 {

    private final String trackingId;

    public Tracker2(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendEvent(String category, String action, String label) {
        Logger2.v("event %s: %s / %s / %s", trackingId, category, action, label);
    }

    /**
     * One-argument form: logs the action alone, with no category or label.
     */
    public void sendEvent(String action) {
        Logger2.v("event %s: %s", trackingId, action);
    }

    public void sendScreen(String screenName) {
        Logger2.v("screen %s: %s", trackingId, screenName);
    }

    public void logEvent(String name, Bundle params) {
        Logger2.v("log %s: %s %s", trackingId, name, params);
    }
}
