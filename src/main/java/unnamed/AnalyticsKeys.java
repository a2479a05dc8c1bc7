package unnamed;

/**
 * The app's analytics tracking ids and logger keys.
 */
public final class AnalyticsKeys {

    public static final String DEFAULT_TRACKER = "UA-00000000-0";

    /** Key of the default logger (Analytics.getLogger). */
    public static final String DEFAULT_KEY = "default";

    private AnalyticsKeys() {
    }
}
