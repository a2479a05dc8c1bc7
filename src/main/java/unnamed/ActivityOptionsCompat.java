/*
 * Wraps the platform's activity launch options in one type that can be built on any API level.
 * Each static factory checks the running SDK against the level its animation needs. If the check
 * passes, it returns an ActivityOptionsImpl around the platform ActivityOptions; otherwise it
 * returns a plain ActivityOptionsCompat, which stores nothing. ActivityOptionsImpl forwards calls
 * to the wrapped options and adds its own SDK checks for launch bounds and usage reports. Callers
 * can therefore chain calls and call toBundle without checking the version themselves.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

public class ActivityOptionsCompat {
    public static final String EXTRA_USAGE_TIME_PACKAGES = "android.usage_time_packages";
    public static final String EXTRA_USAGE_TIME = "android.activity.usage_time";

    /**
     * Needs API 23 here; on older devices the caller gets the base object, whose toBundle returns
     * null.
     */
    @NonNull
    public static ActivityOptionsCompat makeBasic() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new ActivityOptionsImpl(ActivityOptions.makeBasic())
                : new ActivityOptionsCompat();
    }

    @NonNull
    public static ActivityOptionsCompat makeClipRevealAnimation(@NonNull View source,
                                                                int startX, int startY, int width, int height) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new ActivityOptionsImpl(ActivityOptions.makeClipRevealAnimation(source, startX,
                startY, width, height)) : new ActivityOptionsCompat();
    }

    /**
     * Gated on API 16, the level ActivityOptionsImpl is annotated with; the scale-up and thumbnail
     * factories below use the same gate.
     */
    @NonNull
    public static ActivityOptionsCompat makeCustomAnimation(@NonNull Context context,
                                                            int enterResId, int exitResId) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? new ActivityOptionsImpl(ActivityOptions.makeCustomAnimation(context, enterResId,
                exitResId)) : new ActivityOptionsCompat();
    }

    @NonNull
    public static ActivityOptionsCompat makeScaleUpAnimation(@NonNull View source,
                                                             int startX, int startY, int startWidth, int startHeight) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? new ActivityOptionsImpl(ActivityOptions.makeScaleUpAnimation(source, startX,
                startY, startWidth, startHeight)) : new ActivityOptionsCompat();
    }
    /**
     * Shared-element transitions need API 21; below that the result carries no animation at all.
     */
    @NonNull
    public static ActivityOptionsCompat makeSceneTransitionAnimation(@NonNull Activity activity,
                                                                     @NonNull View sharedElement, @NonNull String sharedElementName) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ActivityOptionsImpl(ActivityOptions.makeSceneTransitionAnimation(activity,
                sharedElement, sharedElementName)) : new ActivityOptionsCompat();
    }
    @NonNull
    public static ActivityOptionsCompat makeSceneTransitionWithPairs(
            @NonNull Activity activity, ViewNamePair<View, String> ... sharedElements) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null varargs array stays null and is passed to the platform as null; a null entry
            // inside the array would fail when its first field is read.
            Pair<View, String>[] pairs = null;
            if (sharedElements != null) {
                pairs = new Pair[sharedElements.length];
                for (int i = 0; i < sharedElements.length; i++) {
                    // Copies each ViewNamePair into an android.util.Pair, the type the platform
                    // method takes.
                    pairs[i] = Pair.create(sharedElements[i].first, sharedElements[i].second);
                }
            }
            return new ActivityOptionsImpl(
                    ActivityOptions.makeSceneTransitionAnimation(activity, pairs));
        } else {
            return new ActivityOptionsCompat();
        }
    }
    @NonNull
    public static ActivityOptionsCompat makeTaskLaunchBehind() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ActivityOptionsImpl(ActivityOptions.makeTaskLaunchBehind())
                : new ActivityOptionsCompat();
    }
    @NonNull
    public static ActivityOptionsCompat makeThumbnailScaleUpAnimation(@NonNull View source,
                                                                      @NonNull Bitmap thumbnail, int startX, int startY) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? new ActivityOptionsImpl(ActivityOptions.makeThumbnailScaleUpAnimation(source,
                thumbnail, startX, startY)) : new ActivityOptionsCompat();
    }

    /**
     * The base methods below are what the fallback objects run: they hold no options, so reads
     * give null and writes are dropped.
     */
    @Nullable
    public Rect getLaunchBounds() {
        return null;
    }

    @NonNull
    public ActivityOptionsCompat setLaunchBounds(@Nullable Rect screenSpacePixelRect) {
        return this;
    }

    @Nullable
    public Bundle toBundle() {
        return null;
    }

    public void update(@NonNull ActivityOptionsCompat otherOptions) {
    }

    public void requestUsageTimeReport(@NonNull PendingIntent receiver) {

    }

    /**
     * Holds one platform ActivityOptions and delegates to it; the factories create it only when
     * their SDK check passes.
     */
    @RequiresApi(16)
    public static class ActivityOptionsImpl extends ActivityOptionsCompat {
        private final ActivityOptions options;

        public ActivityOptionsImpl(ActivityOptions activityOptions) {
            options = activityOptions;
        }

        @Override
        public Rect getLaunchBounds() {
            // Launch bounds need API 24; below that the getter reports none even though options
            // exist.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return null;
            return options.getLaunchBounds();
        }

        @Override
        @NonNull
        public ActivityOptionsCompat setLaunchBounds(@Nullable Rect screenSpacePixelRect) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return this;
            // Returns a new wrapper around whatever the platform call returns, not this, so chain
            // on the returned object.
            return new ActivityOptionsImpl(options.setLaunchBounds(screenSpacePixelRect));
        }

        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }

        @Override
        public void update(@NonNull ActivityOptionsCompat otherOptions) {
            // Merging works only between two wrappers; a base fallback object has no platform
            // options, so it is skipped without effect.
            if (otherOptions instanceof ActivityOptionsImpl) {
                ActivityOptionsImpl otherOptionsImpl = (ActivityOptionsImpl)otherOptions;
                options.update(otherOptionsImpl.options);
            }
        }

        @Override
        public void requestUsageTimeReport(@NonNull PendingIntent receiver) {
            // Usage-time reports are requested only on API 23 and later; on older devices the
            // receiver is not registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                options.requestUsageTimeReport(receiver);
            }
        }
    }
}
