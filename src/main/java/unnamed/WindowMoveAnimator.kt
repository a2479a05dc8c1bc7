/*
 * Moves a window back inside the display by animating its layout position. moveToNearSide checks
 * for overflow and clamps a target position, then moveTo replaces any running AnimatorSet with a
 * new 180 ms one. Its X and Y update listeners write layoutParams under the instance lock, and the
 * Y listener calls updateLayout so each frame is applied.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * 팝업 윈도우의 움직임을 애니메이션으로 처리하기 위해 재활용 할 수 있는 오브젝트를 추가한다.
 */
class WindowMoveAnimator(
    var width: Int,
    var height: Int,
    val context: Context,
    val layoutParams: WindowManager.LayoutParams,
    var displayResolution: () -> Point
) {

    /**
     * Holds the running set so that moveTo can stop it and cancelMoveAnimation can cancel it. It
     * is null before the first move.
     */
    private var moveAnimatorSet: AnimatorSet? = null

    /**
     * Computed once on first use, then subtracted from the display height in every bottom-edge
     * check.
     */
    private val statusBarHeight by lazy { DisplayUtil.getStatusBarHeight(context) }

    /**
     * Here `this` is the WindowMoveAnimator, so these frame writes share the lock that the
     * synchronized methods take.
     */
    private val animatorUpdateListenerX = ValueAnimator.AnimatorUpdateListener {
        synchronized(this) {
            layoutParams.x = it.animatedValue as Int
        }
    }

    private val animatorUpdateListenerY = ValueAnimator.AnimatorUpdateListener {
        synchronized(this) {
            layoutParams.y = it.animatedValue as Int
            // Only the Y listener triggers a relayout. Both animators play together, so one
            // refresh per frame covers both coordinates.
            updateLayout?.invoke()
        }
    }

    var updateLayout: (() -> Unit)? = null

    @Synchronized
    fun isMoveToNearSide(): Boolean {
        val displayResolution = displayResolution()
        Logger2.warn("isMoveToNearSide $statusBarHeight")
        if (layoutParams.x < 0
            || layoutParams.y < 0
            || layoutParams.x + width > displayResolution.x
            || layoutParams.y + height > displayResolution.y - statusBarHeight
        ) {
            return true
        }
        return false
    }

    private fun createMoveAnimatorSet(
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
        animationTime: Int
    ): AnimatorSet {
        val moveAnimators = MoveAnimators.create(startX, startY, endX, endY)

        moveAnimators.animatorX.addUpdateListener(animatorUpdateListenerX)
        moveAnimators.animatorY.addUpdateListener(animatorUpdateListenerY)

        return AnimatorSet().apply {
            duration = animationTime.toLong()
            playTogether(moveAnimators.animatorX, moveAnimators.animatorY)
        }
    }

    private fun moveTo(endX: Int, endY: Int) {
        moveAnimatorSet?.apply {
            // Set-level listeners are dropped before the old set is ended. The new set then starts
            // from layoutParams as they read after that.
            removeAllListeners()
            end()
            cancel()
        }
        moveAnimatorSet = createMoveAnimatorSet(layoutParams.x, layoutParams.y, endX, endY, 180)
        moveAnimatorSet?.start()
    }

    @Synchronized
    fun cancelMoveAnimation() {
        moveAnimatorSet?.cancel()
    }

    @Synchronized
    fun moveToNearSide() {

        if (!isMoveToNearSide()) {
            return
        }

        val displayResolution = displayResolution()

        var endX = layoutParams.x
        var endY = layoutParams.y

        when {
            endX < 0 -> {
                endX = 0
            }
            endX + width > displayResolution.x -> {
                // For example, width 300 at x=900 on a 1080-wide display gives endX=780.
                endX = displayResolution.x - width
            }
        }

        when {
            // The bottom is checked first. With display height 1920, status bar 60 and height 200,
            // y=1800 gives 2000>1860, so endY=1660.
            endY + height > displayResolution.y - statusBarHeight -> {
                endY = displayResolution.y - height - statusBarHeight
            }
            layoutParams.y < 0 -> {
                endY = 0
            }
        }

        moveTo(endX, endY)
    }
}
