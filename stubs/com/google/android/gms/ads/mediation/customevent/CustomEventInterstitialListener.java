// Stand-in for com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener (play-services-ads, not served).
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdLeftApplication();
}
