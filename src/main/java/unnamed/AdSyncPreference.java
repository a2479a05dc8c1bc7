package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the ad list was last synced with the server, and whether the ad cache is to be wiped at the
 * next sync.
 */
public class AdSyncPreference {

    private static final String PREFS_NAME = "ad_sync";
    private static final String KEY_SYNC_TIME = "sync_time";
    private static final String KEY_ADVERTISING_CLEARED = "advertising_cleared";

    private final SharedPreferences preferences;

    public AdSyncPreference(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** True once intervalMs has passed since the last sync, and before the first one. */
    public boolean isIntervalElapsed(long intervalMs) {
        return System.currentTimeMillis() - preferences.getLong(KEY_SYNC_TIME, 0) >= intervalMs;
    }

    public void updateSyncTime() {
        preferences.edit().putLong(KEY_SYNC_TIME, System.currentTimeMillis()).apply();
    }

    public boolean isAdvertisingCleared() {
        return preferences.getBoolean(KEY_ADVERTISING_CLEARED, false);
    }

    public void setAdvertisingCleared(boolean cleared) {
        preferences.edit().putBoolean(KEY_ADVERTISING_CLEARED, cleared).apply();
    }
}
