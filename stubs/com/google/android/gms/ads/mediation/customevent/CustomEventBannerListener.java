// Stand-in for com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener (play-services-ads, not served).
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

import com.google.android.gms.ads.AdError;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(AdError adError);

    void onAdFailedToLoad(int errorCode);

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
