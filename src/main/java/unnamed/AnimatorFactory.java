/*
 * Builds the animators that move and pulse the floating widget's buttons. createMove drives the
 * window's position through BaseWidget.moveTo from a pair of coordinate animators.
 * createScaleAnimator pulses the button's view in place. Both return sets that the caller must
 * start.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animations of the widget's buttons: moving a button's window, scaling its view.
 */
public final class AnimatorFactory {

    private AnimatorFactory() {
    }

    /** Moves the widget's window to (x, y). */
    public static AnimatorSet createMove(final BaseWidget widget, int x, int y, long durationMs) {
        MoveAnimators move = MoveAnimators.create(widget.getLayoutParams().x, widget.getLayoutParams().y, x, y);
        ValueAnimator.AnimatorUpdateListener update = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated values are cast to Integer, so the animators MoveAnimators makes
                // must produce int values, or this throws ClassCastException on the first frame.
                widget.moveTo((Integer) move.getAnimatorX().getAnimatedValue(), (Integer) move.getAnimatorY().getAnimatedValue());
            }
        };
        // Only the Y animator gets the listener. Both animators play together over the same
        // duration, so each of its updates reads both current values and moves the window once per
        // frame instead of twice.
        move.getAnimatorY().addUpdateListener(update);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(move.getAnimatorX(), move.getAnimatorY());
        set.setDuration(durationMs);
        return set;
    }

    /** Scales the widget's view from one size to another and back. */
    public static Animator createScaleAnimator(BaseWidget widget, float from, float to) {
        View view = widget.getView();
        AnimatorSet set = new AnimatorSet();
        // Going from, to, from makes a pulse that returns to its start size. For example, 1, 1.2,
        // 1 grows the view to 120% and back within the 200 ms.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to, from),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to, from));
        set.setDuration(200);
        return set;
    }
}
