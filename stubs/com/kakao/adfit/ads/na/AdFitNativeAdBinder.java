// Stand-in for com.kakao.adfit.ads.na.AdFitNativeAdBinder (Kakao AdFit SDK, not served): the loaded ad,
// which fills an AdFitNativeAdLayout. The stand-in loader never makes one.
package com.kakao.adfit.ads.na;

import android.view.View;

public abstract class AdFitNativeAdBinder {
    public interface OnAdClickListener {
        void onAdClicked(View view);
    }

    public abstract void setOnAdClickListener(OnAdClickListener listener);

    public abstract void bind(AdFitNativeAdLayout layout);
}
