package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The record options saved while clean mode is on, as CleanMode's JSON; null when none are saved.
 */
public class CleanDataStore {

    private final SharedPreferences preferences;

    public CleanDataStore(Context context) {
        preferences = context.getSharedPreferences("pref_clean_mode", Context.MODE_PRIVATE);
    }

    public String getCleanData() {
        return preferences.getString("clean_data", null);
    }

    public void setCleanData(String data) {
        preferences.edit().putString("clean_data", data).apply();
    }
}
