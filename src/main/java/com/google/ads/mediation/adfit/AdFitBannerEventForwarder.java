/*
 * Relays AdFit AdListener callbacks for one banner load to the custom-event banner listener,
 * logging each event before relaying it. It keeps the view given at construction so that a
 * successful load passes that view to onAdLoaded. A click is reported both as a click and as
 * leaving the application. Each relay is skipped when the listener is null.
 */
package com.google.ads.mediation.adfit;

import com.adxcorp.util.ADXLogUtil;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

public class AdFitBannerEventForwarder implements AdListener {

    private static final String adapterPackage = "com.google.ads.mediation.adfit";
    private CustomEventBannerListener listener;
    private BannerAdView bannerAdView;

    public AdFitBannerEventForwarder(CustomEventBannerListener listener, BannerAdView bannerAdView) {
        this.listener = listener;
        this.bannerAdView = bannerAdView;
    }

    @Override
    public void onAdClicked() {
        ADXLogUtil.logEvent("AdFit", "Banner", "Click");
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }

    @Override
    public void onAdFailed(int errCode) {
        // Error 302 logs "Failure, 302 (NO FILL)", while any other code logs only "Failure, " and
        // the code. The error passed on carries the raw AdFit code.
        ADXLogUtil.logEvent("AdFit", "Banner", "Failure, " + errCode + (errCode == 302 ? " (NO FILL)" : ""));
        if (listener != null) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(errCode, "No fill.", adapterPackage));
        }
    }

    @Override
    public void onAdLoaded() {
        ADXLogUtil.logEvent("AdFit", "Banner", "Success");
        if (listener != null) {
            listener.onAdLoaded(bannerAdView);
        }
    }
}
