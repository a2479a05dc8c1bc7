/*
 * Loads a MoPub banner for a mediation request. requestBannerAd reads the ad unit ID from the JSON
 * server parameter and starts the MoPub SDK if it is not yet initialized, applying GDPR consent
 * once that finishes. It then builds a MoPubView whose events MoPubBannerEventForwarder relays to
 * the mediation listener. The view is kept in a field so that onDestroy can release it.
 */
package com.google.ads.mediation.mopub;

import android.content.Context;
import android.os.Bundle;

import com.adxcorp.gdpr.ADXGDPR;
import com.adxcorp.util.ADXLogUtil;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubView;

import org.json.JSONObject;

public class MoPubBanner implements CustomEventBanner {

    private static final String AD_UNIT_ID_KEY = "adunit_id";
    private static final String ERROR_DOMAIN = "com.google.ads.mediation.mopub";

    /**
     * Set by requestBannerAd and cleared by onDestroy, so it is null before the first request and
     * after destroy.
     */
    private MoPubView bannerView;

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestBannerAd(final Context context, CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
        ADXLogUtil.logEvent("MoPub", "Banner", "Load");
        String adUnitId;

        // For example, {"adunit_id":"abc"} yields "abc"; malformed JSON or a missing key throws
        // and is reported as error 101, with no load attempted.
        try {
            adUnitId = new JSONObject(serverParameter).getString(AD_UNIT_ID_KEY);
        } catch (Exception e) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(101, "Parameters are invalid.", ERROR_DOMAIN));
            return;
        }

        // Any exception from starting the SDK is swallowed so the load below still runs, and the
        // load does not wait for onInitializationFinished.
        try {
            // Only a request that finds the SDK uninitialized builds a configuration, using its
            // own ad unit ID; later requests go straight to loading.
            if (!MoPub.isSdkInitialized()) {
                SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();
                MoPub.initializeSdk(context, sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
                        // Consent is revoked only when the stored result equals the Denied
                        // ordinal; any other value grants it.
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

        bannerView = new MoPubView(context);
        bannerView.setAdUnitId(adUnitId);
        // The forwarder holds the mediation listener, so every later load, click, expand and
        // failure event from this view reaches it.
        bannerView.setBannerAdListener(new MoPubBannerEventForwarder(listener));
        bannerView.loadAd();
    }
}
