// Stand-in for com.fsn.cauly.CaulyInterstitialAdListener (Cauly SDK, not served).
package com.fsn.cauly;

public interface CaulyInterstitialAdListener {
    void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd);

    void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg);

    void onClosedInterstitialAd(CaulyInterstitialAd ad);

    void onLeaveInterstitialAd(CaulyInterstitialAd ad);
}
