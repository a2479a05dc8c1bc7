/*
 * Loads a Cauly banner for the Google Mobile Ads custom-event banner API. requestBannerAd parses
 * the server parameter JSON for an app code and an optional test flag. It builds native ad info
 * from the app code and asks a CaulyCustomAd for ad data, with a CaulyBannerEventForwarder
 * attached as the ad's listener. The forwarder builds the view and reports to the mediation
 * listener later, so this method returns before any result exists.
 */
package com.google.ads.mediation.cauly;

import android.content.Context;
import android.os.Bundle;

import com.adxcorp.util.ADXLogUtil;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyCustomAd;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import org.json.JSONObject;

public class CaulyBanner implements CustomEventBanner {

    private static final String adapterName = "com.google.ads.mediation.cauly";

    private static final String appCodeKey = "app_code";
    private static final String testModeKey = "test_mode";

    private CaulyCustomAd bannerAd;
    /**
     * Boxed and set on each request; it stays null until a server parameter parses.
     */
    private Boolean testMode;


    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestBannerAd(final Context context, final CustomEventBannerListener listener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {

        String appCode = "";

        ADXLogUtil.logEvent("Cauly", "Banner", "Load");

        try {
            JSONObject jsonObject = new JSONObject(serverParameter);
            // getString throws when app_code is absent or the text is not JSON, which lands in the
            // catch and fails with code 101; test_mode falls back to false.
            appCode = jsonObject.getString(appCodeKey);
            testMode = jsonObject.optBoolean(testModeKey, false);
        } catch (Exception e){
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(101, "Parameters are invalid.", adapterName));
            return;
        }

        CaulyAdInfo adInfo = new CaulyNativeAdInfoBuilder(appCode).build();

        bannerAd = new CaulyCustomAd(context);
        // The forwarder gets this same ad instance so that, once data arrives, it can read the ads
        // list and context from it.
        bannerAd.setCustomAdListener(new CaulyBannerEventForwarder(listener, bannerAd, appCode, testMode));
        bannerAd.setAdInfo(adInfo);
        bannerAd.requestAdData(4, 1);
    }

}
