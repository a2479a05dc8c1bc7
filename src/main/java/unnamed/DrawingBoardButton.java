/*
 * A menu button that closes the widget and then starts the drawing activity in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.raltetix.mobizen.ui.widget.drawing.DrawingActivity;

import com.raltetix.mvagent.R;

/**
 * Opens the drawing board over the screen.
 */
public class DrawingBoardButton extends MenuItemButton implements ISelectedButton {

    public DrawingBoardButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_draw;
    }

    @Override
    protected int getLabelId() {
        return R.string.Sb;
    }

    @Override
    protected void onClicked() {
        getWidgetController().close();
        // The new-task flag lets the start succeed from a context that is not an activity.
        Intent intent = new Intent(getContext(), DrawingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void setSelected(boolean selected) {
        // If the button view does not exist yet, the selection is dropped.
        if (buttonView() != null) {
            buttonView().setSelected(selected);
        }
    }
}
