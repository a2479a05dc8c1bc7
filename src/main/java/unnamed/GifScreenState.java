package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.mvagent.R;

/**
 * The screen GIF's overlay window (GIFService): start/stop, camera and close buttons, the time
 * left and the converting progress. The GIF covers the whole screen.
 */
public class GifScreenState {

    public interface Callback {
        void onStopGif();

        void onClose();

        void onStartGif(Rect2 cropRect);

        void onCameraWindowClosed();

        void onShowCamera();
    }

    private final Context context;
    private final WindowManager windowManager;
    private final LinearLayout rootView;
    private final TextView statusText;
    private final Button recordButton;
    private final Button cameraButton;
    private final Button closeButton;
    private Callback callback;
    private boolean attached = false;
    private boolean recording = false;
    private boolean cameraShown = false;

    public GifScreenState(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootView = new LinearLayout(context);
        rootView.setBackgroundColor(0xb0000000);
        statusText = new TextView(context);
        statusText.setTextColor(0xffffffff);
        recordButton = new Button(context);
        cameraButton = new Button(context);
        cameraButton.setText(R.string.gif_window_camera);
        closeButton = new Button(context);
        closeButton.setText(R.string.T4);
        rootView.addView(statusText);
        rootView.addView(recordButton);
        rootView.addView(cameraButton);
        rootView.addView(closeButton);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) return;
                if (recording) {
                    callback.onStopGif();
                } else {
                    Point screen = DisplayUtil.getScreenSize(GifScreenState.this.context);
                    callback.onStartGif(new Rect2(0, 0, screen.x, screen.y));
                }
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraShown = true;
                detach(false);
                if (callback != null) callback.onShowCamera();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detach(false);
                if (callback != null) callback.onClose();
            }
        });
        reset();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Puts the window on the screen; a return from the camera screen is reported. */
    public void attach(boolean animate) {
        if (!attached) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, OverlayWindowUtils.Companion.getWindowLayoutType(context),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            windowManager.addView(rootView, params);
            attached = true;
        }
        show();
        if (animate) {
            rootView.setAlpha(0f);
            rootView.animate().alpha(1f).start();
        }
        if (cameraShown) {
            cameraShown = false;
            if (callback != null) callback.onCameraWindowClosed();
        }
    }

    public void detach(boolean animate) {
        if (attached) {
            windowManager.removeView(rootView);
            attached = false;
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return attached && rootView.getVisibility() == View.VISIBLE;
    }

    /** Back to the idle window: start button, no time or progress. */
    public void reset() {
        recording = false;
        recordButton.setText(R.string.gif_window_start);
        statusText.setText("");
        setProcessing(false);
    }

    public void showConverting() {
        setProcessing(true);
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        recordButton.setText(recording ? R.string.gif_window_stop : R.string.gif_window_start);
        cameraButton.setEnabled(!recording);
    }

    /** While the GIF is made, no control answers. */
    public void setProcessing(boolean processing) {
        recordButton.setEnabled(!processing);
        cameraButton.setEnabled(!processing);
        closeButton.setEnabled(!processing);
    }

    /** The time left in 50 ms steps (400 = 20 s). */
    public void setRemainTime(int steps) {
        statusText.setText(String.format("%.1f", steps * 50 / 1000f));
    }

    public void setProgressText(String text) {
        statusText.setText(text);
    }

}
