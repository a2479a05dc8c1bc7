package unnamed;

import android.content.Context;
import android.content.Intent;

import com.raltetix.mvagent.R;

/**
 * Takes a screenshot: asks for it with the app's screenshot action.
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
        // The same action as the notification's screenshot button.
        Intent intent = new Intent("action_screen_shot");
        intent.addCategory(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }
}
