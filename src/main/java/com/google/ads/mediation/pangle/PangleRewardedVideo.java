/*
 * Connects a Pangle rewarded video ad to the Google Mobile Ads mediation interface. loadRewardedAd
 * needs an Activity context. It reads an app id and a placement id from a JSON string stored under
 * "parameter" in the server parameters, initializes the Pangle SDK with that app id and a GDPR
 * flag, and then hands an AdSlot to the inner loader. The loader's listeners report the load
 * result to the stored load callback. On success, the rewarded callback that comes back is kept in
 * the outer class and later receives show, click, close, video and reward events. showAd only
 * works after a successful load, because it relies on the Activity and the ad stored during
 * loading.
 */
package com.google.ads.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adxcorp.gdpr.ADXGDPR;
import com.adxcorp.util.ADXLogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.List;

import org.json.JSONObject;

public class PangleRewardedVideo extends Adapter implements MediationRewardedAd {
    /**
     * JSON keys read from the server "parameter" string in loadRewardedAd.
     */
    public static final String AD_PLACEMENT_ID_EXTRA_KEY = "ad_placement_id";
    public static final String APP_ID_EXTRA_KEY = "app_id";
    private static final String ERROR_DOMAIN = "com.google.ads.mediation.pangle";
    /**
     * Adapter error codes, always reported together with ERROR_DOMAIN through AdErrorUtil.
     */
    private static final int ERROR_INTERNAL = 101;
    private static final int ERROR_NOT_ACTIVITY_CONTEXT = 102;
    private static final int ERROR_NO_AD_TO_SHOW = 103;
    private static final int ERROR_AD_MANAGER_NULL = 104;
    private static final int ERROR_AD_LOAD_FAILED = 105;

    /**
     * Activity captured at load time; showAd shows on this one and ignores the context passed to
     * it.
     */
    private Context activityContext;
    private MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback;
    /**
     * Set only when the load callback's onSuccess returns, and null until then, so every event
     * forwarder checks it first.
     */
    private MediationRewardedAdCallback rewardedAdCallback;
    private PangleAdRewardedAdLoader adLoader;

