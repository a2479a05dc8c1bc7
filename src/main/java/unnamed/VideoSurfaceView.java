/*
 * Holds the Surface between surfaceCreated and surfaceDestroyed and reports each surface callback
 * to a ScrollListener: creation as onScrolled with the frame size, changes as onOverScrolled, and
 * destruction as onViewReset. While a valid surface exists, consumeEvent hands the surface to the
 * incoming TouchEvent and registers a task on the context's executor that calls onAttached.
 * onMeasure sizes the view from the video size of the last stored event, so it falls back to
 * default sizing until an event is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * SurfaceView that keeps the current surface and reports surface lifecycle changes to a listener.
 * {@link #onMeasure} keeps the video aspect ratio within the given measure specs.
 */
public class VideoSurfaceView extends SurfaceView implements Scrollable, SurfaceHolder.Callback {
    private TouchEvent touchEvent;
    private Surface surface = null;
    public Scrollable.ScrollListener listener = null;

    public VideoSurfaceView(Context context) {
        super(context, null);
        getHolder().addCallback(this);
    }

    @Override
    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScrollable() {
        return surface != null && surface.isValid();
    }

    @Override
    public int getScrollOffset() {
        return 0;
    }

    @Override
    public boolean consumeEvent(TouchEvent e) {
        // Stored even when false is returned, and a null argument clears it, so the next onMeasure
        // falls back to default sizing.
        this.touchEvent = e;
        if (e != null && isScrollable()) {
            e.setSurface(surface).addListener(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAttached(VideoSurfaceView.this);
                    }
                }
            }, ExecutorProvider.getExecutor(getContext()));
            return true;
        }

        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = touchEvent != null ? touchEvent.getVideoSize().getWidth() : 0;
        int height = touchEvent != null ? touchEvent.getVideoSize().getHeight() : 0;

        // With no event or a zero dimension, sizing falls back to the specs, so the ratio
        // divisions below never see a zero divisor.
        if (width == 0 || height == 0) {
            setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), getDefaultSize(height, heightMeasureSpec));
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // When both sizes are fixed, the two ratios are compared by cross-multiplying and the
            // side that is too large shrinks. For a 1920x1080 video in 1000x1000, 1920000 >
            // 1080000, so height becomes 1000*1080/1920 = 562.
            if (width * heightSize < widthSize * height) {
                widthSize = heightSize * width / height;
            } else if (width * heightSize > widthSize * height) {
                heightSize = widthSize * height / width;
            }
        } else if (widthMode == MeasureSpec.EXACTLY) {
            int scaledHeight = widthSize * height / width;
            // If the height that matches the ratio exceeds an AT_MOST cap, the cap is kept and
            // flagged as too small. For example, width 720 with a 1920x1080 video gives 405, which
            // is over a 300 cap, so height is 300 with MEASURED_STATE_TOO_SMALL.
            if (heightMode == MeasureSpec.AT_MOST && scaledHeight > heightSize) {
                heightSize = heightSize | View.MEASURED_STATE_TOO_SMALL;
            } else {
                heightSize = scaledHeight;
            }
        } else if (heightMode == MeasureSpec.EXACTLY) {
            int scaledWidth = heightSize * width / height;
            if (widthMode == MeasureSpec.AT_MOST && scaledWidth > widthSize) {
                widthSize = widthSize | View.MEASURED_STATE_TOO_SMALL;
            } else {
                widthSize = scaledWidth;
            }
        } else {
            // When neither side is fixed, sizing starts from the video's own pixel size and
            // shrinks it to fit an AT_MOST height cap, keeping the ratio.
            int wSize = width;
            int hSize = height;
            if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                hSize = heightSize;
                wSize = heightSize * width / height;
            }

            if (widthMode == MeasureSpec.AT_MOST && wSize > widthSize) {
                // When the width cap is also exceeded, the height is derived from that cap and
                // widthSize stays at the spec size.
                heightSize = widthSize * height / width;
            } else {
                widthSize = wSize;
                heightSize = hSize;
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(listener != null) {
            listener.onOverScrolled(VideoSurfaceView.this, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surface = holder.getSurface();
        if(listener != null) {
            Rect rt = holder.getSurfaceFrame();
            listener.onScrolled(VideoSurfaceView.this, rt.width(), rt.height());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surface = null;
        if(listener != null) {
            listener.onViewReset(VideoSurfaceView.this);
        }
    }
}
