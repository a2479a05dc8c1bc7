/*
 * A TextView that draws a grey 3-pixel line across its middle after the normal text drawing,
 * giving a strike-through look. Every constructor calls initPaint, so the paint exists before the
 * first draw.
 */
package com.raltetix.mobizen.ui.more.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrikeTextView extends TextView {

    private Paint paint;

    public StrikeTextView(Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line spans the full width at half the height, with integer division; for example, a
        // 51-pixel-tall view gets y = 25.
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
    }

    public StrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public StrikeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }
}
