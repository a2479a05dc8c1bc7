package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which licence the ads were last set up for, and which ad kinds are shown.
 */
public class AdStatus {

    private final SharedPreferences preferences;

    public AdStatus(Context context) {
        preferences = context.getSharedPreferences("pref_ad_status", Context.MODE_PRIVATE);
    }

    /**
     * Empty until a licence has been applied.
     */
    public String getCurrentLicenseId() {
        return preferences.getString("current_license_id", "");
    }

    public void setCurrentLicenseId(String licenseId) {
        preferences.edit().putString("current_license_id", licenseId).apply();
    }

    public boolean isAdEnabled() {
        return !preferences.getBoolean("ads_suppressed", false);
    }

    public void setAdsSuppressed(boolean suppressed) {
        preferences.edit().putBoolean("ads_suppressed", suppressed).apply();
    }

    public boolean isBannerVisible() {
        return preferences.getBoolean("banner_visible", true);
    }

    public void setBannerVisible(boolean visible) {
        preferences.edit().putBoolean("banner_visible", visible).apply();
    }

    public boolean isInterstitialVisible() {
        return preferences.getBoolean("interstitial_visible", true);
    }

    public void setInterstitialVisible(boolean visible) {
        preferences.edit().putBoolean("interstitial_visible", visible).apply();
    }

    public boolean isNativeVisible() {
        return preferences.getBoolean("native_visible", true);
    }

    public void setNativeVisible(boolean visible) {
        preferences.edit().putBoolean("native_visible", visible).apply();
    }

    /** Whether the premium-end screen has been shown. */
    public void setPremiumEndShown(boolean shown) {
        preferences.edit().putBoolean("premium_end_shown", shown).apply();
    }

    /** Whether the ad options' tutorial has been shown. */
    public boolean isTutorialShown() {
        return preferences.getBoolean("tutorial_shown", false);
    }

    public void setTutorialShown(boolean shown) {
        preferences.edit().putBoolean("tutorial_shown", shown).apply();
    }
}
