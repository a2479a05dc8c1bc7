/*
 * Stores an installable-info JSON string and a schema version in a named preferences file.
 * isInstallableInfoOutdated is true when the stored version is below currentVersion, including
 * when no version is stored (read as 0).
 */
package unnamed;

import android.content.Context;

public class RspermEngineInstallablePrefs extends ServiceHandle {
    private final int currentVersion = 1;

    private String infoKey = "key_rsperm_engine_installable_info";
    private String versionKey = "key_integer_rsperm_engine_installable_info_version";

    public RspermEngineInstallablePrefs(Context context) {
        super(context);
    }

    public String getInstallableInfo() {
        return getPreferences().getString(infoKey, "");
    }

    public boolean isInstallableInfoOutdated() {
        return getPreferences().getInt(versionKey, 0) < currentVersion;
    }

    public void saveInstallableInfo(String installableRspermJson) {
        // Both keys are written in one commit, so the info and its version change together.
        edit().putString(infoKey, installableRspermJson)
                .putInt(versionKey, currentVersion)
                .commit();
    }

    @Override
    public String getPreferenceName() {
        return "PREF_KEY_RSPERM_ENGINE";
    }
}
