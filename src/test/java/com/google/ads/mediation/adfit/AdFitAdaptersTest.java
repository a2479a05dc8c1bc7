/*
 * Robolectric tests that drive the AdFit banner and interstitial custom events through an AdHost
 * and check the event strings the host records. Each test first makes a real request, which here
 * ends in "failed 302". It then reads the adapter's private fields by reflection to reach the
 * listener the adapter gave the SDK, and fires that listener's callbacks by hand to check what the
 * adapter forwards to the host.
 */
package com.google.ads.mediation.adfit;

import android.app.Activity;
import android.app.Dialog;

import com.google.ads.mediation.AdHost;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdFitAdaptersTest {
    /**
     * A fully set-up Activity, passed to each adapter as its context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerLoadsTheParsedAppCodeAndForwardsAdFitsCallbacks() throws Exception {
        CustomEventBanner banner = AdHost.create("com.google.ads.mediation.adfit.AdFitBanner");
        AdHost host = new AdHost();

        // The server parameter is JSON, and the app code comes from its app_code key. The log
        // check below shows DAN-1 reaching the SDK.
        banner.requestBannerAd(activity, host, "{\"app_code\":\"DAN-1\"}", null, null, null);
        AdHost.idle();
        assertTrue(AdHost.sdkLogged("AdFit", "loadAd DAN-1"));
        // The real load fails here, so the success path is driven by hand below.
        assertEquals(Arrays.asList("failed 302"), host.events);

        // The test reads the adapter's private view, then that view's private listener, to act as
        // the SDK.
        BannerAdView view = AdHost.field(banner, "bannerAdView");
        AdListener sdkListener = AdHost.field(view, "adListener");
        // The test clears the earlier failure so that the next assertion covers only the forwarded
        // callbacks.
        host.events.clear();
        sdkListener.onAdLoaded();
        sdkListener.onAdClicked();
        assertSame(view, host.bannerView);
        // One SDK click must yield both "clicked" and "left", in that order.
        assertEquals(Arrays.asList("loaded", "clicked", "left"), host.events);
    }

    @Test
    public void badParameterIs101ForTheBannerAndCode1ForTheInterstitial() throws Exception {
        CustomEventBanner banner = AdHost.create("com.google.ads.mediation.adfit.AdFitBanner");
        CustomEventInterstitial interstitial = AdHost.create("com.google.ads.mediation.adfit.AdFitInterstitial");
        AdHost host = new AdHost();

        // appcode has no underscore, so it is not the key the banner reads, and the banner fails
        // with 101.
        banner.requestBannerAd(activity, host, "{\"appcode\":\"DAN-1\"}", null, null, null);
        // A null parameter makes the interstitial fail on its own path, which the host records as
        // "failed int 1".
        interstitial.requestInterstitialAd(activity, host, null, null, null);

        // No idle runs before this check, so both failures must be reported while the calls are
        // still running.
        assertEquals(Arrays.asList("failed 101", "failed int 1"), host.events);
    }

    @Test
    public void interstitialShowsItsDialogOnlyOnceLoadedAndReportsOpenAndClose() throws Exception {
        CustomEventInterstitial interstitial = AdHost.create("com.google.ads.mediation.adfit.AdFitInterstitial");
        AdHost host = new AdHost();

        interstitial.requestInterstitialAd(activity, host, "{\"app_code\":\"DAN-2\"}", null, null);
        AdHost.idle();
        // Calling show before the SDK reports a load must leave the dialog hidden.
        interstitial.showInterstitial();
        Dialog dialog = AdHost.field(interstitial, "dialog");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("failed 302"), host.events);

        // This is the same listener lookup as in the banner test, but it goes through the
        // interstitial's own banner view.
        AdListener sdkListener = AdHost.field(AdHost.field(interstitial, "bannerAdView"), "adListener");
        host.events.clear();
        sdkListener.onAdLoaded();
        // Once onAdLoaded has run, showing must open the dialog and report "opened".
        interstitial.showInterstitial();
        AdHost.idle();
        assertTrue(dialog.isShowing());
        // Clicking the dialog's close button must dismiss it and report "closed".
        dialog.findViewById(com.adxcorp.library.standard.R.id.btn_close_ad).performClick();
        AdHost.idle();
        assertEquals(Arrays.asList("loaded", "opened", "closed"), host.events);
    }
}
