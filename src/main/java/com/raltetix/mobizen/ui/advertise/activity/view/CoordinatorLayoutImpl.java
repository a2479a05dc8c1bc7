/*
 * A CoordinatorLayout whose touch listener, once set, also decides touch interception:
 * setOnTouchListener both stores the listener and registers it normally, and onInterceptTouchEvent
 * returns that listener's result, using the default interception only when no listener is set.
 */
package com.raltetix.mobizen.ui.advertise.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CoordinatorLayoutImpl extends CoordinatorLayout {

    private static final String TAG = "Cools";

    private View.OnTouchListener touchListener = null;

    public CoordinatorLayoutImpl(Context context) {
        super(context);
    }

    public CoordinatorLayoutImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayoutImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A registered touch listener decides interception instead of the default behaviour.
        if(touchListener != null){
            // A true result takes the gesture away from child views, so the listener's return
            // value decides whether children get the rest of the events.
            return touchListener.onTouch(this, ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Kept in a field because View has no public getter for its touch listener; passing null
        // brings back default interception.
        touchListener = l;
        super.setOnTouchListener(l);
    }
}
