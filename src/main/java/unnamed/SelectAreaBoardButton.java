/*
 * A widget menu entry that closes the widget menu and starts the drawing activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.raltetix.mobizen.ui.widget.drawing.DrawingActivity;

import com.raltetix.mvagent.R;

/**
 * Opens the drawing board to mark an area of the screen.
 */
public class SelectAreaBoardButton extends MenuItemButton {

    public SelectAreaBoardButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_select_area;
    }

    @Override
    protected int getLabelId() {
        return R.string.widget_menu_select_area;
    }

    @Override
    protected void onClicked() {
        getWidgetController().close();
        // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from a
        // context that is not an Activity, such as a service's.
        Intent intent = new Intent(getContext(), DrawingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
