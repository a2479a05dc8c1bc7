/*
 * A horizontal ViewPager whose pages are narrowed by wide side padding so neighbouring pages show
 * at each edge, and whose swiping can be switched off at runtime. When swiping is off, both touch
 * hooks turn the first event they receive into a single cancel so any drag in progress is dropped,
 * then ignore the rest.
 */
package com.raltetix.mobizen.ui.support.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.mvagent.R;

import unnamed.Logger2;

public class SupportViewPager extends ViewPager {
	/**
	 * When false, touch events are not passed to ViewPager's paging logic; shared by both touch
	 * hooks.
	 */
	private boolean useSwipe = true;
	/**
	 * Ensures only one cancel reaches the pager per disable; reset by setUseSwipe(false).
	 */
	private boolean cancelSent = false;
	
	private void configureLayout() {
		Resources res = getResources();
		int padding = res.getDimensionPixelOffset(R.dimen.vj);
		WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// With a 1080 px display and 60 px offset: usable width 1020, pageWidth 340, margin 170,
		// side padding 510.
		int screenWidth = size.x - padding;
		int pageWidth = screenWidth / 3;
		int margin = pageWidth / 2;
		int pageMargin = pageWidth + margin;
		
		setPageMargin(margin);
		setPadding(pageMargin, 0, pageMargin, 0);
	}

	public SupportViewPager(Context context) {
		super(context);
		configureLayout();
	}

	public SupportViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (useSwipe)
		{
			try
			{
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e)
			{
				Logger2.d(e);
			}
		}
		else
		{
			if (! cancelSent)
			{
				try
				{
					cancelSent = true;
					// Rewriting the event to ACTION_CANCEL makes ViewPager end any drag it had
					// started before swiping was disabled.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					return super.onTouchEvent(ev);
				} catch (IllegalArgumentException e)
				{
					Logger2.d(e);
				}
			}
		}
		// Reached when swiping is off and the cancel was already sent, or when the pager threw.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (useSwipe)
		{
			try
			{
				return super.onTouchEvent(ev);
			} catch (IllegalArgumentException e)
			{
				Logger2.d(e);
			}
		}
		else
		{
			if (! cancelSent)
			{
				try
				{
					cancelSent = true;
					ev.setAction(MotionEvent.ACTION_CANCEL);
					return super.onTouchEvent(ev);
				} catch (IllegalArgumentException e)
				{
					Logger2.d(e);
				}
			}
		}
		return false;
	}

	public void setUseSwipe(boolean use)
	{
		useSwipe = use;
		// Re-enabling leaves cancelSent as is; it only matters again after the next disable, which
		// clears it.
		if (! use)
		{
			cancelSent = false;
		}
	}
}
