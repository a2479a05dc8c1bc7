/*
 * Wraps an AdFit banner view so it can be served as a Google Mobile Ads custom-event banner.
 * requestBannerAd reads the client id from the JSON server parameter, creates one BannerAdView,
 * and attaches a forwarder that relays load, failure and click events to the mediation listener.
 * It then starts the load. The lifecycle methods act on that same view and do nothing while the
 * field is null.
 */
package com.google.ads.mediation.adfit;

import android.content.Context;
import android.os.Bundle;

import com.adxcorp.util.ADXLogUtil;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import org.json.JSONObject;

public class AdFitBanner implements CustomEventBanner {

    private static final String adapterPackage = "com.google.ads.mediation.adfit";
    private static final String appCodeKey = "app_code";
    /**
     * Set by requestBannerAd once parsing succeeds, and cleared by onDestroy.
     */
    private BannerAdView bannerAdView;

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            // Clearing the field makes later pause, resume or destroy calls skip the released
            // view.
            bannerAdView = null;
        }
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    @Override
    public void onResume() {
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventBannerListener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
        ADXLogUtil.logEvent("AdFit", "Banner", "Load");

        String app_code;

        // serverParameter must be a JSON object with a string app_code, such as {"app_code":"X"}.
        // If it does not parse or the key is missing, error 101 is reported and the method returns
        // before any view is created.
        try {
            JSONObject jsonObject = new JSONObject(serverParameter);
            app_code = jsonObject.getString(appCodeKey);
        } catch (Exception e) {
            customEventBannerListener.onAdFailedToLoad(AdErrorUtil.createSDKError(101, "Parameters are invalid.", adapterPackage));
            return;
        }

        bannerAdView = new BannerAdView(context);
        bannerAdView.setClientId(app_code);
        // The forwarder gets the same view so that a successful load can hand it to the listener
        // as the banner.
        bannerAdView.setAdListener(new AdFitBannerEventForwarder(customEventBannerListener, bannerAdView));
        bannerAdView.loadAd();
    }
}
