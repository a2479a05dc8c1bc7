package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.EdgeEffect;

/**
 * Instance methods act on one wrapped EdgeEffect; the static onPull works with any EdgeEffect.
 */
public final class EdgeEffectCompat {
   /**
    * Helper for accessing features in {@link android.widget.EdgeEffect}
    * in a backwards compatible fashion.
    */

    private EdgeEffect edgeEffect;

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public EdgeEffectCompat(Context context) {
        edgeEffect = new EdgeEffect(context);
    }

    /**
     * Call this when the user causes the edge to pull, dragging away from the
     * edge.
     *
     * The <code>displacement</code> parameter is ignored on platforms earlier
     * than API 21.
     *
     * @param edgeEffect the effect to pull
     * @param deltaDistance change in distance since the last call
     * @param displacement the displacement from the starting side of the
     *                     EdgeEffect
     */
    public static void onPull(@NonNull EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // The two-argument onPull exists only from API 21; earlier platforms drop the
        // displacement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edgeEffect.onPull(deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance);
        }
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean draw(Canvas canvas) {
        return edgeEffect.draw(canvas);
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public void finish() {
        edgeEffect.finish();
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean isFinished() {
        return edgeEffect.isFinished();
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean onAbsorb(int velocity) {
        // Always returns true.
        edgeEffect.onAbsorb(velocity);
        return true;
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean onPull(float deltaDistance) {
        edgeEffect.onPull(deltaDistance);
        return true;
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean onPull(float deltaDistance, float displacement) {
        // Goes through the static onPull, so the displacement takes effect only on API 21 and later.
        onPull(edgeEffect, deltaDistance, displacement);
        return true;
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean onRelease() {
        // Releases the pull, then reports whether the effect has already finished.
        edgeEffect.onRelease();
        return edgeEffect.isFinished();
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public void setSize(int width, int height) {
        edgeEffect.setSize(width, height);
    }
}
