package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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

    /**
     * A server date ("yyyy-MM-dd HH:mm:ss", local time) in milliseconds; 0 when it is missing or
     * not such a date.
     */
    public static long parseDateMs(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException e) {
            Logger2.warn("not a date : " + date);
            return 0;
        }
    }

    /** A recording time as m:ss, or h:mm:ss from an hour on. */
    public static String formatSeconds(long seconds) {
        if (seconds >= 3600) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
