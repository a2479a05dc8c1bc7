package unnamed;

/**
 * The app's analytics tracking ids.
 */
public final class AnalyticsKeys {

    public static final String DEFAULT_TRACKER = "UA-00000000-0";

    private AnalyticsKeys() {
    }
}
