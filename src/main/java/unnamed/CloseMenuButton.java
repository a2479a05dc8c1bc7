/*
 * A menu button supplying its icon and label resources; a click calls close on the
 * WidgetController it was built with.
 */
package unnamed;

import android.content.Context;

import com.raltetix.mvagent.R;

/**
 * Closes the menu.
 */
public class CloseMenuButton extends MenuItemButton {

    public CloseMenuButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_close;
    }

    @Override
    protected int getLabelId() {
        return R.string.widget_menu_close;
    }

    @Override
    protected void onClicked() {
        getWidgetController().close();
    }
}
