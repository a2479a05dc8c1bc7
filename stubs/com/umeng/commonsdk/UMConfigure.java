// Stand-in for com.umeng.commonsdk.UMConfigure of UMeng's common SDK (not served): init starts no
// analytics, it only logs that the app started them.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init for " + context.getPackageName() + ", device type " + deviceType);
    }
}
