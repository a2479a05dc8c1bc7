/*
 * Serves AdPie rewarded videos through the Google Mobile Ads Adapter and MediationRewardedAd API.
 * Both initialize and loadRewardedAd read app_id and slot_id from a JSON "parameter" server value,
 * and each initializes the AdPie SDK only if it is not initialized yet. A load creates a
 * RewardedVideoAd with this object as its listener. Its callbacks report load results through the
 * stored load callback, and report playback, reward and close through the callback that success
 * returns. Each load replaces the shared ad and callback fields.
 */
package com.google.ads.mediation.adpie;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adxcorp.util.ADXLogUtil;
import com.gomfactory.adpie.sdk.AdPieError;
import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.RewardedVideoAd;
import com.gomfactory.adpie.sdk.videoads.FinishState;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.AdFormat;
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

public class AdPieRewardedVideoAdapter extends Adapter implements MediationRewardedAd, RewardedVideoAd.RewardedVideoAdListener {

    private static final String logTag = "AdPieRewardedVideoAdapter";
    private static final String adapterPackage = "com.google.ads.mediation.adpie";
    private static final String appIdKey = "app_id";
    private static final String slotIdKey = "slot_id";

    /**
     * Both fields are overwritten by initialize and by every load, and later steps read the latest
     * values.
     */
    private String appId;
    private String slotId;
    /**
     * Set from the initialize context, and possibly replaced during a load; the ad is created with
     * it.
     */
    private Activity activity;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Returned by loadCallback.onSuccess. While it is null, playback events and show failures are
     * not relayed.
     */
    private MediationRewardedAdCallback rewardedCallback;
    /**
     * Kept from the latest loadRewardedAd so the asynchronous listener callbacks report to that
     * request.
     */
    private MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback;

