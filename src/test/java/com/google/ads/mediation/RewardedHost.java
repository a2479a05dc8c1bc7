/*
 * Records a rewarded ad's load result and its later events as short strings in a list the caller
 * supplies, so a test can check the whole sequence with one assertion. One object serves as both
 * the load callback and the ad's event callback, because onSuccess returns it, so both phases
 * append to the same list in call order.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.List;

/** The host's side of a rewarded load: records the load result and then the ad's events. */
public class RewardedHost implements MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>, MediationRewardedAdCallback {
    /**
     * Owned by the caller, who may share it with other recorders or clear it. Every callback
     * appends exactly one entry here.
     */
    private final List<String> events;

    public RewardedHost(List<String> events) {
        this.events = events;
    }

    /**
     * Returning this sends the ad's later events into the same list, right after "loaded".
     */
    @Override public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) { events.add("loaded"); return this; }
    @Override public void onFailure(AdError adError) { events.add(AdHost.error(adError)); }
    @Override public void onAdOpened() { events.add("opened"); }
    @Override public void onVideoStart() { events.add("video start"); }
    @Override public void reportAdImpression() { events.add("impression"); }
    @Override public void reportAdClicked() { events.add("clicked"); }
    @Override public void onVideoComplete() { events.add("video complete"); }
    /**
     * For example, a reward of type coin and amount 5 appends "reward coin x5".
     */
    @Override public void onUserEarnedReward(RewardItem reward) { events.add("reward " + reward.getType() + " x" + reward.getAmount()); }
    @Override public void onAdClosed() { events.add("closed"); }
    @Override public void onAdFailedToShow(AdError adError) { events.add("show " + AdHost.error(adError)); }
}
