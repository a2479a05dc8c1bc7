package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The key that names this install to the backend, and the app's build type.
 */
public final class DeviceInfo {

    private static final String PREFS_NAME = "device_info";
    private static final String KEY_DEVICE_KEY = "device_key";
    private static final String APK_TYPE = "ChinaArm";

    private DeviceInfo() {
    }

    /**
     * Made once per install and kept.
     */
    public static synchronized String getDeviceKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = preferences.getString(KEY_DEVICE_KEY, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_KEY, key).apply();
        }
        return key;
    }

    public static String getSignature() {
        return APK_TYPE;
    }
}
