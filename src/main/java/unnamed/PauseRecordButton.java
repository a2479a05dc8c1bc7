/*
 * A record-menu button that pauses the recording through the widget controller's record API.
 */
package unnamed;

import android.content.Context;

import com.raltetix.mvagent.R;

/**
 * Pauses the recording.
 */
public class PauseRecordButton extends MenuItemButton {

    public PauseRecordButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_pause;
    }

    @Override
    protected int getLabelId() {
        return R.string.widget_rec_pause;
    }

    @Override
    protected void onClicked() {
        // The widget controller is closed first, then the pause is sent to the record API.
        getWidgetController().close();
        getWidgetController().getRecordAPI().pause();
    }
}
