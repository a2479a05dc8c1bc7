// Stand-in for com.gomfactory.adpie.sdk.RewardedVideoAd (AdPie SDK, not served). It serves no ads: load
// answers onRewardedVideoFailedToLoad(NO_FILL) on the main thread and the ad never becomes loaded.
package com.gomfactory.adpie.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gomfactory.adpie.sdk.videoads.FinishState;

public class RewardedVideoAd {
    private final String slotId;
    private RewardedVideoAdListener listener;

    public interface RewardedVideoAdListener {
        void onRewardedVideoLoaded();

        void onRewardedVideoFailedToLoad(int errorCode);

        void onRewardedVideoClicked();

        void onRewardedVideoStarted();

        void onRewardedVideoFinished(FinishState finishState);
    }

    public RewardedVideoAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void load() {
        Log.i("AdPie", "load " + slotId + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoFailedToLoad(AdPieError.NO_FILL);
                }
            }
        });
    }

    /**
     * Does nothing here, while AdPie's show plays a loaded ad.
     */
    public void show() {
    }
}
