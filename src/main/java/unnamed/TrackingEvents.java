/*
 * Holds, in fixed order, six tracking event names in one public array.
 */
package unnamed;

public class TrackingEvents {
    public static final String[] EVENT_NAMES = new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "progress"};

    public TrackingEvents() {
    }
}
