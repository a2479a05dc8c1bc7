/*
 * Forwards window, selection and layout calls to one MenuWidget built from the given context and
 * widget controller. The isOpenMenu flag lets showMenu and closeMenu reach the widget only when
 * the open state actually changes.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

class FloatingMenuController(context: Context, val windowManager: WindowManager, widgetController: WidgetController) {
  private val floatingMenuView = MenuWidget(context, widgetController)
  var isOpenMenu = false

  fun attachWindow() {
    floatingMenuView.attachToWindow(windowManager)
  }

  fun removeWindow() {
    floatingMenuView.detachFromWindow(windowManager)
  }

  fun setMainButton(mainButton: BaseWidget) {
    floatingMenuView.targetButton = mainButton
  }

  fun showMenu(isPremiumUser: Boolean) {
    if (!isOpenMenu) {
      isOpenMenu = true
      floatingMenuView.updatePremiumState(isPremiumUser)
    }
  }

  /**
   * Leaves isOpenMenu as it is, so if the menu was open, showMenu stays a no-op until closeMenu
   * runs.
   */
  fun dismissMenu(isPremiumUser: Boolean) {
    floatingMenuView.arrangeMenu(isPremiumUser, false)
  }

  fun closeMenu(useAnimation: Boolean) {
    if (isOpenMenu) {
      isOpenMenu = false
      floatingMenuView.moveButtonsWithAnimation(useAnimation)
    }
  }

  fun setButtonSelected(buttonType: Int, isSelected: Boolean) {
    floatingMenuView.selectButton(buttonType, isSelected)
  }

  fun getPointAt(index: Int): Point {
    return floatingMenuView.getButtonPosition(index)
  }

  fun destroyMenu() {
    floatingMenuView.destroy()
  }

  fun resetMenu() {
    floatingMenuView.reset()
  }
}
