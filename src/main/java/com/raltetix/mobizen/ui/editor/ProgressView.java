/*
 * A ProgressBar that is horizontal by default, whether built in code or inflated from a layout.
 */
package com.raltetix.mobizen.ui.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The editor's export progress bar (0..max).
 */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context) {
        this(context, null);
    }

    /**
     * The horizontal style comes in as the default style attribute, so a style set in the layout
     * still overrides it.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
