/*
 * Loads AdFit native ads as a MoPub custom event. loadNativeAd checks the server extras for an app
 * code, reads an optional test flag and builds an AdFitNativeAd, whose load sends one request
 * through an AdFitNativeAdLoader. On success the returned AdFitNativeAdBinder is kept for
 * AdFitAdRenderer to bind views, and the listener is told the ad loaded. Any load error is
 * reported as no fill.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

import com.adxcorp.util.ADXLogUtil;
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition;
import com.kakao.adfit.ads.na.AdFitNativeAdBinder;
import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy;

import java.util.Map;

import androidx.annotation.NonNull;

public class AdFitNative extends CustomEventNative {

    private static String TAG = "AdFitNative";

    private static final String APP_CODE = "app_code";
    private static final String TEST_MODE = "test_mode";

    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        // Only the presence of the app_code key is checked; its value is not inspected.
        return (serverExtras != null) && serverExtras.containsKey(APP_CODE);
    }

    @Override
    public void loadNativeAd(@NonNull final Context context,
                             @NonNull final CustomEventNativeListener customEventNativeListener,
                             @NonNull final Map<String, Object> localExtras,
                             @NonNull final Map<String, String> serverExtras) {
        ADXLogUtil.logEvent("AdFit", "Native", "Load");

        if (!extrasAreValid(serverExtras)) {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        final String appCode = serverExtras.get(APP_CODE);
        // Boolean.valueOf is true only for the text "true" in any letter case, so "1" or "yes"
        // give false; an absent key also gives false.
        final boolean testMode =
                serverExtras.containsKey(TEST_MODE) ? Boolean.valueOf(serverExtras.get(TEST_MODE)) : Boolean.FALSE;

        // The app code is used as the AdFit ad unit id.
        AdFitNativeAd adFitNativeAd = new AdFitNativeAd(context, customEventNativeListener, appCode, testMode);
        adFitNativeAd.load();
    }

    public static class AdFitNativeAd extends BaseNativeAd {
        private final CustomEventNativeListener mCustomEventNativeListener;
        private final AdFitNativeAdLoader mAdFitNativeAdLoader;
        private final AdFitNativeAdRequest mAdFitNativeAdRequest;
        private AdFitNativeAdBinder mAdFitNativeAdBinder;

        public AdFitNativeAd(Context context, final CustomEventNativeListener customEventNativeListener,
                             final String adUnitId, boolean testMode) {
            this.mCustomEventNativeListener = customEventNativeListener;
            mAdFitNativeAdLoader = AdFitNativeAdLoader.create(context, adUnitId);
            // These request settings are fixed for every load: the info icon sits at the top
            // right, video does not autoplay, and test mode comes from the server extras.
            mAdFitNativeAdRequest = new AdFitNativeAdRequest.Builder()
                    .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                    .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.NONE)
                    .setTestModeEnabled(testMode)
                    .build();
        }

        private void load() {
            mAdFitNativeAdLoader.loadAd(mAdFitNativeAdRequest, new AdFitNativeAdLoader.AdLoadListener() {
                @Override
                public void onAdLoadError(int errorCode) {
                    String message = "Failure, " + errorCode;
                    ADXLogUtil.logEvent("AdFit", "Native", message);

                    if (mCustomEventNativeListener != null) {
                        // Every AdFit error code maps to NETWORK_NO_FILL; the code itself reaches
                        // only the event log.
                        mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    }
                }

                @Override
                public void onAdLoaded(AdFitNativeAdBinder binder) {
                    ADXLogUtil.logEvent("AdFit", "Native", "Success");
                    // Stored before the listener is notified, so a renderer called from that
                    // notification already sees the binder.
                    mAdFitNativeAdBinder = binder;
                    if (mCustomEventNativeListener != null) {
                        mCustomEventNativeListener.onNativeAdLoaded(AdFitNativeAd.this);
                    }
                }
            });
        }

        public AdFitNativeAdBinder getAdFitNativeAdBinder() {
            return mAdFitNativeAdBinder;
        }

        @Override
        public void destroy() {
        }

        @Override
        public void prepare(@NonNull View view) {
        }

        @Override
        public void clear(@NonNull View view) {
        }
    }
}
