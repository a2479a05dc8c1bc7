// Stand-in for com.kakao.adfit.ads.na.AdFitMediaView (Kakao AdFit SDK, not served): the media slot of a
// native ad.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.widget.FrameLayout;

public class AdFitMediaView extends FrameLayout {
    public AdFitMediaView(Context context) {
        super(context);
    }
}