    @Override
    public VersionInfo getSDKVersionInfo() {
        String versionString = AdPieSDK.getInstance().getVersion();
        String[] splits = versionString.split("\\.");

        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);
            return new VersionInfo(major, minor, micro);
        }

        String logMessage = String.format(
                "Unexpected SDK version format: %s." + "Returning 0.0.0 for SDK version.", versionString);
        Log.w(logTag, logMessage);
        return new VersionInfo(0, 0, 0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        String versionString = AdPieSDK.getInstance().getVersion() + ".0";
        String[] splits = versionString.split("\\.");

        if (splits.length >= 4) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);

            return new VersionInfo(major, minor, micro);
        }

        String logMessage = String.format(
                "Unexpected adapter version format: %s." + "Returning 0.0.0 for adapter version.", versionString);
        Log.w(logTag, logMessage);
        return new VersionInfo(0, 0, 0);
    }

    @Override
    public void initialize(final Context context, final InitializationCompleteCallback callback, List<MediationConfiguration> list) {
        // A non-Activity context fails before any parameter is read.
        if (!(context instanceof Activity)) {
            callback.onInitializationFailed("SDK requires an Activity context to initialize");
            return;
        }

        activity = (Activity) context;

        // Check parameters
        String serverParameter = "";
        // If several configurations are REWARDED, the last one's parameter is used.
        for (MediationConfiguration configuration : list) {
            if (configuration.getFormat() == AdFormat.REWARDED) {
                serverParameter = configuration.getServerParameters().getString("parameter");
            }
        }

        try {
            JSONObject jsonObject = new JSONObject(serverParameter);
            appId = jsonObject.getString(appIdKey);
            slotId = jsonObject.getString(slotIdKey);
        } catch (Exception e) {
            Log.w(logTag, "Parameters are invalid.");
            callback.onInitializationFailed("Parameters are invalid.");
            return;
        }

        // The SDK is initialized only once. If it is already running, success is reported at once;
        // otherwise the completion flag chooses success or failure.
        if (!AdPieSDK.getInstance().isInitialized()) {
            AdPieSDK.getInstance().initialize(context, appId, new AdPieSDK.OnInitializedListener() {
                @Override
                public void onCompleted(boolean b) {
                    if (b) {
                        callback.onInitializationSucceeded();
                    } else {
                        callback.onInitializationFailed("Initialization failed");
                    }

                }
            });
        } else {
            callback.onInitializationSucceeded();
        }
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Load");

        // Stored before parsing, so the failure below and later listener callbacks use this
        // request's callback.
        loadCallback = callback;

        // Check parameters
        try {
            String serverParameter = mediationRewardedAdConfiguration.getServerParameters().getString("parameter");
            JSONObject jsonObject = new JSONObject(serverParameter);
            appId = jsonObject.getString(appIdKey);
            slotId = jsonObject.getString(slotIdKey);
        } catch (Exception e) {
            Log.w(logTag, "Parameters are invalid.");
            loadCallback.onFailure(AdErrorUtil.createSDKError(101, "Parameters are invalid.", adapterPackage));
            return;
        }

        try {
            // The Activity from initialize is kept while it is alive. The load context is used when
            // none is stored, or the stored one is finishing or destroyed, and it is an Activity;
            // otherwise activity stays as it was, possibly null.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                if (mediationRewardedAdConfiguration.getContext() instanceof Activity) {
                    activity = (Activity) mediationRewardedAdConfiguration.getContext();
                }
            }
        } catch (Exception ignored) {
        }

        // When the SDK is not yet initialized, the load initializes it with the current activity
        // and builds the ad inside the completion callback.
        if (!AdPieSDK.getInstance().isInitialized()) {
            AdPieSDK.getInstance().initialize(activity, appId, new AdPieSDK.OnInitializedListener() {
                @Override
                public void onCompleted(boolean b) {
                    // Posting to the main looper makes the ad be created and loaded on the main
                    // thread, whatever thread the completion runs on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            rewardedVideoAd = new RewardedVideoAd(activity, slotId);
                            rewardedVideoAd.setAdListener(AdPieRewardedVideoAdapter.this);
                            // If the new ad already reports loaded, success is reported at once.
                            // Otherwise load() runs and onRewardedVideoLoaded reports success
                            // later.
                            if (rewardedVideoAd.isLoaded()) {
                                rewardedCallback = loadCallback.onSuccess(AdPieRewardedVideoAdapter.this);
                                ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Success");
                            } else {
                                rewardedVideoAd.load();
                            }
                        }
                    });
                }
            });
        } else {
            // When the SDK is already initialized, the same steps run synchronously on the calling
            // thread.
            rewardedVideoAd = new RewardedVideoAd(activity, slotId);
            rewardedVideoAd.setAdListener(this);
            if (rewardedVideoAd.isLoaded()) {
                rewardedCallback = loadCallback.onSuccess(AdPieRewardedVideoAdapter.this);
                ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Success");
            } else {
                rewardedVideoAd.load();
            }
        }
    }

    @Override
    public void onRewardedVideoClicked() {
        ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Click");
    }

    @Override
    public void onRewardedVideoFailedToLoad(int errCode) {
        // The AdPie message is appended to the log directly after the code.
        ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Failure, " + errCode + AdPieError.getMessage(errCode));
        if (loadCallback != null) {
            loadCallback.onFailure(AdErrorUtil.createSDKError(errCode, AdPieError.getMessage(errCode), adapterPackage));
        }
    }

    @Override
    public void onRewardedVideoFinished(FinishState finishState) {
        // Only a COMPLETED finish grants the reward, a fixed type "reward" with amount 1. Every
        // finish state then reports the ad closed, so close always follows any reward.
        if (finishState == FinishState.COMPLETED) {
            ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Reward");
            if (rewardedCallback != null) {
                rewardedCallback.onVideoComplete();
                rewardedCallback.onUserEarnedReward(new RewardItem() {
                    @Override
                    public String getType() {
                        return "reward";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
            }
        }

        ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Closed");
        if (rewardedCallback != null) {
            rewardedCallback.onAdClosed();
        }
    }

    @Override
    public void onRewardedVideoLoaded() {
        ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Success");
        // Each successful load replaces rewardedCallback with the callback returned for this
        // request.
        rewardedCallback = loadCallback.onSuccess(this);
    }

    @Override
    public void onRewardedVideoStarted() {
        ADXLogUtil.logEvent("AdPie", "RewardedVideo", "Impression");
        if (rewardedCallback != null) {
            // On start, opened, video start and impression are reported in that order.
            rewardedCallback.onAdOpened();
            rewardedCallback.onVideoStart();
            rewardedCallback.reportAdImpression();
        }
    }

    @Override
    public void showAd(Context context) {
        // The context argument is ignored and the stored ad is played. Without a loaded ad,
        // failure 103 is reported, but only if an earlier load produced a callback.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            if (rewardedCallback != null) {
                rewardedCallback.onAdFailedToShow(AdErrorUtil.createSDKError(103, "No ad to show.", adapterPackage));
            }
        }
    }
}
