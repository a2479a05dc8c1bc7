package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Tells whether the user chose a language of the app's own. Without one, screens follow the
 * device's language. Also keeps which camera the camera GIF last used.
 */
public class LanguageChangeEvent {

    private final SharedPreferences preferences;

    public LanguageChangeEvent(Context context) {
        preferences = context.getSharedPreferences("pref_camera_gif", Context.MODE_PRIVATE);
    }

    public boolean isDefaultLanguage() {
        SettingsProvider settings = SettingsProvider.getInstance();
        return settings == null || TextUtils.isEmpty(settings.getLanguage());
    }

    public boolean isBackCamera() {
        return preferences.getBoolean("back_camera", true);
    }

    public void setBackCamera(boolean backCamera) {
        preferences.edit().putBoolean("back_camera", backCamera).apply();
    }

    /** Whether the tip on the sound page's start-first option is still to be shown once. */
    public boolean isPopupTipPending() {
        return preferences.getBoolean("popup_tip_pending", true);
    }

    public void setPopupTipPending(boolean pending) {
        preferences.edit().putBoolean("popup_tip_pending", pending).apply();
    }
}
