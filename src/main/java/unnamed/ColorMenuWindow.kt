/*
 * Runs a full-screen overlay with a six-entry color picker that slides out from a drawing toolbar
 * owned by drawingWindowView. Three parallel arrays share one color index. The hex string sets the
 * drawing paint, the drawable replaces the toolbar's color button icon, and the view id finds the
 * picker button. showAt shows the window and animates the picker open. Tapping a color, or
 * touching outside the picker, goes through moveTo, which either slides the picker back before
 * hiding or hides at once. isShowColorMenu is flipped in animateTo and decides which way the next
 * slide runs.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltetix.mvagent.R

class ColorMenuWindow(context: Context, windowUpdatable: WindowUpdatable, val drawingWindowView: DrawingWindowView) : BaseWindow(context, windowUpdatable) {

    /**
     * Indexed in step with colorResIds and colorBtnIds, so all three arrays must keep the same
     * order and the same length of six.
     */
    private val colorStrIds = arrayOf("#FFFFFF", "#000000", "#f42440", "#fa9757", "#f9e256", "#6bdd8f")

    private val colorResIds = intArrayOf(
        R.drawable.j3,
        R.drawable.k3,
        R.drawable.l3,
        R.drawable.m3,
        R.drawable.n3,
        R.drawable.o3
    )

    private val colorBtnIds = intArrayOf(
        R.id.W3,
        R.id.S3,
        R.id.V3,
        R.id.U3,
        R.id.X3,
        R.id.T3
    )

    private var moveAnimatorSet: AnimatorSet? = null
    private var startMoveY = 0
    private var endMoveY = 0
    /**
     * Tracks the highlighted button so that selectColorButton can clear it. It starts at the index
     * that the init block highlights and applies.
     */
    private var selectedIndex = DEFAULT_COLOR_INDEX

    var isShowColorMenu = false

    private var layoutDrawingMenu: ConstraintLayout
    private var layoutColorMenu: ConstraintLayout
    private var layoutOutside: FrameLayout

    private var colorWhiteButton: ImageView
    private var colorBlackButton: ImageView
    private var colorRedButton: ImageView
    private var colorOrangeButton: ImageView
    private var colorYellowButton: ImageView
    private var colorGreenButton: ImageView

    private val animatorUpdateListenerX: ValueAnimator.AnimatorUpdateListener
    private val animatorUpdateListenerY: ValueAnimator.AnimatorUpdateListener

    init {
        Logger2.e("init")
        layoutDrawingMenu = drawingWindowView.getLayoutDrawingMenu()
        layoutColorMenu = getView().findViewById(com.raltetix.mvagent.cn.R.id.layout_color_menu)
        layoutOutside = getView().findViewById(com.raltetix.mvagent.cn.R.id.layout_outside)
        colorWhiteButton = getView().findViewById(R.id.W3)
        colorBlackButton = getView().findViewById(R.id.S3)
        colorRedButton = getView().findViewById(R.id.V3)
        colorOrangeButton = getView().findViewById(R.id.U3)
        colorYellowButton = getView().findViewById(R.id.X3)
        colorGreenButton = getView().findViewById(R.id.T3)

        colorBtnIds.forEachIndexed { index, it ->
            val view = getView().findViewById<ImageView>(it)

            // The default button is highlighted and its color pushed to the drawing view once, at
            // construction, before any click.
            if (index == DEFAULT_COLOR_INDEX) {
                view.isSelected = true
                applyColor(index)
            }

            view.setOnClickListener {
                selectedIndex = index
                applyColor(index)
                moveTo(drawingWindowView.getPosition().x, drawingWindowView.getPosition().y, true)
                // All six buttons are cleared rather than only the previous one, so no stale
                // highlight can remain.
                colorBtnIds.forEach { id ->
                    getView().findViewById<ImageView>(id).isSelected = false
                }
                view.isSelected = true
            }
        }

        // Any press on the area around the picker hides the window at once, without sliding back.
        // Returning true consumes every event, so nothing passes through the overlay.
        layoutOutside.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                moveTo(drawingWindowView.getPosition().x, drawingWindowView.getPosition().y, false)
            }
            true
        }

        // Consumes touches on the picker itself so that they never reach layoutOutside and close
        // the window.
        layoutColorMenu.setOnTouchListener { v, event ->
            true
        }

        animatorUpdateListenerX = ValueAnimator.AnimatorUpdateListener { animation ->
            synchronized(this@ColorMenuWindow) {
                val animX = animation.animatedValue as Int
                layoutColorMenu.x = animX.toFloat()
            }
        }

        animatorUpdateListenerY = ValueAnimator.AnimatorUpdateListener { animation ->
            synchronized(this@ColorMenuWindow) {
                val animY = animation.animatedValue as Int
                layoutColorMenu.y = animY.toFloat()
            }
        }
    }

    /**
     * Wraps the X and Y animators from MoveAnimators in one AnimatorSet, so both run together over
     * duration milliseconds. The shared update listeners write the animated values into
     * layoutColorMenu.
     */
    private fun createMoveAnimator(fromX: Int, fromY: Int, toX: Int, toY: Int, duration: Int): AnimatorSet {
        return MoveAnimators.create(fromX, fromY, toX, toY).apply {
            getAnimatorX().addUpdateListener(animatorUpdateListenerX)
            getAnimatorY().addUpdateListener(animatorUpdateListenerY)
        }.let {
            AnimatorSet().apply {
                this.duration = duration.toLong()
                playTogether(it.getAnimatorX(), it.getAnimatorY())
            }
        }
    }

    fun moveTo(x: Int, y: Int, isAnimate: Boolean) {
        // Hides through the base class. When animating, this runs only once the slide ends, via
        // AnimatorEndListener.
        val endBlock = {
            super.hide()
        }

        if (isAnimate) {
            animateTo(x, y, endBlock)
        } else {
            endBlock()
        }

        // Forced to false on both paths, although animateTo has already toggled it on the animated
        // path.
        isShowColorMenu = false
    }

    fun selectColorButton(defaultColorIndex: Int) {
        // The button views change here and selectedIndex follows the new button. Indexes outside 0..5
        // throw ArrayIndexOutOfBoundsException.
        val oldColorButton =  getView().findViewById<ImageView>(colorBtnIds[selectedIndex])
        val newColorButton =  getView().findViewById<ImageView>(colorBtnIds[defaultColorIndex])
        oldColorButton.isSelected = false
        newColorButton.isSelected = true
        selectedIndex = defaultColorIndex
    }

    fun applyColor(colorIndex: Int) {
        drawingWindowView.getDrawingView().apply {
            setPaintColor(Color.parseColor(colorStrIds[colorIndex]))
        }
        drawingWindowView.getColorMenuButton().apply {
            // Context.getDrawable exists only from API 21, so older releases load the drawable
            // through Resources.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setImageDrawable(getContext().resources.getDrawable(colorResIds[colorIndex]))
            } else {
                setImageDrawable(getContext().getDrawable(colorResIds[colorIndex]))
            }
        }
    }

    /**
     * @param x ColorMenu의 x 좌표
     * @param y ColorMenu의 y 좌표
     */
    fun showAt(x: Int, y: Int) {
        super.show()
        animateTo(x, y)
    }

    /**
     * Slides layoutColorMenu vertically at a fixed x over 180 ms, in the direction set by
     * isShowColorMenu. Opening moves down when y is near the top, otherwise up, and closing
     * reverses the same span. Example: y = 100, picker height 300, margin 20, toolbar height 80.
     * Since 100 < 320, opening runs from 100 to 200 and closing runs from 200 to 100.
     */
    fun animateTo(x: Int, y: Int, animateEnd: (() -> Unit)? = null) {
        // Listeners are removed before end(). Otherwise a previous run's end callback, such as the
        // hide from moveTo, would fire when the old animation is cut short.
        moveAnimatorSet?.apply {
            removeAllListeners()
            end()
            cancel()
        }

        var margin = getContext().resources.getDimensionPixelSize(R.dimen.o4)

        if (isShowColorMenu) {
            isShowColorMenu = false

            if (y < layoutColorMenu.height + margin) {
                startMoveY = y + layoutDrawingMenu.height + margin
                endMoveY = y
            } else {
                startMoveY = y - layoutDrawingMenu.height - margin
                endMoveY = y
            }
        } else {
            isShowColorMenu = true
            if (y < layoutColorMenu.height + margin) {
                startMoveY = y
                endMoveY = y + layoutDrawingMenu.height + margin
            } else {
                startMoveY = y
                endMoveY = y - layoutDrawingMenu.height - margin
            }
        }

        // Start and end share the same x, so only the vertical position actually changes.
        moveAnimatorSet = createMoveAnimator(
            x,
            startMoveY,
            x,
            endMoveY,
            180
        ).apply {
            addListener(AnimatorEndListener(animateEnd))
        }.also {
            it.start()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.C0
    }

    override fun getScrollBounds(): Point {
        return getWindowUpdatable().getDisplayResolution()
    }

    /**
     * Covers the whole display and lays out past the screen limits, so layoutOutside can catch
     * touches anywhere outside the picker.
     */
    override fun updateLayoutParams(layoutParams: WindowManager.LayoutParams) {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        layoutParams.type = OverlayWindowUtils.getWindowLayoutType(getContext())
        layoutParams.format = PixelFormat.TRANSLUCENT

        // for cut out display support
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // While touches are locked, the event is reported as not handled. Otherwise it goes to
        // drawingWindowView's handler, and that result is returned.
        return if (isTouchLocked()) {
            false
        } else {
            drawingWindowView.onTouch(v, event)
        }
    }

    override fun onHide() {
        // Lets drawingWindowView react whenever the base class hides this window.
        drawingWindowView.handleHide()
    }

    companion object {
        /**
         * Index into all three color arrays; it is highlighted and applied when the window is
         * built.
         */
        const val DEFAULT_COLOR_INDEX = 2
    }
}
