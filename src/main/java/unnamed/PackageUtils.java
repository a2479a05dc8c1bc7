package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about installed packages.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /**
     * The package's user id, or null when it is not installed.
     */
    public static int[] getPackageUids(Context context, String packageName) {
        try {
            return new int[]{context.getPackageManager().getApplicationInfo(packageName, 0).uid};
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
