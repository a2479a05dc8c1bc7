/*
 * Keeps a single package name in a private preferences file; each save overwrites the one before.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app the user shared to last.
 */
public class RecentAppStore {

    private final SharedPreferences preferences;

    public RecentAppStore(Context context) {
        preferences = context.getSharedPreferences("pref_recent_share_app", Context.MODE_PRIVATE);
    }

    public String getLastPackage() {
        // Null until a package has been saved.
        return preferences.getString("last_package", null);
    }

    public void saveLastPackage(String packageName) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        preferences.edit().putString("last_package", packageName).apply();
    }
}
