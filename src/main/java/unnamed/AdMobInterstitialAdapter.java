/*
 * Interstitial adapter that loads an ad through InterstitialAd.load and shows the loaded ad object
 * in an activity, or reports a not-loaded error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdMobInterstitialAdapter extends BaseAdAdapter<InterstitialAd> {

    public AdMobInterstitialAdapter(Context context, AdUnitConfig unit, AdEventListener listener, AdErrorHandler errorHandler, AdEventListener2 listener2) {
        super(context, listener, unit, errorHandler);
        // loadAd casts adListener to AdAdapterListener, so this replacement must keep that type.
        adListener = new AdAdapterListener(listener2, this);
    }

    @Override
    public void showAd(Activity activity) {
        // If there is no ad object, an error is reported instead of showing an ad.
        if (adObject != null) {
            adObject.show(activity);
        } else {
            errorHandler.handleError(AdErrorFactory.adNotLoaded(adUnitConfig));
        }
    }

    @Override
    public void loadAd(AdRequest request, AdLoadCallback callback) {
        InterstitialAd.load(context, adUnitConfig.getAdUnitId(), request, ((AdAdapterListener) adListener).getAdLoadCallback());
    }
}
