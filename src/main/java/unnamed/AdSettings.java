package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which kinds of ads the licence allows.
 */
public class AdSettings {

    private final SharedPreferences preferences;

    public AdSettings(Context context) {
        preferences = context.getSharedPreferences("pref_ad_settings", Context.MODE_PRIVATE);
    }

    private void put(String key, boolean enabled) {
        preferences.edit().putBoolean(key, enabled).apply();
    }

    public boolean isBannerEnabled() {
        return preferences.getBoolean("banner_enabled", true);
    }

    public void setBannerEnabled(boolean enabled) {
        put("banner_enabled", enabled);
    }

    public boolean isInterstitialEnabled() {
        return preferences.getBoolean("interstitial_enabled", true);
    }

    public void setInterstitialEnabled(boolean enabled) {
        put("interstitial_enabled", enabled);
    }

    public boolean isNativeEnabled() {
        return preferences.getBoolean("native_enabled", true);
    }

    public void setNativeEnabled(boolean enabled) {
        put("native_enabled", enabled);
    }

    public boolean isRewardEnabled() {
        return preferences.getBoolean("reward_enabled", true);
    }

    public void setRewardEnabled(boolean enabled) {
        put("reward_enabled", enabled);
    }
}
