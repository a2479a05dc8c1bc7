/*
 * Detects long presses from touch events the caller passes in: a down event posts a delayed
 * runnable on the view, and moving past the touch slop or any other action removes it. Only one
 * press is tracked at a time.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a long press on a view: a finger held down in place for the long-press time.
 */
public class TouchHelper {

    private View.OnLongClickListener listener = null;
    private View pressed = null;
    private float downX = 0;
    private float downY = 0;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (pressed != null && listener != null) {
                listener.onLongClick(pressed);
            }
            // Cleared after firing, so a later up finds nothing to remove.
            pressed = null;
        }
    };

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns false so the view's own touch handling still runs.
     */
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops a press still pending from an earlier down, possibly on another view,
                // before tracking this one.
                cancel();
                pressed = view;
                downX = event.getRawX();
                downY = event.getRawY();
                view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance uses raw screen coordinates, so movement of the view itself does not
                // count as finger movement.
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
                    cancel();
                }
                break;
            // Up, cancel and every other action end the press.
            default:
                cancel();
                break;
        }
        return false;
    }

    private void cancel() {
        if (pressed != null) {
            pressed.removeCallbacks(longPress);
            pressed = null;
        }
    }
}
