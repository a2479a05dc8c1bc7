/*
 * Loads and shows a MoPub interstitial for a mediation request. requestInterstitialAd parses the
 * ad unit ID, starts the MoPub SDK if needed and applies GDPR consent when it finishes. Then, only
 * when the context is an Activity, it creates the MoPub interstitial with
 * MoPubInterstitialEventForwarder as its listener and starts loading. showInterstitial displays
 * the ad held in the shared field once MoPub reports it ready, and onDestroy releases it.
 */
package com.google.ads.mediation.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.adxcorp.gdpr.ADXGDPR;
import com.adxcorp.util.ADXLogUtil;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

import org.json.JSONObject;

public class MoPubInterstitial implements CustomEventInterstitial {

    private static final String AD_UNIT_ID_KEY = "adunit_id";
    private static final String ERROR_DOMAIN = "com.google.ads.mediation.mopub";

    /**
     * Fully qualified because this class shares the simple name MoPubInterstitial with the MoPub
     * type. It is null until a load starts and after onDestroy.
     */
    private com.mopub.mobileads.MoPubInterstitial interstitial;

    @Override
    public void onDestroy() {
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestInterstitialAd(final Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
        ADXLogUtil.logEvent("MoPub", "Interstitial", "Load");
        String adUnitId;

        try {
            // Parse failures, such as non-JSON input or a missing adunit_id key, end the request
            // with error 101.
            adUnitId = new JSONObject(serverParameter).getString(AD_UNIT_ID_KEY);
        } catch (Exception e) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(101, "Parameters are invalid.", ERROR_DOMAIN));
            return;
        }

        // Exceptions thrown while starting the SDK are ignored, and loading continues without
        // waiting for the initialization callback.
        try {
            // Initialization runs before the Activity check, so a non-Activity context can still
            // start the SDK even though the request then fails with 102.
            if (!MoPub.isSdkInitialized()) {
                SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();
                MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
                        // Only a stored result equal to the Denied ordinal revokes consent; every
                        // other value grants it.
                        if (ADXGDPR.getResultGDPR(context) == ADXGDPR.ADXConsentState.ADXConsentStateDenied.ordinal()) {
                            personalInfoManager.revokeConsent();
                        } else {
                            personalInfoManager.grantConsent();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

        if (!(context instanceof Activity)) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(102, "SDK requires an Activity context to load ads.", ERROR_DOMAIN));
            return;
        }

        // The cast relies on the instanceof check just above.
        interstitial = new com.mopub.mobileads.MoPubInterstitial((Activity) context, adUnitId);
        interstitial.setInterstitialAdListener(new MoPubInterstitialEventForwarder(listener));
        interstitial.load();
    }

    @Override
    public void showInterstitial() {
        // Calling this before MoPub reports readiness, or after onDestroy, does nothing and raises
        // no callback.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        }
    }
}
