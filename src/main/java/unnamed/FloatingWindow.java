/*
 * Base class for overlay views: the constructor inflates the subclass's layout and prepares
 * wrap-content, non-focusable, top-left window parameters using the overlay window type.
 * windowManager is non-null only while the view is attached. Attach and detach do nothing when the
 * view is already in that state, and updateLayout does nothing until the view is attached. show
 * and hide only change visibility and then call their hooks, so a hidden window stays attached.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A window over other apps: its view comes from getLayoutId(); attachToWindow adds it to a window
 * manager, show and hide only change its visibility.
 */
public abstract class FloatingWindow {

    private final Context context;
    private final WidgetController controller;
    private final View view;
    private final WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager = null;

    public FloatingWindow(Context context, WidgetController controller) {
        this.context = context;
        this.controller = controller;
        // getLayoutId is called from this constructor, before a subclass's own fields are set, so
        // it must not depend on them.
        this.view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        this.layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, OverlayWindowUtils.Companion.getWindowLayoutType(context),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // With LEFT | TOP gravity, layoutParams.x and y are offsets from the screen's top-left
        // corner.
        this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    public abstract int getLayoutId();

    public Context getContext() {
        return context;
    }

    public WidgetController getController() {
        return controller;
    }

    public View getView() {
        return view;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public boolean isAttached() {
        return windowManager != null;
    }

    public void attachToWindow(WindowManager manager) {
        if (windowManager == null) {
            manager.addView(view, layoutParams);
            windowManager = manager;
            onAttached(manager);
        }
    }

    public void detachFromWindow(WindowManager manager) {
        if (windowManager != null) {
            // The view is removed through the manager passed in, not the stored one; the stored
            // one is then cleared.
            manager.removeView(view);
            windowManager = null;
        }
    }

    /** Called once the view is in the window manager. */
    public void onAttached(WindowManager manager) {
    }

    /** Applies changed layout parameters to the attached window. */
    public void updateLayout() {
        if (windowManager != null) {
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    public boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }

    public synchronized void show() {
        view.setVisibility(View.VISIBLE);
        onShow();
    }

    public synchronized void hide() {
        view.setVisibility(View.GONE);
        onHide();
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
