package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.raltetix.mobizen.web.api.LatestVersionAPI;

import java.io.IOException;

import retrofit2.Response;

/**
 * Whether a newer version of the app is out: 0 none, 1 an update, 3 a forced update. The state
 * comes from the latest-version check and is kept until the next one.
 */
public class UpdateInfo {

    public static final int STATE_NONE = 0;
    public static final int STATE_UPDATE = 1;
    public static final int STATE_FORCED = 3;

    private static final String PREFS_NAME = "update_info";
    private static final String KEY_STATE = "update_state";

    private final Context context;
    private final SharedPreferences preferences;

    public UpdateInfo(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getUpdateState() {
        return preferences.getInt(KEY_STATE, STATE_NONE);
    }

    /**
     * Asks the server for the latest version; blocks, so it runs off the main thread. A failed
     * check keeps the last state and returns false.
     */
    public boolean checkLatestVersion() {
        if (!NetworkUtil2.isConnected(context)) return false;
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logException(e);
            return false;
        }
        try {
            Response<LatestVersionAPI.Response> response = ApiClient.create(context, LatestVersionAPI.class)
                    .postLatestVersion(new LatestVersionAPI.LatestVersionRequest(version)).execute();
            LatestVersionAPI.Response body = response.body();
            if (!response.isSuccessful() || body == null || !"200".equals(body.retcode)) {
                Logger2.logWarning("latest version fail : " + response.code());
                return false;
            }
            int state = body.forced_update ? STATE_FORCED
                    : compareVersions(version, body.latest_appversion) < 0 ? STATE_UPDATE : STATE_NONE;
            preferences.edit().putInt(KEY_STATE, state).apply();
            return true;
        } catch (IOException | RuntimeException e) {
            Logger2.logException(e);
            return false;
        }
    }

    /**
     * Dotted versions, number by number; a missing number counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
