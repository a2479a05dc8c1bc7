package unnamed;

import android.content.Context;

import com.raltetix.mvagent.R;

/**
 * Shrinks the widget to a small ball while recording.
 */
public class FloatBallButton extends MenuItemButton {

    public FloatBallButton(Context context, WidgetController widgetController) {
        super(context, widgetController);
    }

    @Override
    protected int getIconId() {
        return R.drawable.menu_float_ball;
    }

    @Override
    protected int getLabelId() {
        return R.string.widget_menu_float_ball;
    }

    @Override
    protected void onClicked() {
        getWidgetController().close();
        // The small floating ball while recording.
        AppSettings2.getInstance().setWidgetMode(1);
    }
}
