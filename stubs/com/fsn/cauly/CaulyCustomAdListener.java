// Stand-in for com.fsn.cauly.CaulyCustomAdListener (Cauly SDK, not served).
package com.fsn.cauly;

public interface CaulyCustomAdListener {
    void onLoadedAd(boolean isChargeableAd);

    void onFailedAd(int errorCode, String errorMsg);

    void onClikedAd();

    void onShowedAd();
}
