/*
 * Tests the initialize and load paths of the AdPie rewarded adapter, using MediationConfiguration
 * bundles whose "parameter" key holds JSON. Initialization results and rewarded events go into one
 * events list, through an anonymous InitializationCompleteCallback and a RewardedHost, so each
 * test checks the full order with a single assertion. The rewarded test calls the adapter's own
 * SDK listener methods directly to play out a video from start to completed finish.
 */
package com.google.ads.mediation.adpie;

import android.app.Activity;
import android.os.Bundle;

import com.gomfactory.adpie.sdk.videoads.FinishState;
import com.google.ads.mediation.AdHost;
import com.google.ads.mediation.RewardedHost;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdPieAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by initCallback and RewardedHost, so the order across initialization and ad events is
     * kept.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void initializeNeedsAnActivityAndTheRewardedParameter() throws Exception {
        AdPieRewardedVideoAdapter adapter = AdHost.create("com.google.ads.mediation.adpie.AdPieRewardedVideoAdapter");

        // An application context gives the Activity-context failure.
        adapter.initialize(activity.getApplicationContext(), initCallback(), Collections.<MediationConfiguration>emptyList());
        // With an Activity but only app_id, the adapter fails with "Parameters are invalid.";
        // slot_id is also needed, as the third call shows.
        adapter.initialize(activity, initCallback(), Collections.singletonList(config("{\"app_id\":\"a\"}")));
        adapter.initialize(activity, initCallback(), Collections.singletonList(config("{\"app_id\":\"a\",\"slot_id\":\"s\"}")));
        AdHost.idle();

        assertEquals(Arrays.asList("failed: SDK requires an Activity context to initialize",
                "failed: Parameters are invalid.", "succeeded"), events);
    }

    @Test
    public void loadAsksForTheParsedSlotAndACompletedVideoPaysOneReward() throws Exception {
        AdPieRewardedVideoAdapter adapter = AdHost.create("com.google.ads.mediation.adpie.AdPieRewardedVideoAdapter");
        RewardedHost host = new RewardedHost(events);

        // An empty JSON object and the valid slot-1 request give the "failed 101" and "failed 100"
        // entries expected below.
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, config("{}").getServerParameters()), host);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, config("{\"app_id\":\"a\",\"slot_id\":\"slot-1\"}").getServerParameters()), host);
        AdHost.idle();
        assertTrue(AdHost.sdkLogged("AdPie", "load slot-1"));

        // These direct calls play the video: started gives opened, video start and impression; a
        // COMPLETED finish gives video complete, one reward of amount 1 and closed.
        adapter.onRewardedVideoLoaded();
        adapter.onRewardedVideoStarted();
        adapter.onRewardedVideoFinished(FinishState.COMPLETED);

        assertEquals(Arrays.asList("failed 101", "failed 100", "loaded", "opened", "video start", "impression",
                "video complete", "reward reward x1", "closed"), events);
    }

    /**
     * Puts the JSON under the "parameter" key of a rewarded-format configuration, the bundle shape
     * the adapter reads.
     */
    private static MediationConfiguration config(String parameter) {
        Bundle bundle = new Bundle();
        bundle.putString("parameter", parameter);
        return new MediationConfiguration(AdFormat.REWARDED, bundle);
    }

    /**
     * Each call returns a new callback, but all of them record into the shared events list.
     */
    private InitializationCompleteCallback initCallback() {
        return new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                events.add("succeeded");
            }

            @Override
            public void onInitializationFailed(String message) {
                events.add("failed: " + message);
            }
        };
    }
}
