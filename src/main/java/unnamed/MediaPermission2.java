package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.raltetix.srn30.ScreenService;

/**
 * ScreenService에 바인딩하여 화면 권한을 획득하는 클래스
 */
public class MediaPermission2 implements ScreenBinding, VirtualDisplayProvider, ScreenCapture, ScreenControl {

    private Context context = null;
    private IScreenService remote = null;
    private boolean bound = false;
    private IScreenCallback callback = null;

    /**
     * Runs on the main thread. It sets remote, which waitForConnection() polls for, and hands the
     * service whatever callback the command channel stored before the connection arrived.
     */
    private ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            remote = IScreenService.Stub.asInterface(service);
            try {
                remote.registerCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Called when the service process goes away. With remote null, every proxy method returns
        // its default (false, -1, an empty array or 404) until bind() succeeds again.
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
            remote = null;
        }

    };

    /**
     * Command channel onto the service. It returns null or false instead of throwing while unbound
     * or when the remote call fails.
     */
    private CommandChannel listener = new CommandChannel() {
        @Override
        public String getString() {
            if (remote == null) {
                return null;
            }
            try {
                return remote.getString();
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
                return null;
            }
        }

        @Override
        public boolean sendString(String str) {
            if (remote == null) {
                return false;
            }
            try {
                return remote.sendString(str);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void setCallback(IScreenCallback.Stub callback) {
            // The callback is only stored here. It reaches the service in onServiceConnected, so
            // it has to be set before the connection arrives.
            MediaPermission2.this.callback = callback;
        }
    };

    public MediaPermission2(Context context) {
        this.context = context;
    }

    /**
     * 메인 스레드가 아니면 바인딩 될때까지 최대 5초간 대기시키기 위한 함수
     */
    private boolean waitForConnection() {
        // On the main thread this returns at once, telling whether remote is already set.
        // ServiceConnection callbacks are delivered on that thread, so sleeping there would hold
        // back the callback that sets remote. Elsewhere it polls every 100 ms and gives up after
        // more than 5000 ms, about 50 polls.
        if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            long start = System.currentTimeMillis();
            while (remote == null) {
                if (System.currentTimeMillis() - start > 5000) {
                    return false;
                }
                SystemClock.sleep(100);
            }
        }
        return remote != null;
    }

    private boolean hasLgeSignature() {
        // This is a remote call of its own. Any type other than 1, including -1 when unbound,
        // means no match.
        if (getPermissionType() != 1) {
            return false;
        }

        try {
            final PackageManager pm = context.getPackageManager();
            final Signature[] signatures =
                    pm.getPackageInfo("com.android.settings", PackageManager.GET_SIGNATURES).signatures;

            if (signatures.length > 0) {
                for (Signature signature : signatures) {
                    int hashCode = signature.hashCode();
                    // Any one of the package's signatures matching the fixed hash is enough.
                    // Lookup errors are logged and count as no match.
                    if (hashCode == -1160602166) {
                        Logger2.verbose("LGE signature");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.exception(e);
        }
        return false;
    }

    public void stopProjection() {
        try {
            if (remote != null) {
                remote.stopProjection();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resetProjection() {
        try {
            if (remote != null) {
                remote.resetProjection();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isProjecting() {
        try {
            if (remote != null) {
                return remote.isProjecting();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean injectEvent(int type, int x, int y) {
        try {
            if (remote != null) {
                return remote.injectEvent(type, x, y);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void release() {
        try {
            if (remote != null) {
                remote.release();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBound() {
        // Both are needed. bound is overwritten by requestPermission's result, so a connected
        // service without permission reports false.
        return remote != null && bound;
    }

    @Override
    public synchronized void unbind() {
        // Does nothing while remote is null. It clears both fields so the next bind() starts from
        // scratch.
        if (remote != null) {
            context.unbindService(connection);
            bound = false;
            remote = null;
        }
    }

    @Override
    public CommandChannel getCommandChannel() {
        return listener;
    }

    @Override
    public synchronized int getStatus() {
        if (remote != null) {
            try {
                return remote.getStatus();
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
            }
        }
        return -1;
    }

    @Override
    public boolean isRunning() {
        if (remote != null) {
            try {
                return remote.isRunning();
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
            }
        }
        return false;
    }

    @Override
    public int getPermissionType() {
        try {
            if (remote != null) {
                return remote.getPermissionType();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void setConnected(boolean connected) {
        try {
            if (remote != null) {
                remote.setConnected(connected);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean bind(PermissionResult result) {
        if (result == null) {
            return false;
        }
        // Already connected returns true without asking for permission again.
        if (remote != null) {
            Logger2.info("already binded screen : " + remote);
            return true;
        }

        Intent intent = new Intent(context, ScreenService.class);
        // bound is overwritten later by requestPermission's result.
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        if (!bound) {
            Logger2.warn("ScreenService bind fail");
            return false;
        }

        if (!waitForConnection()) {
            Logger2.warn("waitForConnection fail");
            return false;
        }
        try {
            // -1 means the service holds no permission yet. The result's data and resultCode are
            // passed on so it can request one.
            if (remote.getPermissionType() == -1) {
                bound = remote.requestPermission(result.data, result.resultCode,
                        5000);
                if (!bound) {
                    // A refused permission releases the binding, so a later bind() connects anew.
                    unbind();
                }
                return bound;
            } else {
                Logger2.info("already binded permission : " + remote.getPermissionType());
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] encode(byte[] data, int length) {
        try {
            if (remote != null) {
                return remote.encode(data, length);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Returns an empty array rather than null when unbound or when the call fails.
        return new byte[]{};
    }

    @Override
    public boolean createVirtualDisplay(String ip, int port, int width, int height, Surface surface, int encoderOption) {
        if (remote != null) {
            try {
                // Only bit 4 is cleared; the other bits pass through. For example, encoderOption 7
                // becomes 3.
                if (hasLgeSignature()) {
                    // LGE 서명이 있으면 4번 플래그를 제외
                    encoderOption &= ~4;
                }
                return remote.createVirtualDisplay(ip, port, width, height, surface, encoderOption);
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
            }
        }
        return false;
    }

    public void setMuted(boolean muted) {
        try {
            if (remote != null) {
                remote.setMuted(muted);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean setOrientation(int orientation) {
        try {
            if (remote != null) {
                return remote.setOrientation(orientation);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int resize(int width, int height) {
        if (remote != null) {
            try {
                return remote.resize(width, height);
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
                // 403 means the remote call failed and 404 means no service is connected. Any
                // other value comes from the service.
                return 403;
            }
        }
        return 404;
    }

    public void startService() {
        try {
            if (remote != null) {
                remote.startService();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopService() {
        try {
            if (remote != null) {
                remote.stopService();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int capture(byte[] frame, int width, int height, int orientation) {
        if (remote != null) {
            try {
                return remote.capture(frame, width, height, orientation);
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
            }
        }
        return -1;
    }

    @Override
    public void refresh() {
        if (remote != null) {
            try {
                remote.refresh();
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
            }
        }
    }

    public void dispose() {
        // Unbinding happens while context is still set. bind() needs context, so the instance
        // cannot bind again after this.
        unbind();
        context = null;
        callback = null;
    }

    @Override
    public int setup(int rotation, int width, int height) {
        if (remote != null) {
            try {
                return remote.setup(rotation, width, height);
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
            }
        }
        return -1;
    }

    /** Bit 2: the screen is recorded through the service's virtual display, as it always is here. */
    public int getFlags() {
        return 2;
    }

    /** Makes the service's frame memory for a width x height frame; its size with the header, or -1. */
    public int allocate(int width, int height, int format) {
        try {
            if (remote != null) {
                return remote.allocate(width, height, format);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /** Copies length bytes of the frame memory from offset into buffer at bufferOffset. */
    public int read(byte[] buffer, int offset, int bufferOffset, int length) {
        try {
            if (remote != null) {
                return remote.read(buffer, offset, bufferOffset, length);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /** Captures the screen into the frame memory: 100 when done. */
    public int requestCapture(int width, int height) {
        if (remote != null) {
            try {
                return remote.requestCapture(width, height);
            } catch (RemoteException e) {
                Logger2.error(Log.getStackTraceString(e));
                return 403;
            }
        }
        return 404;
    }

    public Saver getSaver() {
        return saver;
    }

    /** Has the service write the screen as a JPEG file. */
    public interface Saver {
        boolean saveToFile(String path);
    }

    private final Saver saver = new Saver() {
        @Override
        public boolean saveToFile(String path) {
            try {
                return remote != null && remote.saveToFile(path);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
    };
}