    @Override
    public VersionInfo getSDKVersionInfo() {
        String versionString = TTAdSdk.getAdManager().getSDKVersion();
        String[] splits = versionString.split("\\.");

        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);
        return new VersionInfo(major, minor, micro);
    }

    @Override
    public VersionInfo getVersionInfo() {
        // The adapter reports the Pangle SDK version as its own version.
        return getSDKVersionInfo();
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Only the context type is checked here; the SDK itself is initialized in loadRewardedAd,
        // once the app id from the server parameters is known.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("Pangle SDK requires an Activity context to initialize");
            return;
        }
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Load");
        String appId;
        String adPlacementId;
        Context context = mediationRewardedAdConfiguration.getContext();

        if (!(context instanceof Activity)) {
            ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Failure");
            mediationAdLoadCallback.onFailure(AdErrorUtil.createSDKError(ERROR_NOT_ACTIVITY_CONTEXT, "Pangle SDK requires an Activity context to load ads.", ERROR_DOMAIN));
            return;
        }

        Bundle parameterStringBundle = mediationRewardedAdConfiguration.getServerParameters();

        // Any failure here (a missing bundle or key, or invalid JSON) lands in the catch block and
        // is reported as ERROR_INTERNAL.
        try {
            String parameterString = parameterStringBundle.getString("parameter");
            JSONObject json = new JSONObject(parameterString);
            appId = json.getString(APP_ID_EXTRA_KEY);
            adPlacementId = json.getString(AD_PLACEMENT_ID_EXTRA_KEY);
        } catch (Exception exception) {
            ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Failure");
            mediationAdLoadCallback.onFailure(AdErrorUtil.createSDKError(ERROR_INTERNAL, "Pangle SDK Internal Error", ERROR_DOMAIN));
            return;
        }

        // The GDPR flag is 1 only when the stored consent result equals the ordinal of
        // ADXConsentStateDenied; every other state gives 0.
        TTAdManager adManager = TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)
                .appName("pangle_network")
                .setGDPR(ADXGDPR.getResultGDPR(context.getApplicationContext()) == ADXGDPR.ADXConsentState.ADXConsentStateDenied.ordinal() ? 1 : 0)
                .allowShowPageWhenScreenLock(false)
                .debug(true)
                .supportMultiProcess(true)
                .build());
        if (adManager == null) {
            ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Failure");
            mediationAdLoadCallback.onFailure(AdErrorUtil.createSDKError(ERROR_AD_MANAGER_NULL, "Pangle SDK Internal Error: Failed to create adManager", ERROR_DOMAIN));
            return;
        }

        // Stored only after every early-return check has passed; the inner listeners read
        // loadCallback, and showAd reads activityContext.
        activityContext = context;
        loadCallback = mediationAdLoadCallback;

        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adPlacementId);
        // The requested image size is fixed at 1080 by 1920.
        builder.setImageAcceptedSize(1080, 1920);

        // Each load creates a new loader that replaces the previous one, so showAd only shows the
        // ad from the latest load.
        adLoader = new PangleAdRewardedAdLoader(context);
        adLoader.loadAd(builder.build(), adManager.createAdNative(context.getApplicationContext()));
    }

    @Override
    public void showAd(Context context) {
        // If no load ever succeeded, rewardedAdCallback is null and nothing is reported.
        if(adLoader != null && activityContext instanceof Activity) {
            adLoader.showLoadedAd((Activity) activityContext);
        } else if(rewardedAdCallback != null) {
            rewardedAdCallback.onAdFailedToShow(AdErrorUtil.createSDKError(ERROR_NO_AD_TO_SHOW, "No ad to show.", ERROR_DOMAIN));
        }
    }

    /**
     * Non-static inner class, so its listeners read the outer loadCallback and write the outer
     * rewardedAdCallback.
     */
    public class PangleAdRewardedAdLoader {

        private Context context;
        /**
         * Set to true only by a non-null load result; showLoadedAd requires it.
         */
        private boolean adLoaded;
        private TTRewardVideoAd rewardVideoAd;

        public PangleAdRewardedAdLoader(Context context) {
            this.context = context;
        }

        /**
         * Passed to loadRewardVideoAd; it turns the SDK's load outcome into a success or failure
         * on loadCallback.
         */
        private TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Failure, " + errorCode + "(" + errorMessage + ")");
                if (loadCallback != null) {
                    // Pangle's own error code and message are forwarded unchanged.
                    loadCallback.onFailure(AdErrorUtil.createSDKError(errorCode, errorMessage, ERROR_DOMAIN));
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if(ad != null) {
                    adLoaded = true;
                    rewardVideoAd = ad;
                    // The interaction listener is attached before success is reported, so later
                    // playback events reach rewardedAdCallback.
                    rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                    ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Success");
                    if (loadCallback != null) {
                        // onSuccess returns the callback that all later show, click, close and
                        // reward events go to.
                        rewardedAdCallback = loadCallback.onSuccess(PangleRewardedVideo.this);
                    }
                } else {
                    ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Failure");
                    if (loadCallback != null) {
                        loadCallback.onFailure(AdErrorUtil.createSDKError(ERROR_AD_LOAD_FAILED, "Pangle SDK Internal Error : TTRewardVideoAd is null.", ERROR_DOMAIN));
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                // No need to implement.
            }
        };

        private TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // A single Pangle show event is reported as both ad opened and video start.
                ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Impression");
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdOpened();
                    rewardedAdCallback.onVideoStart();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Click");
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Closed");
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                // Logged as "Reward" but it only reports video completion; the reward itself is
                // granted in onRewardVerify.
                ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Reward");
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                if (rewardedAdCallback != null) {
                    // A playback error is reported under the ERROR_AD_LOAD_FAILED code.
                    rewardedAdCallback.onAdFailedToShow(AdErrorUtil.createSDKError(ERROR_AD_LOAD_FAILED, "A video error occurred.", ERROR_DOMAIN));
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Logs every verify result, including failed ones, with Pangle's error code and
                // message.
                Log.d("PangleRewardedVideo", "onRewardVerify():" + rewardVerify + ", errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                // The reward is forwarded only when Pangle verified it; the SDK's name and amount
                // are wrapped in an anonymous RewardItem.
                if (rewardVerify) {
                    RewardItem rewardItem = new RewardItem() {
                        @Override
                        public String getType() {
                            return rewardName;
                        }
                        @Override
                        public int getAmount() {
                            return rewardAmount;
                        }
                    };
                    if (rewardedAdCallback != null) {
                        rewardedAdCallback.onUserEarnedReward(rewardItem);
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
                // No need to implement.
            }
        };

        /**
         * After destroy, context and rewardVideoAd are null, so a later loadAd or showLoadedAd on
         * this loader takes its failure branch.
         */
        public void destroy() {
            context = null;
            rewardVideoAd = null;
            rewardVideoAdListener = null;
            interactionListener = null;
        }

        public void loadAd(AdSlot slot, TTAdNative ttAdNative) {
            // Any missing input reports ERROR_AD_LOAD_FAILED without calling the SDK; for example,
            // an empty placement id from the JSON ends up here.
            if (ttAdNative == null || context == null || slot == null || TextUtils.isEmpty(slot.getCodeId())) {
                ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Failure");
                if (loadCallback != null) {
                    loadCallback.onFailure(AdErrorUtil.createSDKError(ERROR_AD_LOAD_FAILED, "Pangle SDK Internal Error", ERROR_DOMAIN));
                }
                return;
            }
            ttAdNative.loadRewardVideoAd(slot, rewardVideoAdListener);
        }

        public void showLoadedAd(Activity activity) {
            // Both checks are needed: the ad must be non-null and have come from a successful load
            // callback.
            if (rewardVideoAd != null && adLoaded) {
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                ADXLogUtil.logEvent("Pangle", "RewardedVideo", "Failure");
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdFailedToShow(AdErrorUtil.createSDKError(ERROR_NO_AD_TO_SHOW, "No ad to show.", ERROR_DOMAIN));
                }
            }
        }
    }
}
