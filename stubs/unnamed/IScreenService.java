// Stand-in for the screen-capture engine's AIDL service interface (another program's
// com.raltetix.srn30 engine): the calls MediaPermission2 makes, as a local binder.
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

public interface IScreenService extends IInterface {

    void registerCallback(IScreenCallback callback) throws RemoteException;
    String getString() throws RemoteException;
    boolean sendString(String str) throws RemoteException;
    void stopProjection() throws RemoteException;
    void resetProjection() throws RemoteException;
    boolean isProjecting() throws RemoteException;
    boolean injectEvent(int type, int x, int y) throws RemoteException;
    void release() throws RemoteException;
    int getStatus() throws RemoteException;
    boolean isRunning() throws RemoteException;
    int getPermissionType() throws RemoteException;
    void setConnected(boolean connected) throws RemoteException;
    boolean requestPermission(Intent data, int resultCode, int timeoutMs) throws RemoteException;
    byte[] encode(byte[] data, int length) throws RemoteException;
    boolean createVirtualDisplay(String ip, int port, int width, int height, Surface surface, int encoderOption) throws RemoteException;
    void setMuted(boolean muted) throws RemoteException;
    boolean setOrientation(int orientation) throws RemoteException;
    int resize(int width, int height) throws RemoteException;
    void startService() throws RemoteException;
    void stopService() throws RemoteException;
    int capture(byte[] frame, int width, int height, int orientation) throws RemoteException;
    void refresh() throws RemoteException;
    int setup(int rotation, int width, int height) throws RemoteException;
    int allocate(int width, int height, int format) throws RemoteException;
    int read(byte[] buffer, int offset, int bufferOffset, int length) throws RemoteException;
    int requestCapture(int width, int height) throws RemoteException;
    boolean saveToFile(String path) throws RemoteException;

    abstract class Stub extends Binder implements IScreenService {
        private static final String DESCRIPTOR = "com.raltetix.srn30.IScreenService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScreenService asInterface(IBinder binder) {
            return binder == null ? null : (IScreenService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
