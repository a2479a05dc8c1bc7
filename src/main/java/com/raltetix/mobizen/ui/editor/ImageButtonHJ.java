/*
 * An ImageButton that reports touch events to a listener while it is disabled, letting callers
 * react to touches on a button that otherwise ignores them.
 */
package com.raltetix.mobizen.ui.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class ImageButtonHJ extends ImageButton {
	public interface DisableTouchListener{
		void onTouchEvent(MotionEvent event);
	}
	private DisableTouchListener disableTouchListener = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The listener sees events only while the button is disabled. The event still goes through
		// ImageButton's own handling and that result is returned, so touch behaviour is otherwise
		// unchanged.
		if(disableTouchListener != null
			&& isEnabled() == false){
			disableTouchListener.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	public void setDisableTouchListener(DisableTouchListener disableTouchListener){
		this.disableTouchListener = disableTouchListener;
	}

	public ImageButtonHJ(Context context) {
		super(context);
	}

	public ImageButtonHJ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageButtonHJ(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
