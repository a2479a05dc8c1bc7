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

    /** Whether the user asked not to see the payment error popup again. */
    public boolean hasPaymentErrorShown() {
        return preferences.getBoolean("payment_error_no_see_never", false);
    }

    public void setPaymentErrorPopupNoSeeNever(boolean noSeeNever) {
        preferences.edit().putBoolean("payment_error_no_see_never", noSeeNever).apply();
    }

    /** Whether the "coming soon" badge of the subscribe screen has been opened. */
    public boolean isFunctionSoonChecked() {
        return preferences.getBoolean("function_soon_checked", false);
    }

    public void setFunctionSoonChecked(boolean checked) {
        preferences.edit().putBoolean("function_soon_checked", checked).apply();
    }

    /** Whether the subscribe screen's drawing animation has been played. */
    public boolean hasAnimationShown() {
        return preferences.getBoolean("animation_shown", false);
    }

    public void setAnimationShown(boolean shown) {
        preferences.edit().putBoolean("animation_shown", shown).apply();
    }

    /** The GIF kind the widget records: "GifScreen" or the camera GIF. */
    public String getGifRecordMode() {
        return preferences.getString("gif_record_mode", "GifScreen");
    }

    /** Whether the widget's GIF button has been turned on once. */
    public boolean isGifEnabled() {
        return preferences.getBoolean("gif_enabled", false);
    }

    public void setGifEnabled(boolean enabled) {
        preferences.edit().putBoolean("gif_enabled", enabled).apply();
    }

    /** Whether the widget's drawing button has been turned on once. */
    public boolean isDrawEnabled() {
        return preferences.getBoolean("draw_enabled", false);
    }

    public void setDrawEnabled(boolean enabled) {
        preferences.edit().putBoolean("draw_enabled", enabled).apply();
    }

    /** Remembers that the widget settings were opened from the premium screen. */
    public void markWidgetSettingOpened() {
        preferences.edit().putBoolean("widget_setting_opened", true).apply();
    }

    /** Whether the watermark page's rewarded-video popup has been shown. */
    public boolean isVideoShown() {
        return preferences.getBoolean("video_shown", false);
    }

    public void setVideoShown(boolean shown) {
        preferences.edit().putBoolean("video_shown", shown).apply();
    }

    /** Whether the watermark page's stamp popup has been shown. */
    public boolean isStampShown() {
        return preferences.getBoolean("stamp_shown", false);
    }

    public void setStampShown(boolean shown) {
        preferences.edit().putBoolean("stamp_shown", shown).apply();
    }

    /** The screen the user last opened (e.g. GifScreen, GifCamera). */
    public void setScreenName(String screenName) {
        preferences.edit().putString("screen_name", screenName).apply();
    }

    /** How the last screen was launched (2: the GIF camera from the GIF service). */
    public void setLaunchType(int launchType) {
        preferences.edit().putInt("launch_type", launchType).apply();
    }

    /** How far the GIF camera's guide has been seen: 0 never, 1 once, 2 done. */
    public int getGifCameraGuideCount() {
        return preferences.getInt("gif_camera_guide_count", 0);
    }

    public void setGifCameraGuideCount(int count) {
        preferences.edit().putInt("gif_camera_guide_count", count).apply();
    }
}
