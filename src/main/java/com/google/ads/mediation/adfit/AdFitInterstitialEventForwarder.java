/*
 * Relays AdFit load events to the interstitial listener and ties the dialog to the ad's opened and
 * closed events. The constructor installs show and dismiss listeners on the dialog. Showing it
 * therefore reports opened, and any dismissal, whether from the close button or onDestroy, reports
 * closed. Load success and failure set the dialog's ready flag, which showInterstitial checks.
 */
package com.google.ads.mediation.adfit;

import android.content.DialogInterface;

import com.adxcorp.util.ADXLogUtil;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

public class AdFitInterstitialEventForwarder implements AdListener {

    private static final String adapterPackage = "com.google.ads.mediation.adfit";
    private CustomEventInterstitialListener listener;
    private BannerAdView bannerAdView;
    private AdFitInterstitial.AdFitInterstitialDialog dialog;

    public AdFitInterstitialEventForwarder(CustomEventInterstitialListener listener, BannerAdView bannerAdView, AdFitInterstitial.AdFitInterstitialDialog dialog) {
        this.listener = listener;
        this.bannerAdView = bannerAdView;
        this.dialog = dialog;
        // The dialog must be non-null, because it is dereferenced here.
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ADXLogUtil.logEvent("AdFit", "Interstitial", "Impression");
                // Uses the constructor parameter, not the field, which is the same listener.
                listener.onAdOpened();
            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ADXLogUtil.logEvent("AdFit", "Interstitial", "Closed");
                listener.onAdClosed();
            }
        });
    }

    @Override
    public void onAdClicked() {
        ADXLogUtil.logEvent("AdFit", "Interstitial", "Click");
        if (listener != null) {
            listener.onAdClicked();
            // A click is reported both as a click and as leaving the application.
            listener.onAdLeftApplication();
        }
    }

    @Override
    public void onAdFailed(int errCode) {
        ADXLogUtil.logEvent("AdFit", "Interstitial", "Failure, " + errCode + (errCode == 302 ? " (NO FILL)" : ""));
        if (dialog != null) {
            // Cleared so that a failed load cannot be shown by showInterstitial.
            dialog.setReady(false);
        }
        if (listener != null) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(errCode, "No fill.", adapterPackage));
        }
    }

    @Override
    public void onAdLoaded() {
        ADXLogUtil.logEvent("AdFit", "Interstitial", "Success");
        if (dialog != null) {
            // The flag is set before the listener is told, so a show requested from onAdLoaded
            // already sees the dialog as ready.
            dialog.setReady(true);
        }
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
