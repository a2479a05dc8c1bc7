// Stand-in for the screen-capture engine service com.raltetix.srn30.ScreenService (another
// program): grants the projection and creates a virtual display over the surface it is given.
package com.raltetix.srn30;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.IBinder;
import android.view.Surface;

import unnamed.IScreenCallback;
import unnamed.IScreenService;

public class ScreenService extends Service {

    private int permissionType = -1;
    private VirtualDisplay display = null;
    private boolean muted = false;

    private final IScreenService.Stub binder = new IScreenService.Stub() {
        public void registerCallback(IScreenCallback callback) {}
        public String getString() { return null; }
        public boolean sendString(String str) { return false; }
        public void stopProjection() { release(); }
        public void resetProjection() { release(); }
        public boolean isProjecting() { return display != null; }
        public boolean injectEvent(int type, int x, int y) { return false; }
        public void release() {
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
    };


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
