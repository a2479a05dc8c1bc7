package unnamed;

/**
 * Keys of the app's analytics loggers (Analytics.getLogger).
 */
public final class AnalyticsKeys {

    public static final String DEFAULT_KEY = "default";

    private AnalyticsKeys() {
    }
}
