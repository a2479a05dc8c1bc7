package unnamed;

/** The user agent header of the bundled OkHttp version. */
public final class OkHttpUserAgent {
    private OkHttpUserAgent() {
    }

    public static String userAgent() {
        // Fixed literal. Nothing here reads the library version at runtime, so it must be edited
        // by hand when the library changes.
        return "okhttp/3.12.12";
    }
}
