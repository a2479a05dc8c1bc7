/*
 * Loads and shows a Cauly interstitial for the Google Mobile Ads custom-event interstitial API.
 * requestInterstitialAd parses the server parameter JSON and builds ad info from the app code. It
 * then attaches a CaulyInterstitialEventForwarder and requests the ad with the Activity context.
 * Load results arrive later through the forwarder. showInterstitial does nothing when no ad exists
 * or the SDK reports it cannot show. onDestroy cancels the ad and drops the reference.
 */
package com.google.ads.mediation.cauly;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.adxcorp.util.ADXLogUtil;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.json.JSONObject;

public class CaulyInterstitial implements CustomEventInterstitial {

    private static final String adapterName = "com.google.ads.mediation.cauly";

    private static final String appCodeKey = "app_code";
    private static final String testModeKey = "test_mode";

    private CaulyInterstitialAd interstitialAd;
    /**
     * Boxed and set on each request from the parsed server parameter; it stays null if parsing
     * fails.
     */
    private Boolean testMode;

    @Override
    public void onDestroy() {

        if (interstitialAd != null) {
            interstitialAd.cancel();
            interstitialAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(final Context context, final CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {

        String appCode = "";

        ADXLogUtil.logEvent("Cauly", "Interstitial", "Load");

        try {
            JSONObject jsonObject = new JSONObject(serverParameter);
            // A missing app_code or non-JSON parameter fails with the invalid-request code, unlike
            // the banner, which reports its own SDK error 101.
            appCode = jsonObject.getString(appCodeKey);
            testMode = jsonObject.optBoolean(testModeKey, false);
        } catch (Exception e){
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(appCode).build();

        interstitialAd = new CaulyInterstitialAd();
        interstitialAd.setAdInfo(adInfo);
        // The listener is attached before the Activity check, so a non-Activity context leaves an
        // ad that is configured but never requested.
        interstitialAd.setInterstialAdListener(new CaulyInterstitialEventForwarder(listener, testMode));
        // The context must be an Activity; any other Context reports a load failure.
        if (!(context instanceof Activity)) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        interstitialAd.requestInterstitialAd((Activity) context);
    }

    @Override
    public void showInterstitial() {
        if(interstitialAd != null) {
            // show runs only when canShow returns true; otherwise the call is ignored without
            // notifying the listener.
            if(interstitialAd.canShow()) {
                interstitialAd.show();
            }
        }
    }
}
