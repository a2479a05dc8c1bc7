// Stand-in for com.kakao.adfit.ads.na.AdFitNativeAdLoader (Kakao AdFit SDK, not served). It serves no ads:
// loadAd answers onAdLoadError(302, no fill) on the main thread.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdFitNativeAdLoader {
    public static final int NO_FILL = 302;

    private final String adUnitId;

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }

    private AdFitNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader(adUnitId);
    }

    public void loadAd(AdFitNativeAdRequest request, final AdLoadListener listener) {
        Log.i("AdFit", "loadAd " + adUnitId + " test=" + request.testModeEnabled + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadError(NO_FILL);
            }
        });
    }
}
