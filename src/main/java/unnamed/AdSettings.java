/*
 * Keeps ad switches as booleans in the private preferences file pref_ad_settings, one key per
 * switch. Every getter defaults to true, so a switch that was never set reads as on. Four switches
 * cover ad formats (banner, interstitial, native, reward), and four cover the ads the user chooses
 * to keep. All writes go through put.
 */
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
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after a set in the same process already sees the new value.
        preferences.edit().putBoolean(key, enabled).apply();
    }

    /** Whether ads are on: the licence switches every kind on or off together. */
    public boolean isEnabled() {
        // Only the four format switches count here, and any one of them being on makes this true.
        // For example, with banner turned off and the other three never set, this still returns
        // true. The user-kept switches have no effect on the result.
        return isBannerEnabled() || isInterstitialEnabled() || isNativeEnabled() || isRewardEnabled();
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
    // the ads the user keeps (AdOptionActivity)
    public boolean isRecordCompletePopupAdEnabled() {
        return preferences.getBoolean("record_complete_popup_ad_enabled", true);
    }

    public void setRecordCompletePopupAdEnabled(boolean enabled) {
        put("record_complete_popup_ad_enabled", enabled);
    }

    public boolean isPushAdEnabled() {
        return preferences.getBoolean("push_ad_enabled", true);
    }

    public void setPushAdEnabled(boolean enabled) {
        put("push_ad_enabled", enabled);
    }

    public boolean isPromotionPopupAdEnabled() {
        return preferences.getBoolean("promotion_popup_ad_enabled", true);
    }

    public void setPromotionPopupAdEnabled(boolean enabled) {
        put("promotion_popup_ad_enabled", enabled);
    }

    public boolean isEtcAdEnabled() {
        return preferences.getBoolean("etc_ad_enabled", true);
    }

    public void setEtcAdEnabled(boolean enabled) {
        put("etc_ad_enabled", enabled);
    }
}
