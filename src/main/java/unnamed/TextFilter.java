package unnamed;

/**
 * Checks of text the user or a picker gives as a file name.
 */
public final class TextFilter {
    /** Characters a file name may not hold on the storages the app writes to. */
    private static final String INVALID_CHARS = "\\/:*?\"<>|";

    private TextFilter() {
    }

    /**
     * The invalid characters found in the name, each once and in order of appearance; "" when
     * there are none.
     */
    public static String checkInvalidChars(String name) {
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (INVALID_CHARS.indexOf(c) >= 0 && found.indexOf(String.valueOf(c)) < 0) {
                found.append(c);
            }
        }
        return found.toString();
    }

    /** A recording time as m:ss, or h:mm:ss from an hour on. */
    public static String formatSeconds(long seconds) {
        if (seconds >= 3600) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
