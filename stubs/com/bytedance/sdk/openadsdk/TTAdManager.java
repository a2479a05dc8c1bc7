// Stand-in for com.bytedance.sdk.openadsdk.TTAdManager (Pangle SDK 3.x, not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    // The stand-in's own version (Pangle's four-part form), not a release of the SDK.
    public String getSDKVersion() {
        return "0.0.0.0";
    }
}
