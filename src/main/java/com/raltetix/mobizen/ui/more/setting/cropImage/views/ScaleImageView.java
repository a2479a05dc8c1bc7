/*
 * Shows a bitmap behind a square crop box centered in the view; the user can pan it with one
 * finger and pinch-zoom it up to 2x, and the part under the box can then be cut out. Callers set
 * the bitmap and box size, then call setupScaling once the view has its size. setupScaling resizes
 * the bitmap, centers it, computes the box position and creates the gesture detector; until then
 * touches are consumed but ignored. Touch handling updates offsetX/offsetY and scale, onDraw
 * clamps them through clampOffset so no bitmap edge enters the box, and cropBitmap reads that same
 * state to pick the crop rectangle.
 */
package com.raltetix.mobizen.ui.more.setting.cropImage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.Logger2;

public class ScaleImageView extends AppCompatImageView {

    private Bitmap bitmap;

    /**
     * Bitmap top-left position in scaled canvas units, that is view pixels divided by scale.
     */
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private float lastTouchX = 0.0f;
    private float lastTouchY = 0.0f;
    private int activePointerId = 0;

    private ScaleGestureDetector scaleDetector;

    /**
     * Current zoom; lastScale holds the value clampOffset last handled, so it can detect a change
     * and recompute the limits.
     */
    private float scale = 1f;
    private float lastScale = 1f;
    private float cropBoxSize = 0.0f;
    /**
     * limitX/limitY are the crop box's top-left corner in scaled units; originX/originY are the
     * same point in view pixels.
     */
    private float limitX = 0.0f;
    private float limitY = 0.0f;
    private float originX = 0.0f;
    private float originY = 0.0f;
    private float minScale = 0.1F;
    /**
     * Crop box side length in scaled units, cropBoxSize / scale.
     */
    private float scaledCropSize;
    private android.content.Context context;

    public ScaleImageView(Context context) {
        super(context);
        this.context = context;
    }

    public ScaleImageView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ScaleImageView(android.content.Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setCropBoxSize(int boxSize) {
        cropBoxSize = boxSize;
        scaledCropSize = cropBoxSize / scale;
    }

    public void setScaleBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Resizes the bitmap so its shorter side equals cropBoxSize while keeping the aspect ratio,
     * and leaves it alone if that side already matches. E.g. a 1000×2000 bitmap with box 500
     * becomes 500×1000. A computed height of zero or less also leaves the bitmap unchanged.
     */
    private void scaleBitmapToCrop() {
        int boxWidth = -1;
        int boxHeight = -1;

        if (bitmap.getWidth() < bitmap.getHeight()) {
            if(bitmap.getWidth() < cropBoxSize || bitmap.getWidth() > cropBoxSize) {
                boxWidth = (int) cropBoxSize;
                boxHeight = (int) (cropBoxSize / bitmap.getWidth() * bitmap.getHeight());
            }
        } else {
            if(bitmap.getHeight() < cropBoxSize || bitmap.getHeight() > cropBoxSize) {
                boxWidth = (int) (cropBoxSize / bitmap.getHeight() * bitmap.getWidth());
                boxHeight = (int) cropBoxSize;
            }
        }

        if (boxHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, boxWidth, boxHeight, false);
        }
    }

    private void clampOffset() {
        // On a zoom change, shifts the offset by half the bitmap size times the scale change:
        // left/up when zooming in, right/down when zooming out. It then rescales the box limits
        // and box size to the new scale.
        if (scale != lastScale) {
            float centerOffsetX = (bitmap.getWidth()) * Math.abs(scale - lastScale) / 2F;
            float centerOffsetY = (bitmap.getHeight()) * Math.abs(scale - lastScale) / 2F;

            if (scale > lastScale) {
                offsetX -= centerOffsetX;
                offsetY -= centerOffsetY;
            } else if (scale < lastScale) {
                offsetX += centerOffsetX;
                offsetY += centerOffsetY;
            }

            limitX = originX / scale;
            limitY = originY / scale;

            scaledCropSize = cropBoxSize / scale;
            lastScale = scale;
        }

        // Keeps offsetX between limitX + scaledCropSize − width and limitX so no bitmap edge moves
        // inside the box. E.g. view width 1080 and box 500 give originX 290; at scale 2, limitX is
        // 145 and scaledCropSize 250, so a 500-wide bitmap's offsetX stays within −105..145.
        if (limitX + scaledCropSize - bitmap.getWidth() > offsetX)
            offsetX = limitX + scaledCropSize - bitmap.getWidth();
        else if (offsetX > limitX)
            offsetX = limitX;

        if (limitY + scaledCropSize - bitmap.getHeight() > offsetY)
            offsetY = limitY + scaledCropSize - bitmap.getHeight();
        else if (offsetY > limitY)
            offsetY = limitY;
    }

