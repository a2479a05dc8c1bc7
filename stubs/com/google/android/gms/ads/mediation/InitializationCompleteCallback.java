// Stand-in for com.google.android.gms.ads.mediation.InitializationCompleteCallback (play-services-ads, not served).
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String message);
}
