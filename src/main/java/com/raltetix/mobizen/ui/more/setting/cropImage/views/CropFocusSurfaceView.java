/*
 * Draws a translucent dark overlay with a see-through crop window outlined in white, either
 * circular or rectangular, on a transparent surface placed above the window. initSurface registers
 * the surface callback, and that callback redraws the circle each time the surface is created or
 * changed, using the values stored by setBoxSize and setStrockWidth. Those setters therefore need
 * to run before the surface appears for the first draw to use them. Each draw method paints onto
 * the given canvas and returns that same canvas.
 */
package com.raltetix.mobizen.ui.more.setting.cropImage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CropFocusSurfaceView extends SurfaceView {

    /**
     * The circle's hole radius is shrunk by twice this value, so the white ring ends up 2 × this
     * wide; zero until setStrockWidth runs.
     */
    private int strokeWidth = 0;
    /**
     * Diameter of the circle window in pixels; zero until setBoxSize is called.
     */
    private int boxSize = 0;

    public CropFocusSurfaceView(Context context) {
        super(context);
    }

    public CropFocusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropFocusSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the whole canvas with the translucent dark layer and paints an opaque white disc of
     * diameter cropSize at the center. It then erases a smaller concentric disc, so only a white
     * ring remains around a transparent hole. E.g. cropSize 400 and strockWidth 3 give an outer
     * radius of 200 and a hole radius of 194, a 6-pixel ring.
     */
    public Canvas drawCircleFocus(Canvas can, int cropSize, int offset, int strockWidth) {
        int centerX = can.getWidth() / 2;
        int centerY = can.getHeight() / 2;
        int px = cropSize / 2;

        can.drawColor(Color.parseColor("#76000000"));

        Paint mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.parseColor("#ffffff"));
        can.drawCircle(centerX, centerY, px, mCirclePaint);

        // The hole is drawn into a separate full-size bitmap first so it can be composited onto
        // the canvas as a mask in one pass.
        Bitmap mResultBitmap = Bitmap.createBitmap(can.getWidth(), can.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas mResultCanvas = new Canvas(mResultBitmap);

        /** Draw a Circle **/
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);

        mResultCanvas.drawCircle(centerX, centerY, px - (strockWidth*2), mPaint);

        /** Draw mResultBitmap **/
        Paint resultPaint = new Paint();
        resultPaint.setFilterBitmap(false);
        // DST_OUT removes the destination wherever the source is opaque, so the white disc in the
        // mask clears those canvas pixels to transparent, which the transparent surface format
        // lets show through.
        resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        can.drawBitmap(mResultBitmap, 0, 0, resultPaint);
        resultPaint.setXfermode(null);

        return can;
    }

    /**
     * Same layering as drawCircleFocus but with a cropSize × height rectangle, whose hole is inset
     * by strockWidth on every side, so the white frame is strockWidth wide. E.g. on a 1080×1920
     * canvas with cropSize 600 and height 400, the frame spans x 240..840 and y 760..1160.
     */
    public Canvas drawRectFocus(Canvas can, int cropSize, int height, int strockWidth) {
        int centerX = can.getWidth() / 2;
        int centerY = can.getHeight() / 2;
        int left = centerX - cropSize / 2;
        int top = centerY - height / 2;
        int right = centerX + cropSize / 2;
        int bottom = centerY + height / 2;

        can.drawColor(Color.parseColor("#76000000"));

        Paint mRectPaint = new Paint();
        mRectPaint.setColor(Color.parseColor("#ffffff"));
        can.drawRect(left, top, right, bottom, mRectPaint);

        Bitmap mResultBitmap = Bitmap.createBitmap(can.getWidth(), can.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas mResultCanvas = new Canvas(mResultBitmap);

        /** Draw a Rect **/
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);

        mResultCanvas.drawRect(left + strockWidth, top + strockWidth, right - strockWidth, bottom - strockWidth, mPaint);

        /** Draw mResultBitmap **/
        Paint resultPaint = new Paint();
        resultPaint.setFilterBitmap(false);
        resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        can.drawBitmap(mResultBitmap, 0, 0, resultPaint);
        resultPaint.setXfermode(null);

        return can;
    }

    /**
     * setZOrderOnTop together with the TRANSPARENT pixel format puts the surface above the window
     * and lets whatever lies beneath show wherever nothing opaque is drawn.
     */
    public void initSurface() {
        // Transparent
        setBackgroundColor(0x00000000);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Not Focusable
        setFocusable(false);

        getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Lock and unlock must stay paired; the canvas posted is the one drawCircleFocus
                // returns, which is the locked canvas itself.
                Canvas can = holder.lockCanvas();
                can = drawCircleFocus(can, boxSize, boxSize, strokeWidth);
                holder.unlockCanvasAndPost(can);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Canvas can = holder.lockCanvas();
                can = drawCircleFocus(can, boxSize, boxSize, strokeWidth);
                holder.unlockCanvasAndPost(can);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // do nothing
            }
        });
    }

    public void setBoxSize(int boxSize) { this.boxSize = boxSize; }
    public void setStrockWidth(int borderWidth) { this.strokeWidth = borderWidth; }
}
