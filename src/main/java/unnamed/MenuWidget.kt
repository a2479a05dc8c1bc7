/*
 * Floating window that lays out menu buttons on an arc around a target button. arrangeMenu
 * computes angle data from the target, button count and display resolution, sizes and places the
 * window, and expands the buttons. moveButtonsWithAnimation reuses that saved angle data to
 * collapse them. targetButton must be assigned and attachToWindow must run before arrangeMenu,
 * since attaching adds the button views and sets menuBtnSize.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import android.widget.RelativeLayout
import com.raltetix.mvagent.R

class MenuWidget(context: Context, val widgetController: WidgetController) :
    FloatingWindow(context, widgetController) {
    override fun getLayoutId(): Int {
        return R.layout.i8
    }

    lateinit var targetButton: BaseWidget
    var menuBtnSize = 0

    private val layoutHelper = WindowLayoutHelper()
    private val menuController = RecordMenuController(context, widgetController)
    private val angleHelper = AngleHelper(context)
    private val btnMoveHelper = MenuLayoutAnimator()

    /**
     * Set only by arrangeMenu, so collapsing before any arrange finds it uninitialized.
     */
    private lateinit var saveShowAngleData: AngleData

    fun arrangeMenu(isPremium: Boolean, isShowAniOn: Boolean) {
        menuController.updatePremiumState(isPremium)

        // The size is never below menuBtnSize: a target of 40 with menuBtnSize 56 gives 56, and a
        // target of 80 stays 80.
        val targetButtonSize = with(targetButton.getSize()) {
            if (this < menuBtnSize) {
                menuBtnSize
            } else {
                targetButton.getSize()
            }
        }

        saveShowAngleData = angleHelper.calculateAngleData(
            targetButton,
            targetButtonSize,
            menuController.getMenuCount(),
            widgetController.displayResolution
        )

        layoutHelper.applyWindowSize(layoutParams, saveShowAngleData, targetButtonSize)
        // Position uses half the size, so 56 gives an offset of 28.
        layoutHelper.applyWindowPosition(layoutParams, saveShowAngleData, targetButtonSize / 2)

        btnMoveHelper.expandMenu(
            layoutParams,
            targetButton,
            menuBtnSize,
            menuController.enableButtonList,
            saveShowAngleData,
            isShowAniOn
        ) {
            onMenuExpanded()
        }

        // Pushes the new size and position now; the window itself only shows when the expansion
        // callback fires.
        widgetController.updateWindow(this)
    }

    fun selectButton(menuIdx: Int, click: Boolean) {
        menuController.setButtonSelected(menuIdx, click)
    }

    fun moveButtonsWithAnimation(isShowAniOn: Boolean) {
        // With animation on, the target shrinks to 0.85 scale and the collapse lasts 200 ms;
        // otherwise it lasts 20 ms.
        val animationDuration = if (isShowAniOn) {
            AnimatorFactory.createScaleAnimator(targetButton, 1f, 0.85f).start()
            200L
        } else {
            20L
        }

        btnMoveHelper.collapseMenu(
            layoutParams,
            targetButton,
            menuController.enableButtonList,
            saveShowAngleData,
            animationDuration
        ) { resetMenuState() }
    }

    override fun attachToWindow(manager: WindowManager?) {
        val menuContainer = view.findViewById<RelativeLayout>(R.id.Kf)

        menuController.refreshButtons()
        menuController.addButtonViews(menuContainer)

        // Read here, so before the first attach the size floor in arrangeMenu is 0.
        menuBtnSize = context.resources.getDimensionPixelSize(R.dimen.Nl)

        super.attachToWindow(manager)
        // The window starts hidden until an arrange expands it.
        resetMenuState()
    }

    override fun detachFromWindow(manager: WindowManager?) {
        // Attaching adds the views again each time, so the container is cleared to avoid
        // duplicates.
        view.findViewById<RelativeLayout>(R.id.Kf).removeAllViews()

        super.detachFromWindow(manager)
    }


    fun updatePremiumState(isPremium: Boolean) {
        arrangeMenu(isPremium, true)
        AnimatorFactory.createScaleAnimator(targetButton, 1f, 0.85f).start()
    }

    /**
     * Screen point is the window offset plus the button view's x and y: a window x of 100 and a
     * button x of 30.5 gives 130. An index past the list yields (0, 0).
     */
    fun getButtonPosition(menuIdx: Int): Point =
        if (menuController.enableButtonList.size > menuIdx) {
            Point(
                layoutParams.x + menuController.enableButtonList[menuIdx].buttonView().x.toInt(),
                layoutParams.y + menuController.enableButtonList[menuIdx].buttonView().y.toInt()
            )
        } else {
            Point(0, 0)
        }

    /** The arc is opening: the menu window shows. */
    private fun onMenuExpanded() {
        show()
    }

    /** The arc has closed: the menu window hides, so it takes no touches over the screen. */
    private fun resetMenuState() {
        hide()
    }

    fun reset() {
        resetMenuState()
    }

    /**
     * Only the controller's resources are released; the window is not detached here.
     */
    fun destroy() {
        menuController.releaseResources()
    }
}
