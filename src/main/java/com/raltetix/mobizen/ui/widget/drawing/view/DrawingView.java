/*
 * Keeps each stroke as a Path paired with its own Paint in two parallel lists, index for index,
 * and onDraw paints them in order. A touch down starts a new pair in the current colour. Each move
 * extends a line or rebuilds a rectangle from the down point, and up or cancel end the stroke.
 * undo drops the last pair and clear drops them all. Colour and mode changes apply only to strokes
 * started after them.
 */
package com.raltetix.mobizen.ui.widget.drawing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Canvas over the screen: each touch draws a free line or a rectangle in the pen colour. In pointer
 * mode it takes no touches.
 */
public class DrawingView extends View {
    /**
     * In MODE_POINTER, onTouchEvent returns false, so this view consumes no touches.
     */
    public static final int MODE_POINTER = 0;
    public static final int MODE_LINE = 1;
    public static final int MODE_RECT = 2;

    /**
     * paths and paints always grow and shrink together, because onDraw uses paints.get(i) for
     * paths.get(i).
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * The stroke being drawn; null between strokes, and then MOVE and UP are ignored.
     */
    private Path currentPath;
    private Paint currentPaint;
    /**
     * The down point; a rectangle spans from it to the latest touch.
     */
    private float startX;
    private float startY;
    private int paintColor = Color.RED;
    private int drawMode = MODE_LINE;
    private final float strokeWidth;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels; at density 2 that is 8 px.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        paths.clear();
        paints.clear();
        // Dropping currentPath stops a touch still in progress from drawing into a path that is no
        // longer listed.
        currentPath = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawMode == MODE_POINTER) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                // The pair is listed at down, so the stroke shows while it is drawn, not only
                // after up.
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // Each stroke gets its own Paint, so a later setPaintColor leaves earlier strokes
                // in their colour.
                currentPaint = newPaint();
                paths.add(currentPath);
                paints.add(currentPaint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up with no stroke in progress, for example after cancel or clear, is
                // not consumed.
                if (currentPath == null) {
                    return false;
                }
                if (drawMode == MODE_RECT) {
                    // The path is reset each time so it holds one rectangle, with min and max
                    // sorting the corners: start (100,200) and finger (40,260) give left 40, top
                    // 200, right 100, bottom 260.
                    currentPath.reset();
                    currentPath.addRect(Math.min(startX, x), Math.min(startY, y),
                            Math.max(startX, x), Math.max(startY, y), Path.Direction.CW);
                } else {
                    currentPath.lineTo(x, y);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The finished path stays listed; only a new down starts another.
                    currentPath = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel keeps what was drawn so far in the lists.
                currentPath = null;
                break;
            // Other actions, such as a second pointer going down, are consumed without a redraw.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in list order, so later strokes paint over earlier ones.
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
