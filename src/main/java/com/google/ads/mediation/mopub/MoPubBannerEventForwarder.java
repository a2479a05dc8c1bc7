/*
 * Translates MoPub banner callbacks into mediation listener calls and logs load, click and failure
 * events. Each callback checks the listener for null, so a forwarder built with null only logs.
 */
package com.google.ads.mediation.mopub;

import com.adxcorp.util.ADXLogUtil;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerEventForwarder implements MoPubView.BannerAdListener {

    private static final String ERROR_DOMAIN = "com.google.ads.mediation.mopub";

    private CustomEventBannerListener listener;

    public MoPubBannerEventForwarder(CustomEventBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        ADXLogUtil.logEvent("MoPub", "Banner","Click");
        // A single MoPub click is reported as three mediation events, in the order clicked,
        // opened, left application.
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdOpened();
            listener.onAdLeftApplication();
        }
    }

    /**
     * A collapse is reported as the ad closing; it pairs with onBannerExpanded, which reports
     * opened.
     */
    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // Every MoPub error code becomes error 106 "No fill.", whatever its cause; the original
        // code survives only in the log line.
        ADXLogUtil.logEvent("MoPub", "Banner", "Failure, " + moPubErrorCode);
        if (listener != null) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "No fill.", ERROR_DOMAIN));
        }
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        ADXLogUtil.logEvent("MoPub", "Banner", "Success");
        if (listener != null) {
            // The loaded MoPubView itself is handed over as the banner view to display.
            listener.onAdLoaded(moPubView);
        }
    }
}
