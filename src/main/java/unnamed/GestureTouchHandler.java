/*
 * Feeds a view's touches to a GestureDetector, rewriting the position of each non-down event from
 * the stored down event. Every event also goes to a TouchHelper, which reports long presses back
 * through onLongClick, and these are forwarded to the gesture listener with the saved down event.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchHandler implements View.OnTouchListener, View.OnLongClickListener {
    private GestureDetector scaleGestureDetector = null;
    private Context context = null;

    private MotionEvent lastEvent = null;
    private TouchHelper touchHelper = null;
    private GestureDetector.OnGestureListener gestureListener = null;

    public GestureTouchHandler(Context context, GestureDetector.OnGestureListener onGestureListener) {
        this.context = context;
        this.gestureListener = onGestureListener;
        touchHelper = new TouchHelper();
        touchHelper.setOnLongClickListener(this);
        scaleGestureDetector = new GestureDetector(context, onGestureListener);
        // The detector's own long press is off, so long presses arrive only through touchHelper.
        scaleGestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onLongClick(View v) {
        if (gestureListener != null) {
            // The listener receives the stored down copy, not the current event.
            gestureListener.onLongPress(lastEvent);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchHelper != null) {
            touchHelper.onTouch(v, event);
        }
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            boolean result = false;

            // Without a prior down, later events are ignored.
            if (lastEvent == null) {
                return false;
            }
            // Example: a down at local x=10, raw x=110, then a move to raw x=150 gives
            // focusX=10+(110-150)=-30.
            int focusX = (int) (lastEvent.getX() + (lastEvent.getRawX() - event.getRawX()));
            int focusY = (int) (lastEvent.getY() + (lastEvent.getRawY() - event.getRawY()));

            MotionEvent widgetEvent = MotionEvent.obtain(event);
            widgetEvent.setLocation(focusX, focusY);
            try {
                result = scaleGestureDetector.onTouchEvent(widgetEvent);
            } finally {
                // The copy is recycled even if the detector throws.
                widgetEvent.recycle();
            }
            return result;
        }

        // Recycles the previous down copy before replacing it, so only one copy is held.
        if (lastEvent != null) {
            lastEvent.recycle();
        }

        lastEvent = MotionEvent.obtain(event);
        scaleGestureDetector.onTouchEvent(lastEvent);

        // Returning true on down keeps the following events of the gesture coming to this
        // listener.
        return true;
    }

}
