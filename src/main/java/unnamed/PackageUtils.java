package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.raltetix.srn30.ScreenService;

/**
 * Package checks for the screen-capture engine.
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
}
