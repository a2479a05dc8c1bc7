package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Moves a menu button between its button's centre and its place on the arc, scaling, fading and
 * turning it on the way; each next button starts a little later.
 */
class ButtonAnimator {

    fun animate(
        button: MenuItemButton, fromX: Float, fromY: Float, toX: Float, toY: Float,
        scaleFrom: Float, scaleTo: Float, alphaFrom: Float, alphaTo: Float, rotation: Float,
        index: Int, duration: Long = 250, listener: Animator.AnimatorListener? = null
    ) {
        val view = button.buttonView()
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(view, View.X, fromX, toX),
            ObjectAnimator.ofFloat(view, View.Y, fromY, toY),
            ObjectAnimator.ofFloat(view, View.SCALE_X, scaleFrom, scaleTo),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleFrom, scaleTo),
            ObjectAnimator.ofFloat(view, View.ALPHA, alphaFrom, alphaTo),
            ObjectAnimator.ofFloat(view, View.ROTATION, 0f, rotation)
        )
        set.duration = duration
        set.startDelay = if (duration > 0) index * 20L else 0L
        if (listener != null) {
            set.addListener(listener)
        }
        set.start()
    }
}
