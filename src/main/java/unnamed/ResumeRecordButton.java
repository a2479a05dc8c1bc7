/*
 * A widget menu entry with the resume icon and label. A click closes the widget menu first, then
 * asks the record API to resume the paused recording.
 */
package unnamed;

import android.content.Context;

import com.raltetix.mvagent.R;

/**
 * Resumes the paused recording.
 */
public class ResumeRecordButton extends MenuItemButton {

    public ResumeRecordButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_resume;
    }

    @Override
    protected int getLabelId() {
        return R.string.widget_menu_resume;
    }

    @Override
    protected void onClicked() {
        getWidgetController().close();
        getWidgetController().getRecordAPI().resume();
    }
}
