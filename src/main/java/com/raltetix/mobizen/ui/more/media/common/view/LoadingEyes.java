/*
 * A loading indicator that builds its content only when needed: setting it VISIBLE inflates a
 * layout, adds it as the only child and spins three views inside it in endless rotation together.
 * Setting it INVISIBLE or GONE, or detaching it from the window, cancels the animations and drops
 * every reference, so the next VISIBLE call inflates and builds everything again. The animatorSet
 * field acts as the running marker for both paths. The constructors start nothing; the animations
 * begin from setVisibility(VISIBLE).
 */
package com.raltetix.mobizen.ui.more.media.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltetix.mvagent.R;

public class LoadingEyes extends LinearLayout {
    private ViewGroup eyesView = null;
    private LinearLayout.LayoutParams layoutParams = null;

    /**
     * Non-null exactly while the animations run; start and stop both test it, so repeated VISIBLE
     * calls do not stack animators and repeated hides do nothing.
     */
    private AnimatorSet animatorSet = null;

    private ObjectAnimator eyeAnimatorOne = null;
    private ObjectAnimator eyeAnimatorTwo = null;
    private ObjectAnimator eyeAnimatorThree = null;


    public LoadingEyes(Context context) {
        super(context);
    }

    public LoadingEyes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingEyes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startAnimations() {
        if (animatorSet == null) {
            // Clears any earlier children so the freshly inflated layout is the only child,
            // including after a stop and restart.
            removeAllViews();

            eyesView = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.l3, null);
            // These params are required because the layout was inflated without a parent.
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(eyesView, 0, layoutParams);

            // eyes :: animation setting.
            eyeAnimatorOne = ObjectAnimator.ofFloat(eyesView.findViewById(R.id.Z8), View.ROTATION, new float[]{0f, 358f});
            // Each view turns from 0 to 358 degrees over 2500 ms and restarts without end; the
            // restart jumps back only 2 degrees.
            eyeAnimatorOne.setRepeatMode(ValueAnimator.RESTART);
            eyeAnimatorOne.setRepeatCount(ValueAnimator.INFINITE);
            eyeAnimatorOne.setDuration(2500);

            eyeAnimatorTwo = ObjectAnimator.ofFloat(eyesView.findViewById(R.id.a9), View.ROTATION, new float[]{0f, 358f});
            eyeAnimatorTwo.setRepeatMode(ValueAnimator.RESTART);
            eyeAnimatorTwo.setRepeatCount(ValueAnimator.INFINITE);
            eyeAnimatorTwo.setDuration(2500);

            eyeAnimatorThree = ObjectAnimator.ofFloat(eyesView.findViewById(R.id.b9), View.ROTATION, new float[]{0f, 358f});
            eyeAnimatorThree.setRepeatMode(ValueAnimator.RESTART);
            eyeAnimatorThree.setRepeatCount(ValueAnimator.INFINITE);
            eyeAnimatorThree.setDuration(2500);

            // set :: animations.
            animatorSet = new AnimatorSet();

            // All three have the same duration and start together, so they stay in step.
            animatorSet.playTogether(eyeAnimatorOne, eyeAnimatorTwo, eyeAnimatorThree);
            animatorSet.start();


        }
    }

    private void stopAnimations() {
        if (animatorSet != null) {
            // Listeners are removed before cancel, so no end or cancel callback runs during
            // teardown.
            animatorSet.removeAllListeners();
            animatorSet.cancel();

            if (eyeAnimatorOne != null) {
                eyeAnimatorOne.removeAllListeners();
                eyeAnimatorOne.removeAllUpdateListeners();
                eyeAnimatorOne = null;
            }

            if (eyeAnimatorTwo != null) {
                eyeAnimatorTwo.removeAllListeners();
                eyeAnimatorTwo.removeAllUpdateListeners();
                eyeAnimatorTwo = null;
            }

            if (eyeAnimatorThree != null) {
                eyeAnimatorThree.removeAllListeners();
                eyeAnimatorThree.removeAllUpdateListeners();
                eyeAnimatorThree = null;
            }

            // Clearing these lets the next VISIBLE call pass the null check and rebuild from a new
            // inflate.
            animatorSet = null;
            layoutParams = null;
            eyesView = null;
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Without this, the infinitely repeating animators would keep running after the view
        // leaves the window.
        stopAnimations();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // Runs before the base call, so the layout is already built and animating when the
            // view becomes visible.
            startAnimations();
        } else if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimations();
        }

        // The base call runs for every value; a value other than VISIBLE, INVISIBLE or GONE
        // neither starts nor stops anything.
        super.setVisibility(visibility);
    }
}
