/*
 * Sends info and error lines to the Android log under one tag when OmidSettings.enabled is set.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class OmidLogger {
    public static void logInfo(String str) {
        if (OmidSettings.enabled && !TextUtils.isEmpty(str)) {
            Log.i("OMIDLIB", str);
        }
    }

    public static void logError(String str, Exception exc) {
        // A non-null exception forces logging regardless.
        if ((!OmidSettings.enabled || TextUtils.isEmpty(str)) && exc == null) {
            return;
        }
        Log.e("OMIDLIB", str, exc);
    }
}
