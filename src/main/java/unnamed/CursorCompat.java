package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;

/**
 * A static utility class to expose some {@link android.database.Cursor} APIs on all platform
 * versions.
 */
public final class CursorCompat {
    /** Prevents instantiation. */
    private CursorCompat() {}

    /**
     * Configures content window of a {@link SQLiteCursor} for forward-only scans; does nothing
     * below API 28.
     *
     * @see SQLiteCursor#setFillWindowForwardOnly(boolean)
     */
    public static void setFillWindowForwardOnly(@NonNullArg SQLiteCursor cursor, boolean value) {
        // The platform method exists only from API 28, so older versions skip the call instead of
        // failing at runtime.
        if (Build.VERSION.SDK_INT >= 28) {
            cursor.setFillWindowForwardOnly(value);
        }
    }
}
