// Stand-in for com.kakao.adfit.ads.na.AdFitNativeAdLayout (Kakao AdFit SDK, not served): the views a
// binder fills.
package com.kakao.adfit.ads.na;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AdFitNativeAdLayout {
    private final TextView titleView;
    private final Button callToActionButton;

    private AdFitNativeAdLayout(Builder builder) {
        titleView = builder.titleView;
        callToActionButton = builder.callToActionButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }

    public static class Builder {
        private TextView titleView;
        private Button callToActionButton;

        public Builder(AdFitNativeAdView containerView) {
        }

        public Builder setTitleView(TextView view) {
            titleView = view;
            return this;
        }

        /**
         * setMediaView and setProfileIconView drop their views in this stub, as the constructor
         * drops its container; AdFit's builder keeps them.
         */
        public Builder setMediaView(AdFitMediaView view) {
            return this;
        }

        public Builder setProfileIconView(ImageView view) {
            return this;
        }

        public Builder setCallToActionButton(Button button) {
            callToActionButton = button;
            return this;
        }

        public AdFitNativeAdLayout build() {
            return new AdFitNativeAdLayout(this);
        }
    }
}
