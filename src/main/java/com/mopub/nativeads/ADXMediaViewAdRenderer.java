/*
 * Renders an ADXMediaViewNativeAd into a layout described by an ADXViewBinder. createAdView
 * inflates the binder's layout without attaching it. renderAdView finds or builds a view holder
 * for that view, fills its text views, moves the ad's icon, media and AdChoices views into the
 * matching containers, registers the root view for interaction, and then applies the binder's
 * extra views. Holders are cached per root view, so the id lookups run once per inflated layout.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.common.Preconditions;
import com.mopub.common.util.Views;

import java.util.WeakHashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ADXMediaViewAdRenderer implements MoPubAdRenderer<ADXMediaViewNativeAd> {

    private final ADXViewBinder mViewBinder;
    /**
     * Maps each root view to its holder. Weak keys let an entry disappear once the inflated view
     * is no longer referenced elsewhere, so recycled views reuse their holder while the map keeps
     * no view alive.
     */
    private final WeakHashMap<View, ADXMediaViewNativeViewHolder> mViewHolderMap;

    public ADXMediaViewAdRenderer(ADXViewBinder mViewBinder) {
        this.mViewBinder = mViewBinder;
        this.mViewHolderMap = new WeakHashMap<>();
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while leaving attachment to the caller; parent may be null.
        return LayoutInflater.from(context)
                .inflate(mViewBinder.layoutId, parent, false);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // A null ad throws here rather than reading as unsupported.
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof ADXMediaViewNativeAd;
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull ADXMediaViewNativeAd customNativeAd) {
        // Lookup is by the identity of the root view, so the same inflated view rendered with a
        // new ad reuses its holder and only the content is replaced.
        ADXMediaViewNativeViewHolder viewHolder = mViewHolderMap.get(view);
        if (viewHolder == null) {
            viewHolder = ADXMediaViewNativeViewHolder.fromViewBinder(view, mViewBinder);
            mViewHolderMap.put(view, viewHolder);
        }
        update(viewHolder, customNativeAd);
        // Runs after update, so extras are applied to the same root view that was just registered.
        // The binder's extras map names to resource ids and is matched against the ad's copied
        // extras map.
        NativeRendererHelper.updateExtras(viewHolder.getMainView(), mViewBinder.extras, customNativeAd.getExtras());
    }

    private void update(ADXMediaViewNativeViewHolder viewHolder, ADXMediaViewNativeAd nativeAd) {
        NativeRendererHelper.addTextView(viewHolder.getTitleView(), nativeAd.getTitle());
        NativeRendererHelper.addTextView(viewHolder.getTextView(), nativeAd.getText());
        NativeRendererHelper.addTextView(viewHolder.getCallToActionView(), nativeAd.getCallToAction());
        NativeRendererHelper.addTextView(viewHolder.getAdvertiserNameView(), nativeAd.getAdvertiserName());

        FrameLayout mIconView = viewHolder.getAdIconViewContainer();
        // Each container is cleared first so a reused layout never keeps the previous ad's view. A
        // container missing from the layout skips the step, and a null view from the ad leaves the
        // container empty.
        if (mIconView != null) {
            mIconView.removeAllViews();
            if (nativeAd.getAdIconView() != null) {
                // An Android view can have only one parent, and adding a child that already has
                // one throws IllegalStateException, so the ad's view is detached from wherever it
                // was last shown before it is added here.
                Views.removeFromParent(nativeAd.getAdIconView());
                mIconView.addView(nativeAd.getAdIconView());
            }
        }

        FrameLayout mMediaView = viewHolder.getMediaViewContainer();
        if (mMediaView != null) {
            mMediaView.removeAllViews();
            if (nativeAd.getMediaView() != null) {
                Views.removeFromParent(nativeAd.getMediaView());
                mMediaView.addView(nativeAd.getMediaView());
            }
        }

        FrameLayout mChoiceView = viewHolder.getAdChoicesContainer();
        if (mChoiceView != null) {
            mChoiceView.removeAllViews();
            if (nativeAd.getAdChoiceView() != null) {
                Views.removeFromParent(nativeAd.getAdChoiceView());
                mChoiceView.addView(nativeAd.getAdChoiceView());
            }
        }

        // Registration uses the root view, so the whole layout, not just one child, is passed to
        // the ad for interaction handling.
        nativeAd.registerViewForInteraction(viewHolder.getMainView());
    }

    public static class ADXMediaViewNativeViewHolder {

        @Nullable private View mainView;
        @Nullable private TextView titleView;
        @Nullable private TextView textView;
        @Nullable private FrameLayout adChoicesContainer;
        @Nullable private FrameLayout adIconViewContainer;
        @Nullable private FrameLayout mediaViewContainer;
        @Nullable private TextView callToActionView;
        @Nullable private TextView advertiserNameView;

        /**
         * Returns a holder with every field null when either argument is null. Each id is looked
         * up under the root view; ids absent from the layout give null fields, and an id whose
         * view is not the expected type throws ClassCastException from the assignment.
         */
        public static ADXMediaViewNativeViewHolder fromViewBinder(@Nullable final View view,
                                                                  @Nullable final ADXViewBinder viewBinder) {
            if (view == null || viewBinder == null) {
                return new ADXMediaViewNativeViewHolder();
            }

            ADXMediaViewNativeViewHolder adxMediaViewNativeViewHolder = new ADXMediaViewNativeViewHolder();
            adxMediaViewNativeViewHolder.mainView = view;
            adxMediaViewNativeViewHolder.titleView = view.findViewById(viewBinder.titleId);
            adxMediaViewNativeViewHolder.textView = view.findViewById(viewBinder.textId);
            adxMediaViewNativeViewHolder.callToActionView = view.findViewById(viewBinder.callToActionId);
            adxMediaViewNativeViewHolder.adChoicesContainer = view.findViewById(viewBinder.adChoiceContainerId);
            adxMediaViewNativeViewHolder.mediaViewContainer = view.findViewById(viewBinder.mediaViewContainerId);
            adxMediaViewNativeViewHolder.adIconViewContainer = view.findViewById(viewBinder.adIconViewContainerId);
            adxMediaViewNativeViewHolder.advertiserNameView = view.findViewById(viewBinder.advertiserNameId);

            return adxMediaViewNativeViewHolder;
        }

        private ADXMediaViewNativeViewHolder() {
        }

        @Nullable
        public View getMainView() {
            return mainView;
        }

        @Nullable
        public TextView getTitleView() {
            return titleView;
        }

        @Nullable
        public TextView getTextView() {
            return textView;
        }

        @Nullable
        public FrameLayout getAdChoicesContainer() {
            return adChoicesContainer;
        }

        @Nullable
        public FrameLayout getAdIconViewContainer() {
            return adIconViewContainer;
        }

        @Nullable
        public FrameLayout getMediaViewContainer() {
            return mediaViewContainer;
        }

        @Nullable
        public TextView getCallToActionView() {
            return callToActionView;
        }

        @Nullable
        public TextView getAdvertiserNameView() {
            return advertiserNameView;
        }
    }
}
