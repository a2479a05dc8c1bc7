/*
 * A Toolbar that slides sideways: show animates its translation back to 0, and hide slides it
 * right by its own width. The shown flag records the last requested state as soon as either call
 * is made, not when the animation finishes. One animator listener, registered in the constructor,
 * calls the hidden callback when an animation ends while the flag says hidden.
 */
package com.raltetix.mobizen.ui.more.common.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;

public class ToolboxMenu extends Toolbar {
    public interface HiddenListener {
        void onHidden();
    }

    /**
     * Starts false even though a new toolbar sits untranslated and visible, so isMenuShown reports
     * false until show is called.
     */
    private boolean shown = false;
    public HiddenListener hiddenListener = null;

    public ToolboxMenu(Context context) {
        this(context, null);
    }

    public ToolboxMenu(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public ToolboxMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is read when the animation ends, so the end of a show animation never
                // triggers onHidden.
                if (hiddenListener != null && !isShownOf(ToolboxMenu.this)) hiddenListener.onHidden();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void hide() {
        // Moving by getWidth() pushes the toolbar fully past its right edge; before layout the
        // width is 0, and the toolbar does not move.
        animate().translationX(getWidth()).setInterpolator(new AccelerateInterpolator(2)).start();
        shown = false;
    }

    public boolean isMenuShown() {
        return shown;
    }

    public void show() {
        shown = true;
        animate().translationX(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    public void setHidedEventListner(HiddenListener hidedListner) {
        hiddenListener = hidedListner;
    }

    public static boolean isShownOf(ToolboxMenu menu) {
        return menu.shown;
    }
}
