/*
 * Renders AdFit native ads into an ADXViewBinder layout. createAdView wraps the inflated layout in
 * a FrameLayout tagged with a fixed id. renderAdView builds a view holder from that wrapper,
 * attaches a click listener to the ad's AdFitNativeAdBinder and creates a fresh AdFitNativeAdView.
 * It then binds title, media, icon and call-to-action views through an AdFitNativeAdLayout and
 * moves the original layout inside the new AdFitNativeAdView within the wrapper. Each render
 * reports an impression, and any exception during rendering is logged instead of thrown.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adxcorp.util.ADXLogUtil;
import com.kakao.adfit.ads.na.AdFitMediaView;
import com.kakao.adfit.ads.na.AdFitNativeAdBinder;
import com.kakao.adfit.ads.na.AdFitNativeAdLayout;
import com.kakao.adfit.ads.na.AdFitNativeAdView;
import com.mopub.common.logging.MoPubLog;

import java.util.WeakHashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdFitAdRenderer implements MoPubAdRenderer<AdFitNative.AdFitNativeAd> {

    private static String TAG = "AdFitAdRenderer";
    /**
     * Marks wrappers made by createAdView; renderAdView re-parents only views that carry this id.
     */
    private static final int ID_WRAPPING_FRAME = 1001;

    private final ADXViewBinder mViewBinder;
    private final WeakHashMap<View, AdFitNativeViewHolder> mViewHolderMap;

    public AdFitAdRenderer(final ADXViewBinder viewBinder) {
        mViewBinder = viewBinder;
        mViewHolderMap = new WeakHashMap<>();
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        // The parent is used only for layout params; the wrapper, not this layout, is what the
        // caller attaches.
        View view = LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
        // Wrap the inflated layout so renderAdView can move it into an AdFitNativeAdView.
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.setId(ID_WRAPPING_FRAME);
        wrapper.addView(view);

        return wrapper;
    }

    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        return nativeAd instanceof AdFitNative.AdFitNativeAd;
    }

    private void updateAdView(AdFitNative.AdFitNativeAd customNativeAd, AdFitNativeViewHolder viewHolder,
                              AdFitNativeAdView adView, AdFitNativeAdBinder binder) {
        // Fresh AdFitMediaView and ImageView instances are created on every render and replace
        // whatever the containers held. With no container in the layout, the view stays null and
        // is passed to the builder as null.
        AdFitMediaView mediaView = null;
        if (viewHolder.mMediaViewContainer != null) {
            mediaView = new AdFitMediaView(adView.getContext());
            viewHolder.mMediaViewContainer.removeAllViews();
            viewHolder.mMediaViewContainer.addView(mediaView);
        }

        ImageView profileIconView = null;
        if (viewHolder.mAdIconViewContainer != null) {
            profileIconView = new ImageView(adView.getContext());
            viewHolder.mAdIconViewContainer.removeAllViews();
            viewHolder.mAdIconViewContainer.addView(profileIconView);
        }

        // This Button is only handed to the layout builder. After bind fills it, its text is
        // copied into the layout's own call-to-action TextView; empty text leaves that view
        // unchanged.
        Button callToActionButton = new Button(adView.getContext());
        AdFitNativeAdLayout adLayout = new AdFitNativeAdLayout.Builder(adView)
                .setTitleView(viewHolder.mTitleView)
                .setMediaView(mediaView)
                .setProfileIconView(profileIconView)
                .setCallToActionButton(callToActionButton).build();
        binder.bind(adLayout);

        if (!TextUtils.isEmpty(callToActionButton.getText())) {
            NativeRendererHelper.addTextView(viewHolder.mCallToActionView, callToActionButton.getText().toString());
        }
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull AdFitNative.AdFitNativeAd adFitNativeAd) {
        // Keyed by the wrapper, so findViewById searches from the wrapper down into the inflated
        // layout.
        AdFitNativeViewHolder viewHolder = mViewHolderMap.get(view);
        if (viewHolder == null) {
            viewHolder = AdFitNativeViewHolder.fromViewBinder(view, mViewBinder);
            mViewHolderMap.put(view, viewHolder);
        }

        try {
            // Null until the ad's load succeeds. A null binder makes the next call throw, the
            // catch below logs it, and the render stops before an impression is reported.
            final AdFitNativeAdBinder adFitNativeAdBinder = adFitNativeAd.getAdFitNativeAdBinder();
            // Click 발신을 어태치
            adFitNativeAdBinder.setOnAdClickListener(new AdFitNativeAdBinder.OnAdClickListener() {
                @Override
                public void onAdClicked(View v) {
                    ADXLogUtil.logEvent("AdFit", "Native", "Click");
                    if (adFitNativeAd != null)
                        adFitNativeAd.notifyAdClicked();
                }
            });

            AdFitNativeAdView adView = new AdFitNativeAdView(view.getContext());
            updateAdView(adFitNativeAd, viewHolder, adView, adFitNativeAdBinder);
            // Worked case: on the first render the wrapper holds [layout], which is moved into the
            // new adView, giving wrapper > adView > layout. On the second render child 0 is the
            // old AdFitNativeAdView, so the layout is taken out of it, the old one is removed, and
            // the layout goes into the new adView. Views without the wrapper id skip this, and the
            // new adView is not attached anywhere.
            if (view instanceof FrameLayout && view.getId() == ID_WRAPPING_FRAME) { // Wrapped and rendering
                FrameLayout frameLayout = (FrameLayout) view;
                View adContainTempView = frameLayout.getChildAt(0);  // Temp view, has to be replaced by adView
                if (adContainTempView instanceof AdFitNativeAdView) { // Rendered before: take back the original layout
                    AdFitNativeAdView previousAdView = (AdFitNativeAdView) adContainTempView;
                    adContainTempView = previousAdView.getChildAt(0);
                    previousAdView.removeView(adContainTempView);
                    frameLayout.removeView(previousAdView);
                }

                // regenerate Ad Container using retrieved original View
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // On the first render this detaches the layout from the wrapper so it can join
                // adView. After unwrapping a previous adView, the layout already has no parent and
                // this call finds nothing to remove.
                frameLayout.removeView(adContainTempView);
                adView.addView(adContainTempView);

                // put adView in place of the original child
                frameLayout.addView(adView);
            }

            // Reported on every successful render, including re-renders of the same view.
            adFitNativeAd.notifyAdImpressed();
            ADXLogUtil.logEvent("AdFit", "Native", "Impression");
        } catch (Exception e) {
            Log.e(TAG, "error : " + e);
        }
    }

    public static class AdFitNativeViewHolder {
        private static final AdFitNativeViewHolder EMPTY_VIEW_HOLDER = new AdFitNativeViewHolder();

        @Nullable
        public TextView mTitleView;

        @Nullable
        public TextView mCallToActionView;

        @Nullable
        public View mMainView;

        @Nullable
        public FrameLayout mAdChoicesIconContainer;

        @Nullable
        public FrameLayout mAdIconViewContainer;

        @Nullable
        public FrameLayout mMediaViewContainer;

        private AdFitNativeViewHolder() {
        }

        @NonNull
        public static AdFitNativeViewHolder fromViewBinder(@NonNull View view, @NonNull final ADXViewBinder viewBinder) {
            final AdFitNativeViewHolder adFitNativeViewHolder = new AdFitNativeViewHolder();
            adFitNativeViewHolder.mMainView = view;
            try {
                adFitNativeViewHolder.mTitleView = view.findViewById(viewBinder.titleId);
                adFitNativeViewHolder.mCallToActionView = view.findViewById(viewBinder.callToActionId);
                adFitNativeViewHolder.mAdChoicesIconContainer = view.findViewById(viewBinder.adChoiceContainerId);
                adFitNativeViewHolder.mAdIconViewContainer = view.findViewById(viewBinder.adIconViewContainerId);
                adFitNativeViewHolder.mMediaViewContainer = view.findViewById(viewBinder.mediaViewContainerId);

            } catch (ClassCastException exception) {
                MoPubLog.w("Could not cast from id in ViewBinder to expected View type", exception);
                return EMPTY_VIEW_HOLDER;
            }

            return adFitNativeViewHolder;
        }
    }
}
