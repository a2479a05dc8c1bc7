// Stand-in for com.kakao.adfit.ads.na.AdFitNativeAdView (Kakao AdFit SDK, not served): the container of
// a native ad.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.widget.FrameLayout;

public class AdFitNativeAdView extends FrameLayout {
    public AdFitNativeAdView(Context context) {
        super(context);
    }
}
