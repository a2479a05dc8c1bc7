// Stand-in for com.adxcorp.nativead.NativeAdFactory of the AD(X) library (not served). It serves no ads:
// a load is answered on the main thread with onFailure(adUnitId) to the registered listeners, once for
// the loads of a unit made before the answer.
package com.adxcorp.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.ADXViewBinder;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NativeAdFactory {
    private static final String TAG = "NativeAdFactory";
    private static final List<NativeAdListener> listeners = new ArrayList<>();
    private static final Set<String> loading = new HashSet<>();

    public interface NativeAdListener {
        void onSuccess(String adUnitId, NativeAd nativeAd);

        void onFailure(String adUnitId);
    }

    public static void init(Context context) {
    }

    public static void addListener(NativeAdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // Binders lay out served ads; none are served here.
    public static void setViewBinder(String adUnitId, ViewBinder viewBinder) {
    }

    public static void setAdxViewBinder(String adUnitId, ADXViewBinder viewBinder) {
    }

    public static void preloadAd(String adUnitId) {
        Log.i(TAG, "preloadAd " + adUnitId + ": no fill");
    }

    public static void loadAd(final String adUnitId) {
        Log.i(TAG, "loadAd " + adUnitId + ": no fill");
        if (!loading.add(adUnitId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading.remove(adUnitId);
                for (NativeAdListener listener : new ArrayList<>(listeners)) {
                    listener.onFailure(adUnitId);
                }
            }
        });
    }

    // No ad is ever loaded, so there is no view to give.
    public static View getNativeAdView(Context context, String adUnitId, ViewGroup parent, NativeAd.MoPubNativeEventListener listener) {
        return null;
    }
}
