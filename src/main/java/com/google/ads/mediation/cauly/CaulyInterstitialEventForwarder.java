/*
 * Forwards Cauly interstitial callbacks to the Google Mobile Ads interstitial listener and logs
 * each event. A received ad counts as loaded only when it is chargeable or test mode is set;
 * otherwise the load fails with code 106. Receive failures pass the SDK's code and message through
 * unchanged. Leaving the ad is reported as a click followed by leaving the application.
 */
package com.google.ads.mediation.cauly;

import com.adxcorp.util.ADXLogUtil;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class CaulyInterstitialEventForwarder implements CaulyInterstitialAdListener {

    private static final String adapterName = "com.google.ads.mediation.cauly";

    private CustomEventInterstitialListener listener;

    /**
     * Copied from the server parameter at request time; when true, non-chargeable ads are still
     * reported as loaded.
     */
    private boolean testMode;

    public CaulyInterstitialEventForwarder(CustomEventInterstitialListener listener, boolean testMode) {
        this.listener = listener;
        this.testMode = testMode;
    }

    @Override
    public void onClosedInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
        ADXLogUtil.logEvent("Cauly", "Interstitial", "Closed");

        if(listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, int errorCode, String errorMsg) {
        // -200 and 200 are tagged NO FILL in the log only; the listener receives the raw code
        // either way.
        ADXLogUtil.logEvent("Cauly", "Interstitial",
                "Failure, " + errorCode + ((errorCode == -200  || errorCode == 200)? " (NO FILL)" : "(" + errorMsg + ")"));

        if(listener != null) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(errorCode, errorMsg, adapterName));
        }
    }

    @Override
    public void onLeaveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
        ADXLogUtil.logEvent("Cauly", "Interstitial", "Click");

        if(listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }

    @Override
    public void onReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, boolean isChargeableAd) {
        // For example, isChargeableAd false with testMode false fails with code 106, while either
        // flag being true reports a load.
        if(isChargeableAd  || testMode) {
            ADXLogUtil.logEvent("Cauly", "Interstitial", "Success");

            if(listener != null) {
                listener.onAdLoaded();
            }
        } else {
            ADXLogUtil.logEvent("Cauly", "Interstitial", "Failure, (This Ad is not charged.)");

            if(listener != null) {
                listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "This Ad is not charged.", adapterName));
            }
        }
    }
}
