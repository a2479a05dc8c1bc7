package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

@TargetApi(14)
public class TouchEventFactory {

    /**
     * One pair of arrays is shared by every call, so concurrent create() calls can mix their
     * coordinates.
     */
    private MotionEvent.PointerProperties[] pointerProperties = { new MotionEvent.PointerProperties() };
    private MotionEvent.PointerCoords[] pointerCoords = { new MotionEvent.PointerCoords() };

    public MotionEvent create(int x, int y, int buttons) {
        long time = SystemClock.uptimeMillis();
        pointerProperties[0].id = 0;
        pointerProperties[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
        pointerCoords[0].setAxisValue(MotionEvent.AXIS_X, x);
        pointerCoords[0].setAxisValue(MotionEvent.AXIS_Y, y);
        // buttons goes into the vertical scroll axis and the action is ACTION_SCROLL. The result
        // is a mouse-wheel scroll at (x, y), not a click.
        pointerCoords[0].setAxisValue(MotionEvent.AXIS_VSCROLL, buttons);
        // Down time equals event time and there is one pointer. The caller owns the event and
        // should recycle it.
        return MotionEvent.obtain(time, time, MotionEvent.ACTION_SCROLL, 1, pointerProperties, pointerCoords, 0, 0, 0, 0, 0, 0, InputDevice.SOURCE_MOUSE, 0);
    }
}
