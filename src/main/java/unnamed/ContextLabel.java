package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package questions about this device.
 */
public final class ContextLabel {

    private ContextLabel() {
    }

    /** Whether a package of that name is installed. */
    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's label. */
    public static String getLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
