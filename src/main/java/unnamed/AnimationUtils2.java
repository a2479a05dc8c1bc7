/*
 * Shared, ready-made animation interpolators plus integer and float linear interpolation helpers.
 * The interpolators are static finals created once when the class loads, so every caller reuses
 * the same instances.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimationUtils2 {
    public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR =
            new FastOutSlowInInterpolator();
    public static final TimeInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR =
            new LinearOutSlowInInterpolator();
    public static final TimeInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR =
            new FastOutLinearInInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR =
            new DecelerateInterpolator();

    /**
     * Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}.
     */
    public static int lerpInt(int startValue, int endValue, float fraction) {
        // The rounded step is added to startValue, so 10 to 20 at 0.25 gives 10 + round(2.5) = 13,
        // while 20 to 10 at 0.25 gives 20 + round(-2.5) = 18, because Math.round rounds halves
        // upward.
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    /**
     * Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        // A fraction outside 0 to 1 extrapolates; for example, 2 to 6 at 1.5 gives 8.
        return startValue + (fraction * (endValue - startValue));
    }
}
