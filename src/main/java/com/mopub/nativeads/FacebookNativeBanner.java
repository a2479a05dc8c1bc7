/*
 * Adapts Audience Network native banner ads to the MoPub custom-event native interface.
 * loadNativeAd initializes the SDK if needed, reads a placement id and an optional bid from the
 * server extras, wraps a NativeBannerAd in FacebookBannerNativeAd and starts its load. A missing
 * placement is reported as no fill at once. The wrapper is the SDK's listener and forwards load
 * results, clicks and impressions to the MoPub listener and the base-class notifiers. On
 * registration, the root view's descendants are collected up to a depth limit and handed to the
 * SDK as clickable views.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.adxcorp.util.ADXLogUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FacebookNativeBanner extends CustomEventNative {

    private static final String PLACEMENT_ID_KEY = "placement_id";
    /**
     * Static and shared by every instance: extrasAreValid overwrites it on each load, even with a
     * null or empty value, and getAdNetworkId reads it for logging. Overlapping loads with
     * different placements therefore log under whichever id was read last.
     */
    private static String mPlacementId;
    private static final String ADAPTER_NAME = "FacebookNativeBanner";

    @Override
    public void loadNativeAd(
            @NonNull final Context context,
            @NonNull final CustomEventNativeListener customEventNativeListener,
            @NonNull final Map<String, Object> localExtras,
            @NonNull final Map<String, String> serverExtras) {
        ADXLogUtil.logEvent("FAN", "Native", "Load");
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(customEventNativeListener);
        Preconditions.checkNotNull(localExtras);
        Preconditions.checkNotNull(serverExtras);

        //Facebook SDK must be initialized before creating Native Ad.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
        // extrasAreValid also stores the placement in mPlacementId, so the id fetched on the next
        // line is the same value it checked.
        if (extrasAreValid(serverExtras)) {
            String placementID = serverExtras.get(PLACEMENT_ID_KEY);
            // A null or empty "adm" value makes loadAd request without a bid.
            String bid = serverExtras.get("adm");
            NativeBannerAd nativeBannerAd = new NativeBannerAd(context, placementID);
            FacebookBannerNativeAd facebookBannerNativeAd = new FacebookBannerNativeAd(context,
                    nativeBannerAd, customEventNativeListener, bid);
            facebookBannerNativeAd.loadAd();
        } else {
            // This failure is reported synchronously, before any SDK ad object is created.
            final NativeErrorCode errorCode = NativeErrorCode.NETWORK_NO_FILL;
            customEventNativeListener.onNativeAdFailed(errorCode);
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME, errorCode.getIntCode(), errorCode);
        }
    }

    /**
     * Depth-first walk that adds leaf views to the list. A view reached with limit 0 is added
     * whole even if it is a ViewGroup. Null views and adOptionsView are skipped, and
     * adOptionsView's children with it. A ViewGroup with no children counts as a leaf. Example: a
     * root holding a TextView and adOptionsView yields [TextView].
     */
    private static void assembleChildViewsWithLimit(
            final View view,
            List<View> views,
            int limit,
            AdOptionsView adOptionsView) {
        if (view == null) {
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.CUSTOM,
                    "View given is null. Ignoring");
            return;
        }

        if (limit <= 0) {
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.CUSTOM,
                    "Depth limit reached; adding this view regardless of its type.");
            views.add(view);
            return;
        }

        if (view == adOptionsView) {
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.CUSTOM,
                    "Privacy Icon GView can't register click handler. Ignoring");
            return;
        }

        if (view instanceof ViewGroup &&
                ((ViewGroup) view).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                assembleChildViewsWithLimit(childView, views, limit - 1, adOptionsView);
            }
        } else {
            views.add(view);
        }
    }

    /**
     * True only for a non-null, non-empty placement id, and it stores that id in the static field
     * as a side effect.
     */
    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        mPlacementId = serverExtras.get(PLACEMENT_ID_KEY);
        return (!TextUtils.isEmpty(mPlacementId));
    }

    private static String getAdNetworkId() {
        return mPlacementId;
    }

    /**
     * Collects clickable views starting 10 levels deep from the root and picks the SDK overload by
     * list size. With exactly one collected view, the overload without a list is used. With zero
     * views, for example when the root is adOptionsView, the list overload receives an empty list.
     * A null ad does nothing.
     */
    private static void registerChildViewsForInteraction(
            final View view,
            final NativeAdBase nativeAd,
            @Nullable final MediaView mediaView,
            MediaView iconView,
            AdOptionsView adOptionsView) {
        if (nativeAd == null) {
            return;
        }

        List<View> views = new ArrayList<>();
        assembleChildViewsWithLimit(view, views, 10, adOptionsView);

        // The NativeAd path needs a non-null media view. Otherwise a NativeBannerAd is registered
        // with only the icon view.
        if (nativeAd instanceof com.facebook.ads.NativeAd && mediaView != null) {
            com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd)nativeAd;

            if (views.size() == 1) {
                ad.registerViewForInteraction(view, mediaView, iconView);
            } else {
                ad.registerViewForInteraction(view, mediaView, iconView, views);
            }
        } else if (nativeAd instanceof NativeBannerAd) {
            NativeBannerAd ad = (NativeBannerAd)nativeAd;

            if (views.size() == 1) {
                ad.registerViewForInteraction(view, iconView);
            } else {
                ad.registerViewForInteraction(view, iconView, views);
            }
        }
    }

    /**
     * Owns one SDK ad together with its own media, icon, options and layout views, and is the ad's
     * listener. It is built per load by loadNativeAd and must be started with loadAd.
     */
    public static class FacebookBannerNativeAd extends ADXMediaViewNativeAd
            implements NativeAdListener {
        private static final String SOCIAL_CONTEXT_FOR_AD = "socialContextForAd";

        private final NativeBannerAd mNativeAd;

        private final CustomEventNativeListener mCustomEventNativeListener;

        /**
         * May be null or empty; loadAd then requests without a bid.
         */
        private final String mBid;

        private final MediaView mNativeAdMedia;

        private final MediaView mNativeAdIcon;

        private final AdOptionsView mAdOptionsView;

        private final NativeAdLayout mNativeAdLayout;


        public FacebookBannerNativeAd(
                final Context context,
                final NativeBannerAd nativeAd,
                final CustomEventNativeListener customEventNativeListener,
                final String bid) {
            mNativeAd = nativeAd;
            mCustomEventNativeListener = customEventNativeListener;
            mBid = bid;
            mNativeAdMedia = new MediaView(context);
            mNativeAdLayout = new NativeAdLayout(context);
            // The options view is bound to this ad and layout. getAdChoiceView returns this same
            // instance, and the child-view walk leaves it out of the clickable list.
            mAdOptionsView = new AdOptionsView(context, nativeAd, mNativeAdLayout);
            mNativeAdIcon = new MediaView(context);
        }

        @Override
        public View getAdChoiceView() {
            return mAdOptionsView;
        }

        @Override
        public void prepare(@NonNull final View view) {
            //do nothing
        }

        @Override
        public void clear(@NonNull final View view) {
            Preconditions.checkNotNull(view);
            // Same effect as unregisterViewForInteraction, so either path detaches the SDK from
            // the rendered view.
            mNativeAd.unregisterView();
        }

        @Override
        public void destroy() {
            mNativeAd.destroy();
        }

        @Override
        public final String getAdvertiserName() {
            return mNativeAd.getAdvertiserName();
        }

        @Override
        public final String getTitle() {
            return mNativeAd.getAdHeadline();
        }

        @Override
        public final String getText() {
            return mNativeAd.getAdBodyText();
        }

        @Override
        public View getAdIconView() {
            return mNativeAdIcon;
        }

        @Override
        public final String getCallToAction() {
            return mNativeAd.getAdCallToAction();
        }

        @Override
        public View getMediaView() {
            return mNativeAdMedia;
        }

        @Nullable
        public final String getSponsoredName() {
            if (mNativeAd instanceof NativeBannerAd) {
                return mNativeAd.getSponsoredTranslation();
            }
            return null;
        }

        public final String getPrivacyInformationIconClickThroughUrl() {
            return mNativeAd.getAdChoicesLinkUrl();
        }

        @Nullable
        public final Object getExtra(final String key) {
            // A null key is logged and answered with null instead of throwing.
            if (!Preconditions.NoThrow.checkNotNull(key, "getExtra key is not allowed to be null")) {
                return null;
            }
            return getExtras().get(key);
        }

        public NativeAdBase getFacebookNativeAd() {
            return mNativeAd;
        }

        /* Facebook-specific methods */
        public void loadAd() {
            // Setting this wrapper as listener routes the SDK's callbacks to the methods below.
            // Both branches log the same attempt event.
            NativeAdBase.NativeAdLoadConfigBuilder loadAdConfigBuilder = mNativeAd.buildLoadAdConfig()
                    .withAdListener(this);

            // The bid is attached only when non-empty, for example when a server "adm" value was
            // present.
            if (!TextUtils.isEmpty(mBid)) {
                mNativeAd.loadAd(loadAdConfigBuilder.withBid(mBid).build());
                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, ADAPTER_NAME);
            } else {
                mNativeAd.loadAd(loadAdConfigBuilder.build());
                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, ADAPTER_NAME);
            }
        }

        /* NativeAdListener implementation */
        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The callback must concern this wrapper's ad and the ad must report loaded. Anything
            // else is reported as no fill rather than success.
            if (mNativeAd.equals(ad) && mNativeAd.isAdLoaded()) {
                ADXLogUtil.logEvent("FAN", "Native", "Success");
                // The social context is stored before onNativeAdLoaded so that getExtra can return
                // it as soon as the listener receives the ad.
                addExtra(SOCIAL_CONTEXT_FOR_AD, mNativeAd.getAdSocialContext());
                mCustomEventNativeListener.onNativeAdLoaded(this);

                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_SUCCESS, ADAPTER_NAME);
            } else {
                ADXLogUtil.logEvent("FAN", "Native", "Failure, No fill");
                final NativeErrorCode errorCode = NativeErrorCode.NETWORK_NO_FILL;
                mCustomEventNativeListener.onNativeAdFailed(errorCode);
                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME, errorCode.getIntCode(), errorCode);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            ADXLogUtil.logEvent("FAN", "Native", "Failure, " + adError.getErrorCode() + ": " + adError.getErrorMessage());
            NativeErrorCode errorCode;
            // Maps the SDK's numeric error code to a MoPub code. For example, 1001 becomes
            // NETWORK_NO_FILL, and any code not listed becomes UNSPECIFIED.
            switch (adError.getErrorCode()) {
                case 1000:
                    errorCode = NativeErrorCode.CONNECTION_ERROR;
                    break;
                case 1001:
                    errorCode = NativeErrorCode.NETWORK_NO_FILL;
                    break;
                case 1002:
                    errorCode = NativeErrorCode.NETWORK_INVALID_REQUEST;
                    break;
                case 2000:
                    errorCode = NativeErrorCode.INVALID_RESPONSE;
                    break;
                case 2002:
                    errorCode = NativeErrorCode.IMAGE_DOWNLOAD_FAILURE;
                    break;
                case 3001:
                    errorCode = NativeErrorCode.UNEXPECTED_RESPONSE_CODE;
                    break;
                default:
                    errorCode = NativeErrorCode.UNSPECIFIED;
            }
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME, errorCode.getIntCode(), errorCode);
            // Logging happens before this check, so it is recorded even without a listener.
            if (mCustomEventNativeListener != null) {
                mCustomEventNativeListener.onNativeAdFailed(errorCode);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            ADXLogUtil.logEvent("FAN", "Native", "Click");
            // The base-class notifier reports the click to MoPub; the SDK has already handled the
            // click itself.
            notifyAdClicked();
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.CLICKED, ADAPTER_NAME);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            ADXLogUtil.logEvent("FAN", "Native", "Impression");
            // Fires when the SDK logs its impression, so MoPub's impression follows the SDK's own
            // timing.
            notifyAdImpressed();
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_SUCCESS, ADAPTER_NAME);
        }

        @Override
        public void registerViewForInteraction(View view) {
            // Passes the wrapper's own media, icon and options views. For this banner ad that
            // makes registerChildViewsForInteraction register the icon plus the collected child
            // views.
            registerChildViewsForInteraction(view, mNativeAd, mNativeAdMedia, mNativeAdIcon, mAdOptionsView);
        }

        @Override
        public void unregisterViewForInteraction(View view) {
            // Shared with clear. After it runs, the SDK no longer tracks clicks on the view until
            // it is registered again.
            mNativeAd.unregisterView();
        }
    }
}
