package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether saved files are kept in the app's protected form; while it is on, messages show no
 * file path. Made through ServiceLocator.
 */
public class FileEncryption {
    private static final String KEY_ENABLED = "file_encryption_enabled";

    private final SharedPreferences preferences;

    public FileEncryption(Context context) {
        this.preferences = context.getSharedPreferences("pref_file_encryption", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(boolean defaultValue) {
        return preferences.getBoolean(KEY_ENABLED, defaultValue);
    }
}
