package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

import com.raltetix.mvagent.R;

/**
 * The exit area at the bottom of the screen, shown while the widget's button is dragged: dropping
 * the button on it ends the widget.
 */
public class DragMenuController extends FloatingWindow {

    private int buttonX = 0;
    private int buttonY = 0;

    public DragMenuController(Context context, WidgetController controller) {
        super(context, controller);
    }

    @Override
    public int getLayoutId() {
        return R.layout.drag_exit_area;
    }

    public void attach(WindowManager manager) {
        place();
        attachToWindow(manager);
        hide();
    }

    public void detach(WindowManager manager) {
        detachFromWindow(manager);
    }

    public void release() {
        hide();
    }

    /** Long press on the button: the exit area shows at once. */
    public void showMenu() {
        show();
    }

    /** Where the dragged button is now. */
    public void setPosition(int x, int y) {
        buttonX = x;
        buttonY = y;
        getView().setActivated(isInDropArea());
    }

    /** The dragged button's corner is over the shown exit area. */
    public boolean isInDropArea() {
        if (!isShowing()) {
            return false;
        }
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.Nl);
        WindowManager.LayoutParams area = getLayoutParams();
        return buttonX + size > area.x && buttonX < area.x + size * 2
                && buttonY + size > area.y && buttonY < area.y + size * 2;
    }

    public void dropAndRun(Runnable action) {
        hide();
        action.run();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        place();
        getController().updateWindow(this);
    }

    /** Bottom centre of the screen. */
    private void place() {
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.Nl);
        Point screen = getController().getDisplayResolution();
        getLayoutParams().width = size * 2;
        getLayoutParams().height = size * 2;
        getLayoutParams().x = screen.x / 2 - size;
        getLayoutParams().y = screen.y - size * 4;
    }
}
