/*
 * Tests native-ad adapters and renderers built on MoPub's CustomEventNative and BaseNativeAd. The
 * load tests record each result through a CustomEventNativeListener. The rendering tests create a
 * view with a renderer and fill it from an ad. Impressions and clicks go through a
 * NativeEventListener. Both listeners append to one events list, so each test checks the order
 * with a single assertion. Private SDK objects are either replaced by reflection or supplied as
 * anonymous subclasses, so no network ad is needed.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.AdHost;
import com.kakao.adfit.ads.na.AdFitMediaView;
import com.kakao.adfit.ads.na.AdFitNativeAdBinder;
import com.kakao.adfit.ads.na.AdFitNativeAdLayout;
import com.kakao.adfit.ads.na.AdFitNativeAdView;
import com.raltetix.mvagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdViewBinders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void adFitNativeNeedsAnAppCodeAndLoadsItWithTheTestFlag() throws Exception {
        CustomEventNative adapter = AdHost.create("com.mopub.nativeads.AdFitNative");
        Map<String, String> server = new HashMap<>();

        // An empty server map has no app_code, so the load fails with a configuration error.
        adapter.loadNativeAd(activity, listener(), new HashMap<String, Object>(), server);
        server.put("app_code", "DAN-N");
        // Upper-case "TRUE" still turns on the test flag, as the log check shows.
        server.put("test_mode", "TRUE");
        adapter.loadNativeAd(activity, listener(), new HashMap<String, Object>(), server);
        AdHost.idle();

        assertTrue(AdHost.sdkLogged("AdFit", "loadAd DAN-N test=true"));
        // The second load reaches the SDK but then reports no fill.
        assertEquals(Arrays.asList("failed " + NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR,
                "failed " + NativeErrorCode.NETWORK_NO_FILL), events);
    }

    @Test
    public void adFitRendererMovesTheLayoutIntoAnAdFitViewAndCopiesTheCallToAction() throws Exception {
        // The binder from AdViewBinders gives the ids that the assertions below read back.
        AdFitAdRenderer renderer = new AdFitAdRenderer(AdViewBinders.getAdxViewBinder("DFP_A"));
        AdFitNative.AdFitNativeAd ad = new AdFitNative.AdFitNativeAd(activity, listener(), "DAN-N", false);
        // Replaces the ad's private AdFit binder by reflection, so that bind fills in fixed text
        // with no loaded ad.
        Field binder = AdFitNative.AdFitNativeAd.class.getDeclaredField("mAdFitNativeAdBinder");
        binder.setAccessible(true);
        binder.set(ad, new AdFitNativeAdBinder() {
            @Override
            public void setOnAdClickListener(OnAdClickListener listener) {
            }

            @Override
            public void bind(AdFitNativeAdLayout layout) {
                layout.getTitleView().setText("Title");
                layout.getCallToActionButton().setText("Install");
            }
        });
        // Rendering is expected to report one impression through this listener.
        ad.setNativeEventListener(eventListener());

        // createAdView returns a FrameLayout wrapper. renderAdView puts the laid-out ad into an
        // AdFitNativeAdView as the wrapper's first child.
        FrameLayout wrapper = (FrameLayout) renderer.createAdView(activity, null);
        renderer.renderAdView(wrapper, ad);

        AdFitNativeAdView adView = (AdFitNativeAdView) wrapper.getChildAt(0);
        // The call-to-action text set on the AdFit button is copied into the binder's text view.
        assertEquals("Install", ((TextView) adView.findViewById(R.id.x2)).getText().toString());
        assertEquals("Title", ((TextView) adView.findViewById(R.id.Yo)).getText().toString());
        // The media container from the binder ends up holding an AdFitMediaView.
        assertTrue(((ViewGroup) adView.findViewById(R.id.fd)).getChildAt(0) instanceof AdFitMediaView);
        assertEquals(Arrays.asList("impression"), events);
    }

    @Test
    public void adxRendererFillsTheBinderViewsAndRegistersTheAd() {
        final View media = new View(activity);
        // An anonymous ad that returns fixed text and a known media view, and records the
        // registration.
        ADXMediaViewNativeAd ad = new ADXMediaViewNativeAd() {
            @Override public void destroy() { }
            @Override public String getTitle() { return "Title"; }
            @Override public String getText() { return "Text"; }
            @Override public String getAdvertiserName() { return "Advertiser"; }
            @Override public String getCallToAction() { return "Open"; }
            @Override public View getMediaView() { return media; }
            @Override public View getAdIconView() { return null; }
            @Override public View getAdChoiceView() { return null; }
            @Override public void registerViewForInteraction(View view) { events.add("registered"); }
            @Override public void unregisterViewForInteraction(View view) { }
        };
        ADXMediaViewAdRenderer renderer = new ADXMediaViewAdRenderer(AdViewBinders.getAdxViewBinder("DFP_A"));

        View view = renderer.createAdView(activity, null);
        // Rendering fills the binder's text views, moves the media view in, and registers the view
        // for interaction.
        renderer.renderAdView(view, ad);

        assertEquals("Open", ((TextView) view.findViewById(R.id.x2)).getText().toString());
        assertEquals("Text", ((TextView) view.findViewById(R.id.no)).getText().toString());
        // The ad's media view is re-parented into the binder's media container.
        assertSame(view.findViewById(R.id.fd), media.getParent());
        // registerViewForInteraction is called exactly once.
        assertEquals(Arrays.asList("registered"), events);
    }

    @Test
    public void facebookNativeBannerMapsAudienceNetworkErrorsAndClicks() throws Exception {
        CustomEventNative adapter = AdHost.create("com.mopub.nativeads.FacebookNativeBanner");
        // An empty server map is passed to the load.
        adapter.loadNativeAd(activity, listener(), new HashMap<String, Object>(), new HashMap<String, String>());

        // the load itself is not run: Audience Network's dex does not load on the JVM
        NativeBannerAd fanAd = new NativeBannerAd(activity, "placement-1");
        // Built directly with the adapter's listener and the created NativeBannerAd, so the SDK
        // callbacks can be called by hand.
        FacebookNativeBanner.FacebookBannerNativeAd ad = new FacebookNativeBanner.FacebookBannerNativeAd(activity, fanAd, listener(), null);
        ad.setNativeEventListener(eventListener());
        // Each Audience Network error code is turned into a NativeErrorCode, and the expected list
        // gives the resulting order.
        ad.onError(fanAd, new AdError(1000, "network"));
        ad.onError(fanAd, new AdError(1002, "request"));
        // The expected list has four failures before "clicked" and no "loaded" entry.
        ad.onAdLoaded(fanAd);
        ad.onAdClicked(fanAd);

        assertEquals(Arrays.asList("failed " + NativeErrorCode.NETWORK_NO_FILL, "failed " + NativeErrorCode.CONNECTION_ERROR,
                "failed " + NativeErrorCode.NETWORK_INVALID_REQUEST, "failed " + NativeErrorCode.NETWORK_NO_FILL, "clicked"), events);
    }

    /**
     * Records load results as "failed <code>" or "loaded".
     */
    private CustomEventNative.CustomEventNativeListener listener() {
        return new CustomEventNative.CustomEventNativeListener() {
            @Override public void onNativeAdLoaded(BaseNativeAd ad) { events.add("loaded"); }
            @Override public void onNativeAdFailed(NativeErrorCode code) { events.add("failed " + code); }
        };
    }

    /**
     * Records rendering events as "impression" or "clicked".
     */
    private BaseNativeAd.NativeEventListener eventListener() {
        return new BaseNativeAd.NativeEventListener() {
            @Override public void onAdImpressed() { events.add("impression"); }
            @Override public void onAdClicked() { events.add("clicked"); }
        };
    }
}
