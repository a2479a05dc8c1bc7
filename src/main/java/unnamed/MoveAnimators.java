package unnamed;

import android.animation.ValueAnimator;

/**
 * A pair of int animators that move an overlay from one point to another, one per axis.
 */
public class MoveAnimators {
    private final ValueAnimator animatorX;
    private final ValueAnimator animatorY;

    private MoveAnimators(ValueAnimator animatorX, ValueAnimator animatorY) {
        this.animatorX = animatorX;
        this.animatorY = animatorY;
    }

    public static MoveAnimators create(int fromX, int fromY, int toX, int toY) {
        return new MoveAnimators(ValueAnimator.ofInt(fromX, toX), ValueAnimator.ofInt(fromY, toY));
    }

    public ValueAnimator getAnimatorX() {
        return animatorX;
    }

    public ValueAnimator getAnimatorY() {
        return animatorY;
    }
}
