/*
 * Wraps an app's MaxAdListener and delivers hidden events to it. onAdShown starts a hide timer
 * when a minimum duration is given and starts expiration tracking when the ad asks for it.
 * onAdDismissed stops both. onAdDisplayed posts onAdHidden to the UI thread after the ad's hide
 * delay.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdListenerForwarder implements AdExpirationTracker.Listener, AdDisplayTimer.Listener {

    private final MaxAdListener listener;

    private final AdExpirationTracker fullscreenAdTracker;
    private final AdDisplayTimer delayedHider;

    public MaxAdListenerForwarder(SdkContext sdk, MaxAdListener listener) {
        this.listener = listener;
        this.fullscreenAdTracker = new AdExpirationTracker(sdk);
        this.delayedHider = new AdDisplayTimer(sdk, this);
    }

    /**
     * Static accessor that the anonymous Runnable in onAdDisplayed uses to reach the wrapped
     * listener.
     */
    public static MaxAdListener getListener(MaxAdListenerForwarder forwarder) {
        return forwarder.listener;
    }

    @Override
    public void onAdHidden2(MaxAdInfo maxAdInfo) {
        listener.onAdHidden(maxAdInfo);
    }

    @Override
    public void onAdDisplayed(final MaxAdInfo adInfo) {
        long delayMillis = adInfo.getHideDelayMillis();

        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {

            @Override
            public void run() {
                getListener(MaxAdListenerForwarder.this).onAdHidden(adInfo);
            }
        }, delayMillis);
    }

    /**
     * Stops both the timer and the tracker that onAdShown may have started.
     */
    public void onAdDismissed(final MaxAd ad) {
        delayedHider.cancel();
        fullscreenAdTracker.stopTracking();
    }

    public void onAdShown(MaxAdInfo adInfo) {
        long minDurationMillis = adInfo.getMinDurationMillis();

        // Zero still schedules the timer; only a negative value such as -1 skips it.
        if (minDurationMillis >= 0) {
            delayedHider.schedule(adInfo, minDurationMillis);
        }

        if (adInfo.shouldTrackExpiration()) {
            fullscreenAdTracker.startTracking(adInfo, this);
        }
    }
}
