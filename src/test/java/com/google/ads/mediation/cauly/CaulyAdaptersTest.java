/*
 * Tests the Cauly banner and interstitial adapters. A real request checks parameter parsing and
 * the SDK log. Event forwarding is tested by building the adapter's forwarder classes directly,
 * with an AdHost as the receiver. A CaulyCustomAd subclass supplies a fixed ads list, so the
 * banner forwarder can build its view with no network.
 */
package com.google.ads.mediation.cauly;

import android.app.Activity;

import com.adxcorp.library.standard.R;
import com.fsn.cauly.CaulyCustomAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.google.ads.mediation.AdHost;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CaulyAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerRequestsTheParsedAppCodeAndReportsNoFillOnce() throws Exception {
        CustomEventBanner banner = AdHost.create("com.google.ads.mediation.cauly.CaulyBanner");
        AdHost host = new AdHost();

        // "oops" is not JSON, so it fails with 101. The valid request that follows is logged with
        // CAULY and, after idling, reports 200.
        banner.requestBannerAd(activity, host, "oops", null, null, null);
        banner.requestBannerAd(activity, host, "{\"app_code\":\"CAULY\"}", null, null, null);
        AdHost.idle();

        assertTrue(AdHost.sdkLogged("Cauly", "requestAdData CAULY"));
        assertEquals(Arrays.asList("failed 101", "failed 200"), host.events);
    }

    @Test
    public void bannerShowsTheFirstChargeableAdAndForwardsItsClick() {
        AdHost host = new AdHost();
        final HashMap<String, Object> ad = new HashMap<>();
        ad.put("id", "ad-1");
        ad.put("image", "https://example.invalid/ad.png");
        ad.put("linkUrl", "https://example.invalid/");
        // Overriding getAdsList gives the forwarder exactly one ad map with id, image and linkUrl.
        CaulyCustomAd sdkAd = new CaulyCustomAd(activity) {
            @Override
            public List<HashMap<String, Object>> getAdsList() {
                return Arrays.asList(ad);
            }
        };

        // The flag passed to onLoadedAd decides the result. With false the forwarder reports 106;
        // with true it reports "loaded" and builds a banner view that contains the image view.
        new CaulyBannerEventForwarder(host, sdkAd, "CAULY", false).onLoadedAd(false);
        new CaulyBannerEventForwarder(host, sdkAd, "CAULY", false).onLoadedAd(true);
        assertNotNull(host.bannerView.findViewById(R.id.image));
        // Clicking the built banner reaches the host as "clicked" and then "left".
        host.bannerView.performClick();

        assertEquals(Arrays.asList("failed 106", "loaded", "clicked", "left"), host.events);
    }

    @Test
    public void interstitialNeedsJsonAndForwardsCaulysCallbacks() throws Exception {
        CustomEventInterstitial interstitial = AdHost.create("com.google.ads.mediation.cauly.CaulyInterstitial");
        AdHost host = new AdHost();

        // An empty parameter fails the interstitial with code 1, recorded as "failed int 1".
        interstitial.requestInterstitialAd(activity, host, "", null, null);
        interstitial.requestInterstitialAd(activity, host, "{\"app_code\":\"CAULY\",\"test_mode\":true}", null, null);
        AdHost.idle();
        assertTrue(AdHost.sdkLogged("Cauly", "requestInterstitialAd CAULY"));

        // test mode lets a non-chargeable ad through
        CaulyInterstitialAdListener sdkListener = new CaulyInterstitialEventForwarder(host, true);
        // Because the forwarder was built with true, a false flag here still reports "loaded".
        sdkListener.onReceiveInterstitialAd(null, false);
        // Leaving the interstitial is reported as "clicked" and then "left".
        sdkListener.onLeaveInterstitialAd(null);
        sdkListener.onClosedInterstitialAd(null);

        assertEquals(Arrays.asList("failed int 1", "failed 200", "loaded", "clicked", "left", "closed"), host.events);
    }
}
