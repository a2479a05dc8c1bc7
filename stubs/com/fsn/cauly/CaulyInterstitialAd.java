// Stand-in for com.fsn.cauly.CaulyInterstitialAd (Cauly SDK, not served). It serves no ads: a request is
// answered with onFailedToReceiveInterstitialAd(200, no fill) on the main thread; nothing can be shown.
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CaulyInterstitialAd {
    private CaulyAdInfo adInfo;
    private CaulyInterstitialAdListener listener;

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestInterstitialAd(Activity activity) {
        Log.i("Cauly", "requestInterstitialAd " + (adInfo == null ? null : adInfo.appCode) + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveInterstitialAd(CaulyInterstitialAd.this, CaulyCustomAd.NO_FILL, "No fill.");
                }
            }
        });
    }

    public boolean canShow() {
        return false;
    }

    public void show() {
    }

    public void cancel() {
        listener = null;
    }
}
