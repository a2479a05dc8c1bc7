// Stand-in for com.google.android.gms.ads.mediation.MediationRewardedAd (play-services-ads, not served).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
