package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * An overlay window over other apps: its view comes from getLayoutId() and is added to the window
 * manager by show() with the parameters that updateLayoutParams() sets.
 */
public abstract class BaseWindow implements View.OnTouchListener {

    private final Context context;
    private final WindowUpdatable windowUpdatable;
    private final WindowManager windowManager;
    private final View view;
    private boolean attached = false;

    public BaseWindow(Context context, WindowUpdatable windowUpdatable) {
        this.context = context;
        this.windowUpdatable = windowUpdatable;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        this.view.setOnTouchListener(this);
    }

    public abstract int getLayoutId();

    /** The area the window may move in. */
    public abstract Point getScrollBounds();

    public abstract void updateLayoutParams(WindowManager.LayoutParams layoutParams);

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public WindowUpdatable getWindowUpdatable() {
        return windowUpdatable;
    }

    public boolean isShowing() {
        return attached;
    }

    /** A window that is not on the screen takes no touches. */
    public boolean isTouchLocked() {
        return !attached;
    }

    public void show() {
        if (attached) {
            return;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        updateLayoutParams(layoutParams);
        windowManager.addView(view, layoutParams);
        attached = true;
    }

    public void hide() {
        if (attached) {
            windowManager.removeView(view);
            attached = false;
        }
        onHide();
    }

    /** Called after the window is hidden. */
    public void onHide() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
