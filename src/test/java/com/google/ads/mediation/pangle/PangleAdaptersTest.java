/*
 * Tests the Pangle interstitial and rewarded adapters. The checks cover the context and parameter,
 * the SDK init and load logs, and the callbacks forwarded from a loaded ad. Real loads end in
 * 20001 here, so each test also builds the adapter's inner loader class and gives it a
 * hand-written TTAdNative. That TTAdNative returns an ad synchronously, and the ad fires its
 * stored interaction listener in a fixed order when shown. The interstitial reports to an AdHost,
 * and the rewarded adapter reports to RewardedHost recorders that share one events list.
 */
package com.google.ads.mediation.pangle;

import android.app.Activity;
import android.os.Bundle;

import com.adxcorp.gdpr.ADXGDPR;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.ads.mediation.AdHost;
import com.google.ads.mediation.RewardedHost;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PangleAdaptersTest {
    /**
     * Both keys are required: without ad_placement_id the request fails with 101.
     */
    private static final String PARAMETER = "{\"app_id\":\"app-1\",\"ad_placement_id\":\"plc-1\"}";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void interstitialChecksItsContextAndParameterThenLoadsThePlacement() throws Exception {
        CustomEventInterstitial interstitial = AdHost.create("com.google.ads.mediation.pangle.PangleInterstitial");
        AdHost host = new AdHost();
        // Stores a denied consent, which the SDK init then logs as gdpr=1.
        ADXGDPR.saveResultGDPR(activity, ADXGDPR.ADXConsentState.ADXConsentStateDenied);

        // An application context fails with 102 before any parameter is read.
        interstitial.requestInterstitialAd(activity.getApplicationContext(), host, PARAMETER, null, null);
        interstitial.requestInterstitialAd(activity, host, "{\"app_id\":\"app-1\"}", null, null);
        interstitial.requestInterstitialAd(activity, host, PARAMETER, null, null);
        AdHost.idle();

        assertTrue(AdHost.sdkLogged("Pangle", "init app-1 gdpr=1"));
        assertTrue(AdHost.sdkLogged("Pangle", "loadFullScreenVideoAd plc-1"));
        // The SDK gets the init with app-1 and the load of plc-1, yet the load ends in 20001.
        assertEquals(Arrays.asList("failed 102", "failed 101", "failed 20001"), host.events);
    }

    @Test
    public void interstitialForwardsALoadedVideosCallbacks() throws Exception {
        PangleInterstitial interstitial = AdHost.create("com.google.ads.mediation.pangle.PangleInterstitial");
        AdHost host = new AdHost();
        interstitial.requestInterstitialAd(activity, host, PARAMETER, null, null);
        AdHost.idle();
        // The test clears the request's failure so that only the loader's events are checked.
        host.events.clear();

        // An inner instance bound to this adapter, so its events reach the host passed to the
        // earlier request.
        PangleInterstitial.PangleAdInterstitialFullVideoLoader loader = interstitial.new PangleAdInterstitialFullVideoLoader(activity);
        // This TTAdNative answers the load at once with a video that keeps the interaction
        // listener the adapter sets.
        loader.loadAd(new AdSlot.Builder().setCodeId("plc-1").build(), new TTAdNative() {
            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd() {
                    FullScreenVideoAdInteractionListener shown;

                    @Override
                    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
                        shown = l;
                    }

                    @Override
                    public void showFullScreenVideoAd(Activity a) {
                        // Calling the stored listener in this order gives show, bar click and
                        // close.
                        shown.onAdShow();
                        shown.onAdVideoBarClick();
                        shown.onAdClose();
                    }
                });
            }
        });
        // The activity passes through to showFullScreenVideoAd, which fires the calls above.
        loader.show(activity);

        // Show maps to opened, a bar click to clicked, and close to closed.
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "closed"), host.events);
    }

    @Test
    public void rewardedLoadsTheBundlesPlacementAndPaysPanglesVerifiedReward() throws Exception {
        PangleRewardedVideo adapter = AdHost.create("com.google.ads.mediation.pangle.PangleRewardedVideo");
        Bundle bad = new Bundle();
        // [] is valid JSON but an array, not an object, so this request fails with 101.
        bad.putString("parameter", "[]");
        Bundle good = new Bundle();
        good.putString("parameter", PARAMETER);

        // Each load gets a new RewardedHost, but all of them append to the shared events list, so
        // the three failures are kept in order.
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity.getApplicationContext(), good), loadCallback());
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, bad), loadCallback());
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, good), loadCallback());
        AdHost.idle();
        assertTrue(AdHost.sdkLogged("Pangle", "loadRewardVideoAd plc-1"));

        // An inner instance bound to the rewarded adapter, built directly so the test can hand it
        // a TTAdNative.
        PangleRewardedVideo.PangleAdRewardedAdLoader loader = adapter.new PangleAdRewardedAdLoader(activity);
        loader.loadAd(new AdSlot.Builder().setCodeId("plc-1").build(), new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                    RewardAdInteractionListener shown;

                    @Override
                    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
                        shown = l;
                    }

                    @Override
                    public void showRewardVideoAd(Activity a) {
                        shown.onAdShow();
                        // An unverified reward must not pay anything.
                        shown.onRewardVerify(false, 5, "coin", 1, "not verified");
                        // A verified reward pays amount 5 of type coin, which the host records as
                        // "reward coin x5".
                        shown.onRewardVerify(true, 5, "coin", 0, "");
                        shown.onAdClose();
                    }
                });
            }
        });
        // Showing the loaded ad runs the show, reward and close sequence defined above.
        loader.showLoadedAd(activity);

        // onAdShow gives both "opened" and "video start", and only the verified reward appears.
        assertEquals(Arrays.asList("failed 102", "failed 101", "failed 20001", "loaded",
                "opened", "video start", "reward coin x5", "closed"), events);
    }

    private RewardedHost loadCallback() {
        return new RewardedHost(events);
    }
}
