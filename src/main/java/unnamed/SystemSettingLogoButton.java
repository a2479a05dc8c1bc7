/*
 * Menu button that closes the widget menu and opens MoreActivity with an extra naming its settings
 * page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.raltetix.mobizen.ui.more.MoreActivity;

import com.raltetix.mvagent.R;

/**
 * Opens the app on its settings page.
 */
public class SystemSettingLogoButton extends MenuItemButton {

    public SystemSettingLogoButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_settings;
    }

    @Override
    protected int getLabelId() {
        return R.string.widget_menu_settings;
    }

    @Override
    protected void onClicked() {
        getWidgetController().close();
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, and Android
        // requires a new task when starting from outside one.
        Intent intent = new Intent(getContext(), MoreActivity.class)
                .putExtra("extra_key_page_index", "more_index_setting_page")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
