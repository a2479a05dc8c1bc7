package com.google.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the ad SDK host does in the tests: creates an adapter from its class name and records what it reports. */
public class AdHost implements CustomEventBannerListener, CustomEventInterstitialListener {
    public final List<String> events = new ArrayList<>();
    public View bannerView;

    @SuppressWarnings("unchecked")
    public static <T> T create(String className) throws Exception {
        return (T) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** The value of a private field: where an adapter keeps the SDK object that the SDK answers through. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** True when a stand-in logged that it was asked to load with this text (ids). */
    public static boolean sdkLogged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    public static String error(AdError e) {
        return "failed " + e.getCode();
    }

    @Override public void onAdLoaded(View view) { bannerView = view; events.add("loaded"); }
    @Override public void onAdLoaded() { events.add("loaded"); }
    @Override public void onAdFailedToLoad(AdError adError) { events.add(error(adError)); }
    @Override public void onAdFailedToLoad(int errorCode) { events.add("failed int " + errorCode); }
    @Override public void onAdClicked() { events.add("clicked"); }
    @Override public void onAdOpened() { events.add("opened"); }
    @Override public void onAdClosed() { events.add("closed"); }
    @Override public void onAdLeftApplication() { events.add("left"); }
}
