/*
 * Adds one content view at a time as a full-screen overlay window and takes it out again. attach
 * and detach post their work to a handler on the main looper, so window changes run on the main
 * thread in the order they were called. attach removes any view added earlier before adding the
 * new one, so at most one view is shown.
 */
package com.raltetix.android.media.draw;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows views in an overlay window over the screen; detach removes them.
 */
public class WindowView {

    private final WindowManager windowManager;
    /**
     * Window changes are posted here, which lets attach and detach be called from any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The view last added, or null; only the posted runnables read or write it, all on the main
     * thread.
     */
    private View view = null;

    public WindowView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void attach(Context context, final View content) {
        handler.post(new Runnable() {
            public void run() {
                removeView();
                // The window is full-screen and translucent, and FLAG_NOT_TOUCHABLE lets touches
                // pass to what lies below; from API 26 it uses TYPE_APPLICATION_OVERLAY, and
                // before that TYPE_PHONE.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP | Gravity.START;
                windowManager.addView(content, params);
                view = content;
            }
        });
    }

    public void detach() {
        handler.post(new Runnable() {
            public void run() {
                removeView();
            }
        });
    }

    private void removeView() {
        // A second detach, or a detach before any attach, finds null here and does nothing.
        if (view != null) {
            windowManager.removeView(view);
            view = null;
        }
    }
}
