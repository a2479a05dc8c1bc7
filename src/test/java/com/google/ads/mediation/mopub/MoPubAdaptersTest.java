/*
 * Tests the MoPub banner and interstitial adapters. Each reads adunit_id from a JSON parameter,
 * passes it to a MoPubView or MoPubInterstitial, and forwards that object's listener callbacks to
 * an AdHost. The tests read the SDK object back from the adapter's private field, check its ad
 * unit, then call the listener the adapter installed to check each forwarded event string.
 */
package com.google.ads.mediation.mopub;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.AdHost;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MoPubAdaptersTest {
    /**
     * The application context, not an Activity. The banner accepts it, but the interstitial
     * rejects it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bannerLoadsTheParsedAdUnitAndForwardsMoPubsCallbacks() throws Exception {
        CustomEventBanner banner = AdHost.create("com.google.ads.mediation.mopub.MoPubBanner");
        AdHost host = new AdHost();

        banner.requestBannerAd(app, host, "{\"adunit_id\":\"unit-1\"}", null, null, null);
        AdHost.idle();
        MoPubView view = AdHost.field(banner, "bannerView");
        // The ad unit from the JSON reaches the SDK view unchanged.
        assertEquals("unit-1", view.getAdUnitId());

        host.events.clear();
        // This is the listener the adapter registered on the MoPubView.
        MoPubView.BannerAdListener sdkListener = view.getBannerAdListener();
        sdkListener.onBannerLoaded(view);
        sdkListener.onBannerFailed(view, com.mopub.mobileads.MoPubErrorCode.NO_CONNECTION);
        // The click and the collapse must together produce clicked, opened, left and closed, in
        // that order.
        sdkListener.onBannerClicked(view);
        sdkListener.onBannerCollapsed(view);
        assertSame(view, host.bannerView);
        // every MoPub failure is 106
        assertEquals(Arrays.asList("loaded", "failed 106", "clicked", "opened", "left", "closed"), host.events);
    }

    @Test
    public void badParameterIs101AndAnInterstitialNeedsAnActivity() throws Exception {
        CustomEventBanner banner = AdHost.create("com.google.ads.mediation.mopub.MoPubBanner");
        CustomEventInterstitial interstitial = AdHost.create("com.google.ads.mediation.mopub.MoPubInterstitial");
        AdHost host = new AdHost();

        // A bare string is not JSON, so the banner fails with 101.
        banner.requestBannerAd(app, host, "unit-1", null, null, null);
        // {} has no adunit_id, so it fails with 101. The valid third call fails with 102 because
        // app is not an Activity.
        interstitial.requestInterstitialAd(app, host, "{}", null, null);
        interstitial.requestInterstitialAd(app, host, "{\"adunit_id\":\"unit-2\"}", null, null);

        assertEquals(Arrays.asList("failed 101", "failed 101", "failed 102"), host.events);
    }

    @Test
    public void interstitialLoadsTheParsedAdUnitAndForwardsMoPubsCallbacks() throws Exception {
        // This test needs a real Activity, since the interstitial rejects an application context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomEventInterstitial adapter = AdHost.create("com.google.ads.mediation.mopub.MoPubInterstitial");
        AdHost host = new AdHost();

        adapter.requestInterstitialAd(activity, host, "{\"adunit_id\":\"unit-2\"}", null, null);
        AdHost.idle();
        com.mopub.mobileads.MoPubInterstitial ad = AdHost.field(adapter, "interstitial");
        // The ad unit reaches the view controller of the SDK interstitial.
        assertEquals("unit-2", ad.getAdViewController().getAdUnitId());

        host.events.clear();
        // what the SDK answers, through the listener the adapter gave it
        com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener sdkListener = ad.getInterstitialAdListener();
        sdkListener.onInterstitialLoaded(ad);
        sdkListener.onInterstitialShown(ad);
        sdkListener.onInterstitialClicked(ad);
        sdkListener.onInterstitialDismissed(ad);
        // Shown maps to opened, and a click gives clicked and then left, before dismissal gives
        // closed.
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "left", "closed"), host.events);
    }
}
