// Stand-in for com.adxcorp.util.ADXLogUtil of the AD(X) library (not served): the adapters' event log.
package com.adxcorp.util;

import android.util.Log;

public class ADXLogUtil {
    public static void logEvent(String network, String format, String event) {
        Log.d("ADXLogUtil", network + " " + format + " " + event);
    }
}
