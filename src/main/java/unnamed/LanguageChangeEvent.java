package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Tells whether the user chose a language of the app's own. Without one, screens follow the
 * device's language.
 */
public class LanguageChangeEvent {

    public LanguageChangeEvent(Context context) {
    }

    public boolean isDefaultLanguage() {
        SettingsProvider settings = SettingsProvider.getInstance();
        return settings == null || TextUtils.isEmpty(settings.getLanguage());
    }
}
