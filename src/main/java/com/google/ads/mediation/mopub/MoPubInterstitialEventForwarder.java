/*
 * Relays MoPub interstitial callbacks to the mediation interstitial listener and logs load,
 * failure, impression, click and close events. Every callback only logs when the listener is null.
 * The mapping is: loaded to loaded, failed to error 106, shown to opened, clicked to clicked plus
 * left application, and dismissed to closed.
 */
package com.google.ads.mediation.mopub;

import com.adxcorp.util.ADXLogUtil;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.mopub.mobileads.MoPubErrorCode;

public class MoPubInterstitialEventForwarder implements com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener {

    private static final String ERROR_DOMAIN = "com.google.ads.mediation.mopub";

    private CustomEventInterstitialListener listener;

    public MoPubInterstitialEventForwarder(CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialLoaded(com.mopub.mobileads.MoPubInterstitial interstitial) {
        ADXLogUtil.logEvent("MoPub", "Interstitial", "Success");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(com.mopub.mobileads.MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // All MoPub error codes collapse to 106 "No fill."; only the log keeps the real code.
        ADXLogUtil.logEvent("MoPub", "Interstitial", "Failure, " + errorCode);
        if (listener != null) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "No fill.", ERROR_DOMAIN));
        }
    }

    @Override
    public void onInterstitialShown(com.mopub.mobileads.MoPubInterstitial interstitial) {
        ADXLogUtil.logEvent("MoPub", "Interstitial", "Impression");
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void onInterstitialClicked(com.mopub.mobileads.MoPubInterstitial interstitial) {
        ADXLogUtil.logEvent("MoPub", "Interstitial", "Click");
        if (listener != null) {
            // A click reports clicked and then left application; opened comes only from
            // onInterstitialShown.
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }

    @Override
    public void onInterstitialDismissed(com.mopub.mobileads.MoPubInterstitial interstitial) {
        ADXLogUtil.logEvent("MoPub", "Interstitial", "Closed");
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
