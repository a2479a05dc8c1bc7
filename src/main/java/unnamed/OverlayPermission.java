package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps.
 */
public class OverlayPermission {

    /** Before Android 6 the overlay permission is granted at install. */
    public static boolean hasOverlayDraw(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
