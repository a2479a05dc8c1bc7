// Stand-in for the screen-capture engine service com.raltetix.srn30.ScreenService (another
// program): grants the projection and creates a virtual display over the surface it is given;
// screenshots: its frame memory holds the screen as a mirroring display shows it.
package com.raltetix.srn30;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.FutureTask;

import unnamed.IScreenCallback;
import unnamed.IScreenService;

public class ScreenService extends Service {

    private int permissionType = -1;
    private VirtualDisplay display = null;
    private boolean muted = false;
    // the frame memory: a 32-byte header (version 1, width, height, row bytes, format), then RGBA rows
    private ByteBuffer frame = null;

    private final IScreenService.Stub binder = new IScreenService.Stub() {
        public void registerCallback(IScreenCallback callback) {}
        public String getString() { return null; }
        public boolean sendString(String str) { return false; }
        public void stopProjection() { release(); }
        public void resetProjection() { release(); }
        public boolean isProjecting() { return display != null; }
        public boolean injectEvent(int type, int x, int y) { return false; }
        public void release() {
            frame = null;
            if (display != null) {
                display.release();
                display = null;
            }
        }
        public int getStatus() { return display != null ? 1 : 0; }
        public boolean isRunning() { return display != null; }
        public int getPermissionType() { return permissionType; }
        public void setConnected(boolean connected) {}
        public boolean requestPermission(Intent data, int resultCode, int timeoutMs) {
            // RESULT_OK from the projection consent screen grants the projection.
            if (resultCode != -1) return false;
            permissionType = 0;
            return true;
        }
        public byte[] encode(byte[] data, int length) { return new byte[0]; }
        public boolean createVirtualDisplay(String ip, int port, int width, int height, Surface surface, int encoderOption) {
            if (permissionType == -1 || surface == null) return false;
            release();
            DisplayManager dm = (DisplayManager) getSystemService(DISPLAY_SERVICE);
            display = dm.createVirtualDisplay("ScreenService", width, height,
                    getResources().getDisplayMetrics().densityDpi, surface, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC);
            return display != null;
        }
        public void setMuted(boolean m) { muted = m; }
        public boolean setOrientation(int orientation) { return false; }
        public int resize(int width, int height) {
            if (display == null) return 404;
            display.resize(width, height, getResources().getDisplayMetrics().densityDpi);
            return 200;
        }
        public void startService() {}
        public void stopService() {}
        public int capture(byte[] frame, int width, int height, int orientation) { return -1; }
        public void refresh() {}
        public int setup(int rotation, int width, int height) { return -1; }
        public int allocate(int width, int height, int format) {
            frame = ByteBuffer.allocate(32 + width * 4 * height).order(ByteOrder.LITTLE_ENDIAN);
            frame.putInt(0, 1).putInt(4, width).putInt(8, height).putInt(12, width * 4).putInt(16, format);
            return frame.capacity();
        }
        public int read(byte[] buffer, int offset, int bufferOffset, int length) {
            if (frame == null || offset < 0 || length < 0 || offset + length > frame.capacity()) return -1;
            System.arraycopy(frame.array(), offset, buffer, bufferOffset, length);
            return length;
        }
        public int requestCapture(int width, int height) {
            if (permissionType == -1 || frame == null) return 404;
            Bitmap screen = drawScreen(frame.getInt(4), frame.getInt(8));
            int[] pixels = new int[screen.getWidth() * screen.getHeight()];
            screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
            screen.recycle();
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                frame.putInt(32 + i * 4, (p >>> 16 & 0xff) | (p & 0xff00) | (p & 0xff) << 16 | (p >>> 24) << 24);
            }
            return 100;
        }
        public boolean saveToFile(String path) {
            if (permissionType == -1) return false;
            Point size = new Point();
            ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
            Bitmap screen = drawScreen(size.x, size.y);
            try (OutputStream out = new FileOutputStream(path)) {
                return screen.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                return false;
            } finally {
                screen.recycle();
            }
        }
    };


    /**
     * The screen as a display mirroring it shows it: the windows in their order, scaled to the
     * size. The windows are drawn on the main thread, as their views are.
     */
    private Bitmap drawScreen(int width, int height) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FutureTask<Bitmap> onMain = new FutureTask<>(() -> drawScreen(width, height));
            new Handler(Looper.getMainLooper()).post(onMain);
            try {
                return onMain.get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Point size = new Point();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / size.x, (float) height / size.y);
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
