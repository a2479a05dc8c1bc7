/*
 * Records each TextView's horizontal scale under one key at both the start and the end capture. It
 * then builds a ValueAnimator that sets scaleX and scaleY together from the start value to the end
 * value. A missing value counts as 1.0, and no animator is made when either side is absent or not
 * a TextView, or when the two scales match.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.Map;

/**
 * This {@link Transition} captures the scale properties of TextViews before and after
 * the scene change and animates them during the transition.
 */
@y1(y1.a.LIBRARY_GROUP)
public class TextScaleTransition extends Transition {
    private static final String TEXT_SCALE_KEY = "android:textscale:scale";

    private void captureTextScale(vt0 transitionValues) {
        View view = transitionValues.b;
        if (view instanceof TextView) {
            TextView textview = (TextView) view;
            // Only scaleX is recorded; the animator then applies that single value to both axes.
            transitionValues.a.put(TEXT_SCALE_KEY, textview.getScaleX());
        }
    }

    /**
     * k and n run the same capture, so start and end values are recorded the same way.
     */
    @Override
    public void k(vt0 transitionValues) {
        captureTextScale(transitionValues);
    }

    @Override
    public void n(vt0 transitionValues) {
        captureTextScale(transitionValues);
    }

    @Override
    public Animator createAnimator(
            ViewGroup sceneRoot,
            vt0 startValues,
            vt0 endValues) {
        if (startValues == null || endValues == null
                || !(startValues.b instanceof TextView)
                || !(endValues.b instanceof TextView)) {
            return null;
        }
        // The end-scene view is the one animated.
        final TextView view = (TextView) endValues.b;
        Map<String, Object> startVals = startValues.a;
        Map<String, Object> endVals = endValues.a;
        // A value captured without the key defaults to 1.0; for example, start 1.0 and end 1.5
        // animates the scale from 1.0 up to 1.5.
        float startSize = startVals.get(TEXT_SCALE_KEY) != null
                ? (Float)startVals.get(TEXT_SCALE_KEY) : 1.0f;
        float endSize = endVals.get(TEXT_SCALE_KEY) != null
                ? (Float)endVals.get(TEXT_SCALE_KEY) : 1.0f;
        // Returning null leaves this view out of the transition, since there is no change to
        // animate.
        if (startSize == endSize) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                view.setScaleX(animatedValue);
                view.setScaleY(animatedValue);
            }
        });
        return animator;
    }
}
