/*
 * A ViewPager whose paging can be switched off at runtime: setSlideEnable sets one flag, and both
 * touch callbacks check it before handing the event to ViewPager. While the flag is false, the
 * pager neither takes nor handles touches. An IllegalArgumentException thrown by the base handlers
 * is logged, and the event is then reported as not consumed.
 */
package com.raltetix.mobizen.ui.more.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.Logger2;

public class MoreTouchDetactViewPager extends ViewPager {
    public MoreTouchDetactViewPager(Context context) {
        super(context);
    }

    public MoreTouchDetactViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so a new pager pages normally until setSlideEnable(false) is called.
     */
    private boolean slideEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When sliding is off, touches are never intercepted, so they reach the child views.
            // onTouchEvent is gated the same way.
            if (slideEnabled)
                return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            Logger2.d(ex);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (slideEnabled)
                return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            Logger2.d(ex);
        }

        return false;
    }

    public void setSlideEnable(boolean isSlide) {
        slideEnabled = isSlide;
    }
}
