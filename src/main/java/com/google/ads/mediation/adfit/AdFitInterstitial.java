/*
 * Presents an AdFit banner view full screen inside a translucent dialog, acting as a custom-event
 * interstitial. requestInterstitialAd parses app_code, creates the dialog and the view, and wires
 * a forwarder. The forwarder marks the dialog ready on load and maps dialog show and dismiss to
 * opened and closed. showInterstitial shows the dialog only once it is ready. The dialog's
 * onCreate, which runs when it is first shown, places the view into its layout.
 */
package com.google.ads.mediation.adfit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.adxcorp.library.standard.R;
import com.adxcorp.util.ADXLogUtil;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import org.json.JSONObject;

import androidx.annotation.NonNull;

public class AdFitInterstitial implements CustomEventInterstitial {

    private static final String adapterPackage = "com.google.ads.mediation.adfit";
    private static final String appCodeKey = "app_code";
    /**
     * The inner dialog reads this field when it builds its layout, so it must be set before the
     * dialog is first shown.
     */
    private BannerAdView bannerAdView;
    private AdFitInterstitialDialog dialog;


    @Override
    public void onDestroy() {
        if (dialog != null) {
            // The dialog is dismissed before the view is destroyed. If it was showing, the
            // forwarder's dismiss listener then reports the ad closed.
            dialog.dismiss();
            dialog = null;
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    @Override
    public void onResume() {
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {
        ADXLogUtil.logEvent("AdFit", "Interstitial", "Load");

        String app_code;

        try {
            JSONObject jsonObject = new JSONObject(serverParameter);
            app_code = jsonObject.getString(appCodeKey);
        } catch (Exception e) {
            // This reports the bare error code 1 and returns before any dialog or view is created.
            customEventInterstitialListener.onAdFailedToLoad(1);
            return;
        }

        // The dialog must exist before the forwarder, because the forwarder's constructor installs
        // show and dismiss listeners on it.
        dialog = new AdFitInterstitialDialog(context);
        bannerAdView = new BannerAdView(context);
        bannerAdView.setClientId(app_code);
        bannerAdView.setAdListener(new AdFitInterstitialEventForwarder(customEventInterstitialListener, bannerAdView, dialog));
        bannerAdView.loadAd();
    }

    @Override
    public void showInterstitial() {
        // ready is false until the forwarder sees a load. Any exception thrown by show is
        // swallowed.
        try {
            if (dialog != null && dialog.isReady()) {
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A non-static inner class, so that onCreate can read the outer bannerAdView field.
     */
    public class AdFitInterstitialDialog extends Dialog {

        private RelativeLayout contentLayout;
        private View closeButton;
        /**
         * Written by the forwarder: true after a load and false after a failure.
         */
        private boolean ready;

        public AdFitInterstitialDialog(@NonNull Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
        }

        public boolean isReady() {
            return ready;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must provide adfit_content_layout and btn_close_ad, which are looked up
            // next.
            setContentView(R.layout.adfit_interstitial_view);
            contentLayout = findViewById(R.id.adfit_content_layout);
            contentLayout.addView(bannerAdView);
            closeButton = findViewById(R.id.btn_close_ad);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing here fires the dismiss listener, which reports the ad closed.
                    dismiss();
                }
            });
        }
    }
}
