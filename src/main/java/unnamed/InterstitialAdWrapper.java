/*
 * Adapts Google Mobile Ads callbacks for an interstitial ad into calls on an AdEventListener2,
 * forwarding each event unchanged except load failures, which are flattened to the error code and
 * the error's string form. An optional AdLoadCallback, set later through setCallback, is also told
 * about successful loads.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdWrapper {
    private InterstitialAd interstitialAd;
    private AdEventListener2 eventListener;
    private AdLoadCallback callback;

    /**
     * Every handler calls eventListener without a null check, so the wrapper needs a non-null
     * listener before the ad reports any event.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            eventListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            eventListener.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            eventListener.onAdFailedToLoad(adError.getCode(), adError.toString());
        }

        @Override
        public void onAdLeftApplication() {
            eventListener.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            eventListener.onAdLoaded();
            // The callback is optional and runs after eventListener, so the event listener always
            // hears of a load first.
            if (callback != null)
                callback.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            eventListener.onAdOpened();
        }
    };

    /**
     * Returns the same listener instance on every call; nothing is forwarded until the caller
     * attaches it to an ad.
     */
    public AdListener getAdListener() {
        return adListener;
    }

    public void setCallback(AdLoadCallback adLoadCallback) {
        this.callback = adLoadCallback;
    }

    public InterstitialAdWrapper(InterstitialAd interstitialAd, AdEventListener2 eventListener) {
        this.interstitialAd = interstitialAd;
        this.eventListener = eventListener;
    }
}
