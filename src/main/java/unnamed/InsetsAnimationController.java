/*
 * Presents one window-insets animation controller API over two backends chosen at construction: a
 * platform WindowInsetsAnimationController on API 30+, or a BaseImpl fallback on older versions.
 * Every public method forwards to the single impl field, except isReady, which is derived from
 * isFinished and isCancelled. Api30Impl converts between the Insets type used here and platform
 * insets with Insets.of and toPlatformInsets. The fallback answers with fixed neutral values and
 * ignores writes, so callers can use the same code on any API level.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.os.Build;
import android.view.WindowInsetsAnimationController;

public final class InsetsAnimationController {

    /**
     * Set once in a constructor and never replaced, so the backend is fixed for the object's
     * lifetime.
     */
    private final BaseImpl impl;

    /**
     * Only available pre-{@link android.os.Build.VERSION_CODES#R}
     *
     * @see InsetsAnimationController(WindowInsetsAnimationController) for a
     * controller available on API 30+
     */
    public InsetsAnimationController() {
        // The no-argument constructor is rejected on R and later, which forces callers there to
        // supply a real platform controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            throw new UnsupportedOperationException("On API 30+, the constructor taking a "
                    + WindowInsetsAnimationController.class.getSimpleName() + " as parameter");
        }
        // Below R the fallback reports cancelled and not finished, so isReady on this wrapper
        // returns false.
        impl = new BaseImpl();
    }

    /**
     * There is no runtime version check here; the API 30 requirement is only declared by the
     * annotation, and the platform type must exist at runtime.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    public InsetsAnimationController(@NonNull WindowInsetsAnimationController controller) {
        impl = new Api30Impl(controller);
    }

    public void finish(boolean shown) {
        impl.finish(shown);
    }

    /**
     * @see WindowInsetsAnimationController#getCurrentAlpha()
     */
    public float getCurrentAlpha() {
        return impl.getCurrentAlpha();
    }

    /**
     * @see WindowInsetsAnimationController#getCurrentFraction()
     */
    @FloatRange(from = 0.0, to = 1.0)
    public float getCurrentFraction() {
        return impl.getCurrentFraction();
    }

    /**
     * @see WindowInsetsAnimationController#getCurrentInsets()
     */
    @NonNull
    public Insets getCurrentInsets() {
        return impl.getCurrentInsets();
    }

    /**
     * @see WindowInsetsAnimationController#getHiddenStateInsets()
     */
    @NonNull
    public Insets getHiddenStateInsets() {
        return impl.getHiddenStateInsets();
    }

    /**
     * @see WindowInsetsAnimationController#getShownStateInsets()
     */
    @NonNull
    public Insets getShownStateInsets() {
        return impl.getShownStateInsets();
    }

    /**
     * @see WindowInsetsAnimationController#getTypes()
     */
    public int getTypes() {
        return impl.getTypes();
    }

    /**
     * @see WindowInsetsAnimationController#isCancelled()
     */
    public boolean isCancelled() {
        return impl.isCancelled();
    }

    /**
     * @see WindowInsetsAnimationController#isFinished()
     */
    public boolean isFinished() {
        return impl.isFinished();
    }

    /**
     * @see WindowInsetsAnimationController#isReady()
     */
    public boolean isReady() {
        // Computed locally rather than via impl.isReady. With BaseImpl, isFinished is false and
        // isCancelled is true, so the result is !false && !true, which is false.
        return !isFinished() && !isCancelled();
    }

    /**
     * @see WindowInsetsAnimationController#setInsetsAndAlpha(Insets, float, float)
     */
    public void setInsetsAndAlpha(@Nullable Insets insets,
            @FloatRange(from = 0.0, to = 1.0) float alpha,
            @FloatRange(from = 0.0, to = 1.0) float fraction) {
        // A null insets value is passed through unchanged; each backend decides how to handle it.
        impl.setInsetsAndAlpha(insets, alpha, fraction);
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static class Api30Impl extends BaseImpl {

        /**
         * Every override in this class forwards to this platform controller.
         */
        private final WindowInsetsAnimationController controller;

        public Api30Impl(@NonNull WindowInsetsAnimationController controller) {
            this.controller = controller;
        }

        @Override
        public void finish(boolean shown) {
            controller.finish(shown);
        }

        @Override
        public float getCurrentAlpha() {
            return controller.getCurrentAlpha();
        }

        @Override
        public float getCurrentFraction() {
            return controller.getCurrentFraction();
        }

        @Override
        @NonNull
        public Insets getCurrentInsets() {
            // Converts the platform insets into the Insets type returned by this API.
            return Insets.of(controller.getCurrentInsets());
        }

        @Override
        @NonNull
        public Insets getHiddenStateInsets() {
            return Insets.of(controller.getHiddenStateInsets());
        }

        @Override
        @NonNull
        public Insets getShownStateInsets() {
            return Insets.of(controller.getShownStateInsets());
        }

        @Override
        public int getTypes() {
            return controller.getTypes();
        }

        @Override
        public boolean isCancelled() {
            return controller.isCancelled();
        }

        @Override
        public boolean isFinished() {
            return controller.isFinished();
        }

        @Override
        public boolean isReady() {
            // This override is reached only when an Api30Impl is called directly, because the
            // outer isReady does not delegate to it.
            return controller.isReady();
        }

        @Override
        public void setInsetsAndAlpha(@Nullable Insets insets, float alpha, float fraction) {
            // The null check avoids calling toPlatformInsets on null and passes null straight to
            // the platform controller.
            controller.setInsetsAndAlpha(insets == null ? null : insets.toPlatformInsets(),
                    alpha, fraction);
        }
    }

    /**
     * Fallback backend: each getter returns a constant such as 0 or Insets.NONE, and each setter
     * does nothing.
     */
    public static class BaseImpl {

        public void finish(boolean shown) {
            // NO-OP
        }

        public float getCurrentAlpha() {
            return 0f;
        }

        @FloatRange(from = 0.0, to = 1.0)
        public float getCurrentFraction() {
            return 0f;
        }

        @NonNull
        public Insets getCurrentInsets() {
            return Insets.NONE;
        }

        @NonNull
        public Insets getHiddenStateInsets() {
            return Insets.NONE;
        }

        @NonNull
        public Insets getShownStateInsets() {
            return Insets.NONE;
        }

        public int getTypes() {
            return 0;
        }

        /**
         * Returning true here is what makes the outer isReady evaluate to false for the fallback.
         */
        public boolean isCancelled() {
            return true;
        }

        public boolean isFinished() {
            return false;
        }

        public boolean isReady() {
            return false;
        }

        /**
         * Inputs are accepted but discarded, so later getters still return their constants.
         */
        public void setInsetsAndAlpha(@Nullable Insets insets,
                @FloatRange(from = 0.0, to = 1.0) float alpha,
                @FloatRange(from = 0.0, to = 1.0) float fraction) {
            // NO-OP
        }
    }
}
