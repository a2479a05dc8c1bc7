/*
 * Makes a floating window draggable and flingable. Touches go through onTouch to the gesture
 * helper: onScroll writes the window's layout params directly, onFling starts the scroller, and
 * every touch ends with an updateWindow call. Fling steps run in flingRunnable, which
 * resumeScrolling posts 17 ms later while the scroller is unfinished. abortAnimation and release
 * stop the fling, and release also nulls the scroller, which onTouch and resumeScrolling check
 * for. Subclasses supply the upper fling bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public abstract class FlingTouchHandler extends FloatingWindow implements
                                                               GestureDetector.OnGestureListener,
                                                               View.OnTouchListener {
    /**
     * Subtracted from raw screen Y so that window y is measured below the status bar; onAttach
     * sets it to 0 for windows laid out in the whole screen.
     */
    private int statusBarOffset = 0;
    private int initialOffset = 0;
    public GestureTouchHandler gestureHelper = null;
    public ScrollerCompat scroller = null;
    /**
     * Action of the most recent touch event, recorded in onTouch before the gesture helper sees
     * it.
     */
    private int lastTouchAction = 0;

    private Runnable flingRunnable = null;

    /**
     * Upper x and y limits for a fling; the lower limits are the negated window width and height,
     * so a fling can carry the window fully past the left or top edge.
     */
    public abstract Point getScrollBounds();

    public FlingTouchHandler(Context context, WindowHost windowUpdatable) {
        super(context, windowUpdatable);
        gestureHelper = new GestureTouchHandler(context, this);
        statusBarOffset = initialOffset = DisplayUtil.getStatusBarHeight(getContext());
        scroller = ScrollerCompat.create(context);
        getView().setOnTouchListener(this);
        // Advances the fling by one step and moves the window to the new position.
        flingRunnable = new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    final int newX = scroller.getCurrX();
                    final int newY = scroller.getCurrY();
                    // The runnable does not post itself again; each step is scheduled by
                    // resumeScrolling.
                    // The last step is applied too, so the window reaches the fling end point.
                    moveTo(newX, newY);
                    getWindowHost().updateWindow(FlingTouchHandler.this);
                }
            }
        };
    }

    @Override
    public void onAttach(WindowManager windowManager) {
        super.onAttach(windowManager);
        final WindowManager.LayoutParams layoutParams = getLayoutParams();
        // A window laid out in the whole screen needs no status bar offset.
        if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) !=
            0) {
            statusBarOffset = 0;
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                           final float velocityX, final float velocityY) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        final Point scrollBounds = getScrollBounds();
        // The start point is the window's top-left corner when centred on the finger. For example,
        // a finger at raw (500, 800), a 200x100 window and a 60 px offset give a start of (400,
        // 690).
        scroller.fling((int) e2.getRawX() - getWidth() / 2,
                   (int) e2.getRawY() - getHeight() / 2 - statusBarOffset,
                   (int) velocityX, (int) velocityY, -getWidth(),
                   scrollBounds.x, -getHeight(), scrollBounds.y);
        // Only the scroller is set up here; the window moves when resumeScrolling posts
        // flingRunnable.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2,
                            float distanceX, float distanceY) {
        final WindowManager.LayoutParams layoutParams = getLayoutParams();
        // Centres the window on the finger. Only the layout params change here; onTouch's finally
        // block pushes them to the window host.
        layoutParams.x = (int)motionEvent2.getRawX() - getWidth() /2;
        layoutParams.y = (int)motionEvent2.getRawY() - getHeight() /2 - statusBarOffset;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Locks on the same object as the synchronized release, so a touch and a release never
        // interleave while the scroller is cleared.
        synchronized (this) {
            if (scroller == null) return false;
            try {
                lastTouchAction = motionEvent.getAction();
                // A new press stops any running fling so the window follows the finger instead.
                if (lastTouchAction == MotionEvent.ACTION_DOWN &&
                    !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                return gestureHelper.onTouch(view, motionEvent);
            } finally {
                // Runs even if the gesture helper throws, so any position set by onScroll reaches
                // the window.
                getWindowHost().updateWindow(this);
            }
        }
    }

    @Override
    public synchronized void release() {
        Logger2.v("release");
        // Must run before the scroller is nulled, because abortAnimation does nothing when the
        // field is null.
        abortAnimation();
        detach();
        scroller = null;
        super.release();
    }

    @Override
    public void resumeScrolling(WindowManager windowManager) {
        super.resumeScrolling(windowManager);
        // A local copy makes the null check and the later use see the same scroller even if
        // release clears the field.
        final ScrollerCompat scroller = this.scroller;
        if (scroller != null) {
            if (!scroller.isFinished()) {
                // Posts one fling step; further steps depend on resumeScrolling being called
                // again.
                getView().postDelayed(getFlingRunnable(), 17L);
            }
        }
    }

    public void abortAnimation() {
        Logger2.v("abortAnimation");
        final ScrollerCompat scroller = this.scroller;
        if (scroller != null) {
            scroller.abortAnimation();
            // Drops a fling step still pending from resumeScrolling; this matches because the same
            // runnable instance is posted there.
            getView().removeCallbacks(getFlingRunnable());
        }
    }

    public Runnable getFlingRunnable() {
        return flingRunnable;
    }
}
