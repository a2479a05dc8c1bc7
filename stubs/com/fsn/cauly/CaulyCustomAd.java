// Stand-in for com.fsn.cauly.CaulyCustomAd (Cauly SDK, not served). It serves no ads: requestAdData answers
// onFailedAd(200, no fill) on the main thread, and the ad list stays empty.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaulyCustomAd {
    public static final int NO_FILL = 200;

    private final Context context;
    private CaulyCustomAdListener listener;
    private CaulyAdInfo adInfo;

    public CaulyCustomAd(Context context) {
        this.context = context;
    }

    public void setCustomAdListener(CaulyCustomAdListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void requestAdData(int type, int count) {
        Log.i("Cauly", "requestAdData " + (adInfo == null ? null : adInfo.appCode) + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedAd(NO_FILL, "No fill.");
                }
            }
        });
    }

    public List<HashMap<String, Object>> getAdsList() {
        return new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public String getOptoutUrl(String appCode, String adId) {
        return null;
    }

    public void sendImpressInform(String adId) {
    }
}
