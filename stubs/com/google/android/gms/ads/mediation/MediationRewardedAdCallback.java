// Stand-in for com.google.android.gms.ads.mediation.MediationRewardedAdCallback (play-services-ads, not served).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onAdOpened();

    void onVideoStart();

    void reportAdImpression();

    void reportAdClicked();

    void onVideoComplete();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdClosed();

    void onAdFailedToShow(AdError adError);
}
