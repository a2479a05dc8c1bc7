/*
 * Stores the privacy-agreement answer as a boolean in the private preference file
 * china_properties, written in the background with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the China build: whether the user agreed to the privacy policy (ChinaPrivacyDialog).
 */
public class ChinaProperties {

    private static final String PREFS_NAME = "china_properties";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    private final SharedPreferences preferences;

    public ChinaProperties(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setPrivacyAgreed(boolean agreed) {
        preferences.edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    /**
     * A user who never answered reads as false, so the agreement counts as not given until
     * setPrivacyAgreed(true) is saved.
     */
    public boolean isPrivacyAgreed() {
        return preferences.getBoolean(KEY_PRIVACY_AGREED, false);
    }
}
