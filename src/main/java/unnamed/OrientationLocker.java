/*
 * Locks an activity's screen orientation for an ad. The constructor reads the display rotation and
 * whether the device is a tablet once, and precomputes the matching fixed orientation, so later
 * rotation changes are not seen. applyAdOrientation() requests that precomputed orientation when
 * the ad reports a locked orientation and a mapping exists. Otherwise it applies the ad's portrait
 * or landscape preference, choosing the reverse variant for certain rotations. Every request goes
 * through setOrientation(), which swallows any Throwable.
 */
package unnamed;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
import static android.view.Surface.ROTATION_0;
import static android.view.Surface.ROTATION_180;
import static android.view.Surface.ROTATION_270;
import static android.view.Surface.ROTATION_90;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdkUtils;

public class OrientationLocker {

    private final AppLovinFullscreenActivity activity;
    private final boolean tablet;
    private final int rotation;
    private final int orientation;

    public OrientationLocker(AppLovinFullscreenActivity appLovinFullscreenActivity) {
        activity = appLovinFullscreenActivity;
        rotation = Utils.getRotation(appLovinFullscreenActivity);
        tablet = AppLovinSdkUtils.isTablet(appLovinFullscreenActivity);
        orientation = resolveOrientation(rotation, tablet);
    }

    private void setOrientation(int orientation) {
        // Any failure of setRequestedOrientation() is ignored, leaving the current orientation in
        // place.
        try {
            activity.setRequestedOrientation(orientation);
        } catch (Throwable th) {
        }
    }

    // Maps the current display rotation to the matching fixed screen orientation.
    private int resolveOrientation(int rotation, boolean tablet) {
        // Tablets treat ROTATION_0 as landscape and phones treat it as portrait, so ROTATION_90
        // gives REVERSE_PORTRAIT on a tablet but LANDSCAPE on a phone.
        if (tablet) {
            if (rotation == ROTATION_0) {
                return SCREEN_ORIENTATION_LANDSCAPE;
            } else if (rotation == ROTATION_90) {
                return SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else if (rotation == ROTATION_180) {
                return SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (rotation == ROTATION_270) {
                return SCREEN_ORIENTATION_PORTRAIT;
            } else {
                // Any other rotation value yields UNSPECIFIED, which makes applyAdOrientation()
                // take the preference path instead.
                return SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } else if (rotation == ROTATION_0) {
            return SCREEN_ORIENTATION_PORTRAIT;
        } else {
            if (rotation == ROTATION_90) {
                return SCREEN_ORIENTATION_LANDSCAPE;
            }
            if (rotation == ROTATION_180) {
                return SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
            if (rotation == ROTATION_270) {
                return SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            return SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

    private void applyLockedOrientation(Ad2.ActivityPortrait activityPortrait, int rotation, boolean tablet) {
        int requestedOrientation;
        // Only the exact rotation named in each branch picks the reverse variant; for example, a
        // phone at ROTATION_90 that wants portrait still gets PORTRAIT.
        if (activityPortrait == Ad2.ActivityPortrait.ACTIVITY_PORTRAIT) {
            if (tablet) {
                if (rotation == ROTATION_90) {
                    requestedOrientation = SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    requestedOrientation = SCREEN_ORIENTATION_PORTRAIT;
                }
            } else {
                if (rotation == ROTATION_180) {
                    requestedOrientation = SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    requestedOrientation = SCREEN_ORIENTATION_PORTRAIT;
                }
            }
        } else if (activityPortrait == Ad2.ActivityPortrait.ACTIVITY_LANDSCAPE) {
            if (tablet) {
                if (rotation == ROTATION_180) {
                    requestedOrientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE;
                }
            } else {
                if (rotation == ROTATION_270) {
                    requestedOrientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE;
                }
            }
        } else {
            // Any other preference requests nothing, keeping the activity's current orientation.
            return;
        }
        setOrientation(requestedOrientation);
    }

    public void applyAdOrientation(Ad2 ad) {
        // A locked ad gets the orientation matching how the device was held at construction;
        // without a usable mapping it falls back to the ad's stated orientation.
        if (ad.isOrientationLocked() && orientation != SCREEN_ORIENTATION_UNSPECIFIED) {
            setOrientation(orientation);
        } else {
            applyLockedOrientation(ad.getOrientation(), rotation, tablet);
        }
    }
}
