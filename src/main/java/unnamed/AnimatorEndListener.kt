package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs the given block when the animation ends (also after cancel, as Animator does).
 */
class AnimatorEndListener(private val onEnd: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
    }
}
