package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

/**
 * The app's own settings for its build and its server: a debuggable build, and a custom server
 * that takes the place of the default one for every backend call.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_CUSTOM_SERVER_URL = "custom_server_url";

    private final Context context;
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isDebugBuild() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A debuggable build runs in test mode: it refreshes its server data more often.
     */
    public boolean isTestMode() {
        return isDebugBuild();
    }

    public boolean hasCustomServer() {
        return getCustomServerUrl() != null;
    }

    public String getCustomServerUrl() {
        return preferences.getString(KEY_CUSTOM_SERVER_URL, null);
    }

    /**
     * Null goes back to the default server.
     */
    public void setCustomServerUrl(String url) {
        preferences.edit().putString(KEY_CUSTOM_SERVER_URL, url).apply();
    }

    /**
     * Whether the licence comes from the app's server: every build but the store one
     * (com.raltetix.mvagent, whose licence is the store's purchase).
     */
    public boolean isServerMode() {
        return !"com.raltetix.mvagent".equals(context.getPackageName());
    }
}
