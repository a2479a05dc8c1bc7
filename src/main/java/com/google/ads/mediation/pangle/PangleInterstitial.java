/*
 * Loads and shows a Pangle full-screen video as a mediation interstitial. requestInterstitialAd
 * checks for an Activity, parses app_id and ad_placement_id from the JSON server parameter and
 * initializes the Pangle SDK with a GDPR flag. It then hands an ad slot to the inner
 * PangleAdInterstitialFullVideoLoader, which receives the ad through its load listener, attaches
 * an interaction listener and later shows the ad on the stored Activity. The loader's callbacks
 * reach the mediation listener through getListener on the outer instance, so the listener field
 * must be set before loading begins.
 */
package com.google.ads.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adxcorp.gdpr.ADXGDPR;
import com.adxcorp.util.ADXLogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.json.JSONObject;

public class PangleInterstitial implements CustomEventInterstitial {

    public static final String APP_ID_EXTRA_KEY = "app_id";
    public static final String AD_PLACEMENT_ID_EXTRA_KEY = "ad_placement_id";

    private static final String ERROR_DOMAIN = "com.google.ads.mediation.pangle";
    /**
     * Error codes reported under ERROR_DOMAIN; Pangle's own load errors pass their native code
     * through instead (see onError).
     */
    private static final int ERROR_INTERNAL_ERROR = 101;
    private static final int ERROR_NOT_ACTIVITY = 102;
    private static final int ERROR_NO_AD = 103;
    private static final int ERROR_NO_MANAGER = 104;
    private static final int ERROR_NULL_AD = 105;

    private Context context;
    private PangleAdInterstitialFullVideoLoader loader;
    private CustomEventInterstitialListener listener;

    /**
     * Static accessor that the inner loader's anonymous listeners use to reach the outer listener
     * field.
     */
    public static CustomEventInterstitialListener getListener(PangleInterstitial interstitial) {
        return interstitial.listener;
    }

    @Override
    public void onDestroy() {
        // The loader drops its ad and listeners; clearing context also sends a later
        // showInterstitial to the no-ad branch.
        if (loader != null) {
            loader.destroy();
        }
        context = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtra) {
        ADXLogUtil.logEvent("Pangle", "Interstitial", "Load");
        // The Activity check comes first because showInterstitial later casts the stored context
        // to show the video.
        if (!(context instanceof Activity)) {
            ADXLogUtil.logEvent("Pangle", "Interstitial", "Failure");
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(ERROR_NOT_ACTIVITY, "Pangle SDK requires an Activity context to load ads.", ERROR_DOMAIN));
            return;
        }

