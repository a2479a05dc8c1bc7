// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk (Pangle SDK 3.x, not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    /**
     * Only logs here, while Pangle's init starts the SDK.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.i("Pangle", "init " + config.appId + " gdpr=" + config.gdpr);
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
