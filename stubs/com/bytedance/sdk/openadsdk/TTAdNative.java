// Stand-in for com.bytedance.sdk.openadsdk.TTAdNative (Pangle SDK 3.x, not served). It serves no ads: each
// load answers onError(20001, no fill) on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdNative {
    public static final int NO_FILL = 20001;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        Log.i("Pangle", "loadFullScreenVideoAd " + adSlot.getCodeId() + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, "No fill.");
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        Log.i("Pangle", "loadRewardVideoAd " + adSlot.getCodeId() + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, "No fill.");
            }
        });
    }
}
