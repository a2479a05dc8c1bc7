package unnamed;

import android.view.Gravity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinFullscreenActivity;

public class FullscreenAdDialog extends FullscreenAdDialogBase {

    public FullscreenAdDialog(Ad2 ad, AppLovinFullscreenActivity activity, SdkContext sdk) {
        super(ad, activity, sdk);
    }

    /**
     * The ad view is added before the overlay, so the overlay sits above it. The content view is
     * set last, once its children are in place.
     */
    public void showAd(com.applovin.impl.adview.n overlay, AppLovinAdView adView) {
        // Add the adView to our layout
        mContentView.addView(adView);

        if (overlay != null) {
            // Place the overlay at the top, on the left or right side depending on the ad
            int gravity = Gravity.TOP;
            // For example TOP | RIGHT when the ad is not left-aligned.
            gravity |= mAd.isLeftAligned() ? Gravity.LEFT : Gravity.RIGHT;

            addOverlay(mAd.getOverlaySize(), gravity, overlay);
        }

        mActivity.setContentView(mContentView);
    }
}
