// Stand-in for com.gomfactory.adpie.sdk.AdPieSDK (AdPie SDK, not served): initialising succeeds at once on
// the main thread; no ads are served (see RewardedVideoAd).
package com.gomfactory.adpie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdPieSDK {
    private static AdPieSDK instance;
    private boolean initialized;

    public interface OnInitializedListener {
        void onCompleted(boolean result);
    }

    public static synchronized AdPieSDK getInstance() {
        if (instance == null) {
            instance = new AdPieSDK();
        }
        return instance;
    }

    // The stand-in's own version, not a release of the SDK.
    public String getVersion() {
        return "0.0.0";
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Context context, String appId, final OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onCompleted(true);
            }
        });
    }
}
