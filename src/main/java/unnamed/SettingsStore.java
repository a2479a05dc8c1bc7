/*
 * Keeps one-time-job flags as bits of a single int in private preferences; a flag argument may be
 * one bit or several combined, and the shown methods only add bits.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of one-time jobs that are done, kept for the install.
 */
public class SettingsStore {

    private static final String PREFS_NAME = "settings_store";
    private static final String KEY_FLAGS = "flags";

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True only when every bit of flag is stored: with 0b0101 stored, 0b0100 gives true and 0b0110
     * false; flag 0 always gives true.
     */
    public boolean isFlagSet(int flag) {
        return (preferences.getInt(KEY_FLAGS, 0) & flag) == flag;
    }

    public void setFlag(int flag) {
        // Read, OR and write back, so bits set earlier stay set.
        preferences.edit().putInt(KEY_FLAGS, preferences.getInt(KEY_FLAGS, 0) | flag).apply();
    }
}
