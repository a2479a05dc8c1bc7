package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.EdgeEffect;

/**
 * Instance methods act on one wrapped EdgeEffect; the static e works with any EdgeEffect.
 */
public final class EdgeEffectCompat {
   /**
    * Helper for accessing features in {@link android.widget.EdgeEffect}
    * in a backwards compatible fashion.
    */

    private EdgeEffect a;

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public EdgeEffectCompat(Context context) {
        a = new EdgeEffect(context);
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
    public static void e(@NonNull EdgeEffect edgeEffect, float deltaDistance, float displacement) {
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
        return a.draw(canvas);
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public void finish() {
        a.finish();
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean isFinished() {
        return a.isFinished();
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean d(int velocity) {
        // Always returns true.
        a.onAbsorb(velocity);
        return true;
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean f(float deltaDistance) {
        a.onPull(deltaDistance);
        return true;
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean g(float deltaDistance, float displacement) {
        // Goes through e, so the displacement takes effect only on API 21 and later.
        e(a, deltaDistance, displacement);
        return true;
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public boolean h() {
        // Releases the pull, then reports whether the effect has already finished.
        a.onRelease();
        return a.isFinished();
    }

    /**
     * @deprecated Use {@link EdgeEffect} instead.
     */
    @Deprecated
    public void setSize(int width, int height) {
        a.setSize(width, height);
    }
}
