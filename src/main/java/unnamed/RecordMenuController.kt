/*
 * Builds record-menu buttons keyed by single-bit type codes and turns each on or off according to
 * the recorder's state. refreshButtons creates and initializes the buttons. updatePremiumState
 * then reads the state from the widget controller, applies the bit mask chosen for that state and
 * caches the still-enabled buttons in enableButtonList, which getMenuCount reads. addButtonViews
 * attaches each button's view to a layout in map order.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.collection.ArrayMap

class RecordMenuController(private val context: Context,private val widgetController: WidgetController) {

    /**
     * Keys are single bits, so they line up with the masks tested in applyButtonFlags.
     */
    private val buttonMap = ArrayMap<Int, MenuItemButton>()

    private var menuCount = 0

    /**
     * Assigned only by updatePremiumState; reading it before that call throws because it is
     * lateinit.
     */
    lateinit var enableButtonList: List<MenuItemButton>

    fun getContext(): Context {
        return context
    }

    fun getWidgetController(): WidgetController {
        return widgetController
    }

    fun getMenuCount(): Int {
        // One less than the number of enabled buttons, so three enabled buttons give 2.
        return enableButtonList.size-1
    }

    fun setMenuCount(count: Int) {
        this.menuCount = count
    }

    fun setButtonSelected(type: Int, selected: Boolean) {
        val button = buttonMap[type]
        // An unknown type, or a button that does not implement ISelectedButton, is silently
        // ignored.
        if (button is ISelectedButton) {
            button.setSelected(selected)
        }
    }

    fun addButtonViews(menuLayout: ViewGroup) {
        buttonMap.forEach { (_, button) ->
            menuLayout.addView(button.buttonView())
        }
    }

    /**
     * Each call puts fresh instances under the same keys, replacing any earlier buttons.
     */
    private fun createButtons() {
        buttonMap[2] = PauseRecordButton(context, widgetController)
        buttonMap[4] = ResumeRecordButton(context, widgetController)
        buttonMap[8] = StartStopRecordButton(context, widgetController)
        buttonMap[16] = CloseMenuButton(context, widgetController)
        buttonMap[32] = ScreenshotButton(context, widgetController)
        buttonMap[64] = SystemSettingLogoButton(context, widgetController)
        buttonMap[128] = FloatBallButton(context, widgetController)
        buttonMap[4096] = SelectAreaBoardButton(context, widgetController)
        buttonMap[8192] = DrawingBoardButton(context, widgetController)

    }

    fun refreshButtons() {
        createButtons()
        buttonMap.forEach { (_, button) ->
            button.initialize()
        }
    }

    // 更新录制状态对应的菜单按钮
    fun updatePremiumState(isPremiumUser: Boolean) {
        val recordAPI = widgetController.recordAPI
        applyRecordState(recordAPI, buttonMap, isPremiumUser)
        // Filtering runs after the flags are applied, so the list matches the current state.
        val enabledButtons = buttonMap.values.filter { it.isEnabled() }
        this.enableButtonList = enabledButtons

    }


    fun applyRecordState(
        recordAPI: RecordApi,
        buttonsMap: Map<Int, MenuItemButton>,
        isPro: Boolean,
    ) {
        val manager = buttonsMap
        // Any state not listed here leaves every button's enabled flag unchanged.
        when (recordAPI.getState()) {
            201, 202 ->{
                applyButtonFlags(manager, 104)
            }
            210 -> {
                // 4170 = 4096 + 64 + 8 + 2, so pause is enabled and resume is disabled.
                applyButtonFlags(manager, 4170)
            }

            221 -> {
                // 4172 = 4096 + 64 + 8 + 4, the same mask with resume in place of pause.
                applyButtonFlags(manager, 4172)
            }

            301, 399 -> {
                applyButtonFlags(manager, 104)
            }
        }
    }


    private fun applyButtonFlags(
        buttonsMap: Map<Int, MenuItemButton>,
        enabledMask: Int,
    ) {
        fun refreshButton(
            maskToCheck: Int,
            buttonType: Int
        ) {
            // A button is enabled only when its own bit is set in the mask. For example, 104 = 64 +
            // 32 + 8 enables buttons 64, 32 and 8 and disables the rest.
            val enabled = (enabledMask and maskToCheck) == maskToCheck
            if (enabled) {
                // A type missing from the map is skipped because of the safe call.
                buttonsMap[buttonType]?.setEnabled(true)
            } else {
                buttonsMap[buttonType]?.setEnabled(false)
                // onDisabled runs on every refresh that leaves the button off, even when it was
                // already disabled.
                buttonsMap[buttonType]?.onDisabled()
            }
        }

        refreshButton(2, 2)
        refreshButton(4, 4)
        refreshButton(8, 8)
        refreshButton(16, 16)
        refreshButton(64, 64)
        refreshButton(32, 32)
        refreshButton(128, 128)
        refreshButton(4096, 4096)
        refreshButton(8192, 8192)
    }

    fun releaseResources() {

    }
}
