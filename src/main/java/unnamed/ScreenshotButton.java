/*
 * A widget menu entry with the screenshot icon and the notification's shot label. A click closes
 * the menu, then asks the record API for a screenshot, which is taken on a worker thread.
 */
package unnamed;

import android.content.Context;

import com.raltetix.mvagent.R;

/**
 * Takes a screenshot through the record API.
 */
public class ScreenshotButton extends MenuItemButton {

    public ScreenshotButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_screenshot;
    }

    @Override
    protected int getLabelId() {
        return R.string.noti_action_shot;
    }

    @Override
    protected void onClicked() {
        getWidgetController().close();
        getWidgetController().getRecordAPI().capture();
    }
}
