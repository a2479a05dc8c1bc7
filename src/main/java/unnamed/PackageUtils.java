package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.raltetix.srn30.ScreenService;

/**
 * Facts about installed packages and the screen-capture engine.
 */
public class PackageUtils {

    /**
     * The engine is ready when its screen service can be bound from this app.
     */
    public static boolean isEngineReady(Context context) {
        return context.getPackageManager().resolveService(new Intent(context, ScreenService.class), 0) != null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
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

    /**
     * Whether the package may capture the device's own sound output, which only privileged
     * (system) apps are granted.
     */
    public static boolean isPrivilegedApp(Context context, String packageName) {
        return context.getPackageManager().checkPermission("android.permission.CAPTURE_AUDIO_OUTPUT", packageName) == PackageManager.PERMISSION_GRANTED;
    }
}