    private void handleTouch(MotionEvent e) throws IllegalArgumentException {
        if (scaleDetector == null)
            return;

        // The detector sees every event first, so scale and isInProgress are up to date before
        // panning is decided.
        scaleDetector.onTouchEvent(e);

        final int action = e.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = e.getX();
                lastTouchY = e.getY();

                activePointerId = e.getPointerId(0);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex returns -1 when the tracked pointer is not in this event, and
                // MotionEvent then throws IllegalArgumentException, which onTouchEvent catches and
                // logs.
                final float x = e.getX(e.findPointerIndex(activePointerId));
                final float y = e.getY(e.findPointerIndex(activePointerId));

                if (!scaleDetector.isInProgress()) {
                    // Finger movement in view pixels is divided by scale to match the units of
                    // offsetX, so the image tracks the finger at any zoom.
                    offsetX += (x - lastTouchX) / scale;
                    offsetY += (y - lastTouchY) / scale;
                    invalidate();
                }

                // Updated even during a pinch so panning resumes without a jump once the pinch
                // ends.
                lastTouchX = x;
                lastTouchY = y;

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                activePointerId = -1;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Decodes which pointer lifted. If it was the tracked one, tracking moves to a
                // remaining pointer (index 1 if index 0 lifted, otherwise 0), and that pointer's
                // position becomes the new drag anchor.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                if (e.getPointerId(pointerIndex) == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

                    lastTouchX = e.getX(newPointerIndex);
                    lastTouchY = e.getY(newPointerIndex);
                    activePointerId = e.getPointerId(newPointerIndex);
                }
                break;
            }
        }
    }

    /**
     * The box's top-left in bitmap pixels is limit − offset, floored at 0, and its side is the box
     * size in scaled units, trimmed so the rectangle stays inside the bitmap. E.g. limitX 145,
     * offsetX −50 and scale 2 give cropX 195 and width 250 on a 500-wide bitmap. Uses the offsets
     * as last clamped by onDraw.
     */
    public Bitmap cropBitmap() {
        int cropX = limitX - offsetX < 0 ? 0 : (int) (limitX - offsetX);
        int cropY = limitY - offsetY < 0 ? 0 : (int) (limitY - offsetY);

        int cropSize = (int) (cropBoxSize / scale);
        int safeWidth, safeHeight;
        safeWidth = cropSize + cropX > bitmap.getWidth() ? bitmap.getWidth() - cropX : cropSize;
        safeHeight = cropSize + cropY > bitmap.getHeight() ? bitmap.getHeight() - cropY : cropSize;

        return Bitmap.createBitmap(bitmap, cropX, cropY, safeWidth, safeHeight);
    }

    /**
     * Draws a white disc, then draws the bitmap with SRC_IN so only pixels inside the disc survive
     * on a transparent background. Center and radius come from the width alone, so the circle fits
     * a square input. When pixels is positive, a borderColor ring of that stroke width is drawn
     * along the disc edge, with half of it outside the radius.
     */
    public Bitmap toCircleBitmap(Bitmap bitmap, int pixels, int borderColor) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffffffff;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0,  bitmap.getWidth(),
                bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getWidth()/2,
                bitmap.getWidth()/2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        if (pixels > 0) {
            Paint paint1 = new Paint();
            paint1.setDither(true);
            paint1.setColor(borderColor);
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setAntiAlias(true);
            paint1.setStrokeWidth(pixels);
            canvas.drawCircle(bitmap.getWidth()/2 , bitmap.getWidth()/2 ,
                    bitmap.getWidth()/2 , paint1);
        }
        return output;
    }

    public void setupScaling() {
        scaleBitmapToCrop();

        // Must run after layout, since it centers the bitmap using the view's measured size.
        offsetX = (getWidth() - bitmap.getWidth()) / 2;
        offsetY = (getHeight() - bitmap.getHeight()) / 2;

        int bitmapSize = bitmap.getHeight() < bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth();
        // For a positive box the shorter side now equals cropBoxSize, so this gives 1 and zoom
        // stays within 1..2.
        minScale = cropBoxSize / bitmapSize;

        limitX = (getWidth() / 2) - cropBoxSize / 2f;
        limitY = (getHeight() / 2) - cropBoxSize / 2f;

        // Keeps the unscaled box position so clampOffset can derive limitX/limitY for any later
        // scale.
        originX = limitX;
        originY = limitY;

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A zero factor is ignored so scale keeps its value instead of dropping to the
                // minimum.
                if (detector.getScaleFactor() == 0f)
                    return true;

                scale *= detector.getScaleFactor();
                scale = Math.max(minScale, Math.min(scale, 2f));
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null)
            return;

        canvas.save();

        // Scaling first means the offsets and bitmap coordinates below are in scaled units.
        canvas.scale(scale, scale);

        clampOffset();
        // The negative part of each offset goes into the translate and the positive part into the
        // draw position, so either way the bitmap's top-left lands at offset × scale in view
        // pixels.
        canvas.translate(offsetX > 0 ? 0 : offsetX, offsetY > 0 ? 0 : offsetY);
        canvas.drawBitmap(bitmap, offsetX < 0 ? 0 : offsetX, offsetY < 0 ? 0 : offsetY, null);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Always returns true so the view keeps receiving the rest of each gesture, even before
        // setupScaling has run.
        try {
            handleTouch(e);
        } catch (IllegalArgumentException exception) {
            Logger2.error(exception);
        }
        return true;
    }

}
