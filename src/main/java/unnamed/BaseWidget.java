package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

/**
 * A floating button of the record widget: a small window that takes taps, long presses and drags
 * through the listeners its subclass gives.
 */
public abstract class BaseWidget extends FloatingWindow {

    private boolean viewCreated = false;

    public BaseWidget(Context context, WidgetController controller) {
        super(context, controller);
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public View.OnLongClickListener getLongClickListener() {
        return null;
    }

    public View.OnTouchListener getTouchListener() {
        return null;
    }

    /** The view is set up: called once, before the widget is first attached. */
    public void onViewCreated() {
    }

    public void onEnabledChanged(boolean enabled) {
    }

    /** The screen turned or changed size. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public void attach(WindowManager manager) {
        if (!viewCreated) {
            viewCreated = true;
            onViewCreated();
            getView().setOnTouchListener(getTouchListener());
        }
        attachToWindow(manager);
    }

    public void detach(WindowManager manager) {
        detachFromWindow(manager);
    }

    public int getWidth() {
        return getView().getWidth();
    }

    public int getHeight() {
        return getView().getHeight();
    }

    /** The widget's size: its width once laid out. */
    public int getSize() {
        return getWidth();
    }

    public int getPadding() {
        return getView().getPaddingLeft();
    }

    public Point getPosition() {
        return new Point(getLayoutParams().x, getLayoutParams().y);
    }

    public void setPosition(int x, int y) {
        moveTo(x, y);
    }

    public void moveTo(int x, int y) {
        getLayoutParams().x = x;
        getLayoutParams().y = y;
        getController().updateWindow(this);
    }

    /** Back to the shown, unmoved state. */
    public void reset() {
    }

    public void release() {
        onRelease();
    }

    /** Frees what the widget holds; it is not used again. */
    public void onRelease() {
    }
}
