/*
 * Static helpers that each read one device fact from the system; none of them keeps any state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 * Device facts for the backend and the crash logs. Flags are the strings "1" and "0".
 */
public final class DeviceInfo2 {

    private DeviceInfo2() {
    }

    /**
     * The real display size, "width*height".
     */
    public static String getResolution(Context context) {
        // Real metrics give the full display size, including areas taken by system bars.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getGooglePlayFlag(Context context) {
        try {
            // If the store package is installed the lookup succeeds; if not, it throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return "1";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * 64-bit ARM always has NEON; 32-bit ARM says so in /proc/cpuinfo.
     */
    public static String getNeonSupport() {
        // A 64-bit ARM ABI answers at once, without reading the file.
        if (Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a")) {
            return "1";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // The leading space matches neon as a separate word, for example in "Features :
                // half thumb vfp edsp neon".
                if (line.startsWith("Features") && line.contains(" neon")) {
                    return "1";
                }
            }
        } catch (IOException e) {
            // If the file cannot be read, the error is logged and the method falls through to "0".
            Logger2.logException(e);
        }
        return "0";
    }
}
