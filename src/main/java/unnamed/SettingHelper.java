/*
 * Remembers, in the private preferences file pref_setting_tips, whether the record tip and the
 * switch tip were shown. Each getter reads false until its setter stores true, and each setter
 * writes with apply, so the disk write happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which one-time tips of the widget settings were shown.
 */
public class SettingHelper {

    private final SharedPreferences preferences;

    public SettingHelper(Context context) {
        preferences = context.getSharedPreferences("pref_setting_tips", Context.MODE_PRIVATE);
    }

    public boolean isRecordTipShown() {
        return preferences.getBoolean("record_tip_shown", false);
    }

    public void setRecordTipShown(boolean shown) {
        preferences.edit().putBoolean("record_tip_shown", shown).apply();
    }

    public boolean isSwitchTipShown() {
        return preferences.getBoolean("switch_tip_shown", false);
    }

    public void setSwitchTipShown(boolean shown) {
        preferences.edit().putBoolean("switch_tip_shown", shown).apply();
    }
}