        String appId;
        String adPlacementId;
        try {
            // Both keys are required. For example, {"app_id":"1","ad_placement_id":"2"} yields
            // appId "1" and placement "2", while a missing key or bad JSON ends with error 101.
            JSONObject jsonObject = new JSONObject(serverParameter);
            appId = jsonObject.getString(APP_ID_EXTRA_KEY);
            adPlacementId = jsonObject.getString(AD_PLACEMENT_ID_EXTRA_KEY);
        } catch (Exception e) {
            ADXLogUtil.logEvent("Pangle", "Interstitial", "Failure");
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(ERROR_INTERNAL_ERROR, "Pangle SDK Internal Error", ERROR_DOMAIN));
            return;
        }

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)
                .appName("pangle_network")
                .setGDPR(ADXGDPR.getResultGDPR(context.getApplicationContext()) == ADXGDPR.ADXConsentState.ADXConsentStateDenied.ordinal() ? 1 : 0)
                .allowShowPageWhenScreenLock(false)
                .debug(true)
                .supportMultiProcess(true)
                .build();
        TTAdManager adManager = TTAdSdk.init(context, config);

        // A null manager from init ends the request with 104 before any state is stored.
        if (adManager == null) {
            ADXLogUtil.logEvent("Pangle", "Interstitial", "Failure");
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(ERROR_NO_MANAGER, "Pangle SDK Internal Error: Failed to create adManager", ERROR_DOMAIN));
            return;
        }

        // Stored before the loader exists because loadAd can fail synchronously and report through
        // getListener, which reads this field.
        this.context = context;
        this.listener = listener;
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(adPlacementId);
        // Requested image size in pixels, portrait 1080 by 1920.
        adSlotBuilder.setImageAcceptedSize(1080, 1920);
        loader = new PangleAdInterstitialFullVideoLoader(context);
        loader.loadAd(adSlotBuilder.build(), adManager.createAdNative(context.getApplicationContext()));
    }

    @Override
    public void showInterstitial() {
        // Showing requires a loader and the Activity stored at request time; otherwise the
        // listener gets error 103.
        if (loader != null && context instanceof Activity) {
            loader.show((Activity) context);
        } else {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(ERROR_NO_AD, "No ad to show.", ERROR_DOMAIN));
        }
    }

    /**
     * An inner (non-static) class, so its callbacks can pass PangleInterstitial.this to
     * getListener. It holds the loaded ad and the ready flag that show checks.
     */
    public class PangleAdInterstitialFullVideoLoader {
        /**
         * Set to true only when a non-null ad arrives in onFullScreenVideoAdLoad, and never reset.
         */
        private boolean ready;
        private Context context;
        private TTFullScreenVideoAd ad;

        public PangleAdInterstitialFullVideoLoader(Context context) {
            this.context = context;
        }

        /**
         * After this, show finds ad null and reports 103, and loadAd fails its context check with
         * 105.
         */
        public void destroy() {
            context = null;
            ad = null;
            fullScreenVideoListener = null;
            interactionListener = null;
        }

        private TTAdNative.FullScreenVideoAdListener fullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code,String message) {
                ADXLogUtil.logEvent("Pangle", "Interstitial", "Failure, " + code + "(" + message + ")");
                // Pangle's own error code and message are forwarded unchanged, so these codes can
                // overlap the constants above.
                PangleInterstitial.getListener(PangleInterstitial.this).onAdFailedToLoad(AdErrorUtil.createSDKError(code, message, ERROR_DOMAIN));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (ttFullScreenVideoAd != null) {
                    ready = true;
                    ad = ttFullScreenVideoAd;
                    // The interaction listener is attached before onAdLoaded is reported, so
                    // impression, click and close events are wired before the ad can be shown.
                    ad.setFullScreenVideoAdInteractionListener(interactionListener);
                    ADXLogUtil.logEvent("Pangle", "Interstitial", "Success");
                    PangleInterstitial.getListener(PangleInterstitial.this).onAdLoaded();
                } else {
                    // A null ad counts as a failure with error 105.
                    ADXLogUtil.logEvent("Pangle", "Interstitial", "Failure");
                    PangleInterstitial.getListener(PangleInterstitial.this).onAdFailedToLoad(AdErrorUtil.createSDKError(ERROR_NULL_AD, "Pangle SDK Internal Error : TTRewardVideoAd is null.", ERROR_DOMAIN));
                }
            }

            // Caching completion is not forwarded; loaded was already reported from
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {

            }
        };

        private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                ADXLogUtil.logEvent("Pangle", "Interstitial", "Impression");
                PangleInterstitial.getListener(PangleInterstitial.this).onAdOpened();
            }

            @Override
            public void onAdVideoBarClick() {
                ADXLogUtil.logEvent("Pangle", "Interstitial", "Click");
                PangleInterstitial.getListener(PangleInterstitial.this).onAdClicked();
            }

            @Override
            public void onAdClose() {
                ADXLogUtil.logEvent("Pangle", "Interstitial", "Closed");
                PangleInterstitial.getListener(PangleInterstitial.this).onAdClosed();
            }

            // Video completion and skips are not forwarded to the mediation listener.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        };

        public void loadAd(AdSlot adSlot, TTAdNative adNative) {
            // Guards the inputs built by requestInterstitialAd. An empty placement ID, for example
            // from "ad_placement_id":"", fails here with 105 and never reaches Pangle.
            if (adNative == null || context == null || adSlot == null || TextUtils.isEmpty(adSlot.getCodeId())) {
                ADXLogUtil.logEvent("Pangle", "Interstitial", "Failure");
                PangleInterstitial.getListener(PangleInterstitial.this).onAdFailedToLoad(AdErrorUtil.createSDKError(ERROR_NULL_AD, "Pangle SDK Internal Error", ERROR_DOMAIN));
                return;
            }

            adNative.loadFullScreenVideoAd(adSlot, fullScreenVideoListener);
        }

        public void show(Activity activity) {
            // Both conditions hold together only after the load callback has set ad and ready.
            if (ad != null && ready) {
                ad.showFullScreenVideoAd(activity);
            } else {
                ADXLogUtil.logEvent("Pangle", "Interstitial", "Failure");
                PangleInterstitial.getListener(PangleInterstitial.this).onAdFailedToLoad(AdErrorUtil.createSDKError(ERROR_NO_AD, "No ad to show.", ERROR_DOMAIN));
            }
        }
    }
}
