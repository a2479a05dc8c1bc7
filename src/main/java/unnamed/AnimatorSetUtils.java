/*
 * Plays the given animators together in one set, after adding a do-nothing ValueAnimator at the
 * front of the list. That animator lasts as long as the largest start delay plus duration, so the
 * set runs at least that long. Example: 100+200 and 0+250 give 300. The caller's list is changed
 * in place.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorSetUtils {

    public static void playTogetherPadded(AnimatorSet set, List<Animator> animators) {
        long maxDuration = 0;
        for (int i = 0, count = animators.size(); i < count; i++) {
            Animator animator = animators.get(i);
            long duration = animator.getStartDelay() + animator.getDuration();
            if (duration > maxDuration) {
                maxDuration = duration;
            }
        }

        Animator paddingAnim = ValueAnimator.ofInt(0, 0);
        paddingAnim.setDuration(maxDuration);

        animators.add(0, paddingAnim);
        set.playTogether(animators);
    }
}
