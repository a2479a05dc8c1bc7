/*
 * Menu button whose click closes the widget menu and then starts or stops recording, based on the
 * recorder state read before closing.
 */
package unnamed;

import android.content.Context;

import com.raltetix.mvagent.R;

/**
 * Starts a recording when none runs, stops the running one otherwise.
 */
public class StartStopRecordButton extends MenuItemButton {

    public StartStopRecordButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_record;
    }

    @Override
    protected int getLabelId() {
        return R.string.widget_menu_record;
    }

    @Override
    protected void onClicked() {
        RecordApi api = getWidgetController().getRecordAPI();
        // The state is read before close(); states 301 and 399 start a new recording, every other
        // state stops the running one.
        int state = api.getState();
        getWidgetController().close();
        if (state == 301 || state == 399) {
            getWidgetController().recordStart(false);
        } else {
            api.stop();
        }
    }
}
