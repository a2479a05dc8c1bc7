package android.os;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import unnamed.IRemoteControl;
import unnamed.IRemoteControlCallback.IRemoteCallback;

/**
 * Binds to the remote control service and gives a client access to the framebuffer and to
 * sending input events.
 * <p>
 * The {@link #create(Context, StateListener, CommandListener)} static constructor should be used
 * to obtain an instance of this class.
 */
public class RemoteControl
{
    /**
     * Results of the client registration attempt, passed to
     * {@link StateListener#onRegistrationResult(int)}. Do not expect any action to succeed unless
     * this returns {@link #RESULT_SUCCESS}.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    public static final int RESULT_BUSY = 2;
    public static final int RESULT_SERVICE_UNAVAILABLE = 3;
    public static final int RESULT_CODE_4 = 4;
    public static final int RESULT_ACCESS_DENIED = 5;
    public static final int RESULT_CODE_6 = 6;
    public static final int RESULT_CODE_7 = 7;
    public static final int RESULT_UNSUPPORTED = -1;

    /*
     * Binder transaction code used to request the framebuffer file descriptor.
     */
    public static final int FRAMEBUFFER_TRANSACTION = 4097;

    /**
     * Command key for {@link #sendCommand(String, Bundle)}.
     */
    public static final String ASYNC_ROTATION_NOTIFIER_KEY = "com.realvnc.asyncRotationNotifier";

    /**
     * Command key for {@link #sendCommand(String, Bundle)}.
     */
    public static final String SERVER_SIDE_SCALING_KEY = "com.realvnc.serversidescaling";

    /**
     * Command key for {@link #sendCommand(String, Bundle)}.
     */
    public static final String ROTATE_FRAMEBUFFER_KEY = "com.realvnc.rotateFramebuffer";

    /**
     * Command key for {@link #sendCommand(String, Bundle)}.
     */
    public static final String LOCK_FRAMEBUFFER_KEY = "com.realvnc.lockFramebuffer";

    /**
     * Command key for {@link #sendCommand(String, Bundle)}.
     */
    public static final String CI_REPORTING_KEY = "com.realvnc.ciReporting";

    private static final Logger LOGGER = Logger.getLogger(RemoteControl.class.getName());

    /**
     * Feedback about the registration state of the connection.
     */
    public interface StateListener
    {
        /**
         * @param result registration result, see {@link RemoteControl#RESULT_SUCCESS}
         */
        public void onRegistrationResult(int result);

        /**
         * Gives a hint as to the latest state of the framebuffer.
         *
         * @param rotated indicates whether the framebuffer is rotated
         * @param locked indicates whether the framebuffer is currently locked
         */
        public void onFramebufferState(boolean rotated, boolean locked);

        /**
         * Notification that the server has been updated.
         */
        public void onServerUpdate();
    }

    /**
     * Callback used to notify results of custom commands.
     */
    public interface CommandListener
    {
        /**
         * Passes the results of a completed request.
         *
         * @param key key of the associated request.
         * @param bundle contains the results of the request in a key-value format.
         */
        public void onCommandResult(String key, Bundle bundle);
    }

    /**
     * Handle to the shared memory holding the framebuffer.
     */
    public interface FramebufferHandle
    {
        ParcelFileDescriptor getFileDescriptor();

        int getSize();
    }

    /**
     * Structure used to get information about the device and display
     */
    public static class DeviceInfo implements Parcelable
    {
        /**
         * Reads this object from a parcel.
         *
         * @param in parcel from which to re-create object
         */
        public void readFromParcel(Parcel in)
        {
            // integers required to be read in the same order they were written
            int srcVersion = in.readInt();
            this.width = in.readInt();
            this.height = in.readInt();
            this.depth = in.readInt();
            this.flags = in.readInt();
            // Version 2 and later senders append rotated size, scale mode, lock state and extra
            // after the four base fields. Older parcels end here, so reading further would
            // misalign the stream.
            if (srcVersion >= 2) {
                this.rotatedWidth = in.readInt();
                this.rotatedHeight = in.readInt();
                this.scaleMode = in.readInt();
                this.lockState = in.readInt();
                this.extra = in.readInt();
            } else {
                // -1 marks a value the sender did not provide; updateDisplaySize falls back to
                // width and height when the rotated size is -1. scaleMode alone defaults to 0.
                this.rotatedWidth = -1;
                this.rotatedHeight = -1;
                this.scaleMode = 0;
                this.lockState = -1;
                this.extra = -1;
            }
            // Version 3 adds flagsVersion and the locked byte. Each new version must only append
            // fields and get its own branch here.
            if (srcVersion >= 3) {
                this.flagsVersion = in.readInt();
                // Only a byte of exactly 1 reads as locked; any other value reads as unlocked.
                this.locked = in.readByte() == 1 ? true : false;
            } else {
                this.flagsVersion = -1;
                this.locked = false;
            }
        }

        /**
         * Used to regenerate the DeviceInfo.
         */
        public static final Parcelable.Creator<DeviceInfo> CREATOR =
            new Parcelable.Creator<DeviceInfo>() {
                @Override
                public DeviceInfo createFromParcel(Parcel in)
                {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.readFromParcel(in);
                    return deviceInfo;
                }

                @Override
                public DeviceInfo[] newArray(int size)
                {
                    return new DeviceInfo[size];
                }
            };

        /**
         * Do nothing.
         */
        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param out The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         */
        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            // The version goes first so readFromParcel can pick its branches. This side always
            // writes the full version 3 layout, in the same order as readFromParcel reads it.
            out.writeInt(VERSION);
            out.writeInt(this.width);
            out.writeInt(this.height);
            out.writeInt(this.depth);
            out.writeInt(this.flags);
            out.writeInt(this.rotatedWidth);
            out.writeInt(this.rotatedHeight);
            out.writeInt(this.scaleMode);
            out.writeInt(this.lockState);
            out.writeInt(this.extra);
            out.writeInt(this.flagsVersion);
            out.writeByte((byte) (this.locked ? 1 : 0));
        }

        /**
         * Raising this requires appending the new fields in writeToParcel and adding a matching
         * version branch in readFromParcel.
         */
        private final static int VERSION = 3;

        public int width;
        public int height;
        public int depth;
        public int flags;

        // Added in DeviceInfo version 2
        public int rotatedWidth;
        public int rotatedHeight;
        public int scaleMode;
        public int lockState;
        public int extra;

        // Added in DeviceInfo version 3
        public int flagsVersion = -1;
        /**
         * Sent as a single byte, 1 or 0, not as an int.
         */
        public boolean locked;
    }

    /**
     * Forwards callbacks from the service to the registered listeners.
     */
    public static class RemoteCallback extends IRemoteCallback
    {
        public StateListener stateListener;
        public CommandListener commandListener;

        private RemoteCallback()
        {
        }

        /**
         * call back to communicate the results of the registration.
         */
        public void notifyResult(int result)
        {
            if (null != this.stateListener) {
                this.stateListener.onRegistrationResult(result);
            }
        }

        /**
         * Passes on the result of a custom command.
         */
        @Override
        public void onCommandResult(String commandKey, Bundle result)
        {
            if (null != this.commandListener) {
                this.commandListener.onCommandResult(commandKey, result);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onFramebufferState(boolean rotated, boolean locked)
        {
            if (null != this.stateListener) {
                this.stateListener.onFramebufferState(rotated, locked);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onServerUpdate()
        {
            if (null != this.stateListener) {
                this.stateListener.onServerUpdate();
            }
        }
    }

    /**
     * Handle underlying connection's asynchronous state changes.
     */
    public class RegistrationConnection implements ServiceConnection
    {
        private RegistrationConnection()
        {
        }

        /**
         * Called when we have successfully connected to the Service
         */
        @Override
        public void onServiceConnected(ComponentName name, final IBinder binder)
        {
            // registerClient is a blocking binder call and onServiceConnected runs on the main
            // thread, so registration runs on its own thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run()
                {
                    IRemoteControl remote = IRemoteControl.RemoteControlStub.asInterface(binder);
                    final RemoteCallback registered;
                    synchronized (RemoteControl.this) {
                        registered = callback;
                    }
                    // Stays RESULT_FAILURE only if registerClient throws nothing but something
                    // still skips the assignment; every catch below sets its own code.
                    int result = RESULT_FAILURE;

                    try {
                        // Any value other than RESULT_SUCCESS means registration failed
                        result = remote.registerClient(registered);
                    } catch (SecurityException e) {
                        // Caller not permitted to register
                        result = RESULT_FAILURE;
                    } catch (RemoteException e) {
                        result = RESULT_SERVICE_UNAVAILABLE;
                    } catch (Throwable e) {
                        // Catch any unexpected errors
                        result = RESULT_CODE_7;
                    }

                    // Held for the same lock as release() and the synchronized operations, so
                    // remote is published or the binding dropped atomically with respect to them.
                    synchronized (RemoteControl.this) {
                        if (RESULT_SUCCESS == result && null != callback) {
                            // remote is set only on success. Until then requireRemote() throws
                            // NotConnectedException, even though the binding is up.
                            RemoteControl.this.remote = remote;
                        } else if (RESULT_SUCCESS == result) {
                            // release() already ran, so the client is unregistered again here
                            try {
                                remote.unregisterClient(registered);
                            } catch (IllegalStateException e) {
                                // Ignored, the remote is dropped anyway
                            } catch (RemoteException e) {
                                // The connection was dropped
                            }
                        } else {
                            // on unsuccessful registrations the connection is closed immediately
                            try {
                                context.unbindService(connection);
                                // Cleared so a later release() does not unbind a second time.
                                connection = null;
                            } catch (IllegalArgumentException e) {
                                // The service is already unbound
                            }
                        }

                        // Reads callback under the lock; if release() already ran it is null and
                        // no result is delivered. When it is set, the listener runs on this thread
                        // while the instance lock is held.
                        final RemoteCallback cb = callback;
                        if (null != cb) {
                            cb.notifyResult(result);
                        }
                    }
                }
            }, "RC registration thread");
            thread.start();
        }

        /**
         * Called when the connection to the service has been lost.
         */
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            synchronized (RemoteControl.this) {
                // Calls made after this throw NotConnectedException; callback is kept, so
                // release() still clears it.
                remote = null;
            }
        }
    }

    /**
     * Thrown when creating a {@code MemoryFile} fails or the service refuses the framebuffer
     * request.
     */
    public static class ReflectionException extends RemoteControlException
    {
    }

    /**
     * Thrown from operations that fail.
     */
    public static class OperationFailedException extends RemoteControlException
    {
    }

    /**
     * Thrown when an operation is not supported by the connected service.
     */
    public static class UnsupportedException extends OperationFailedException
    {
    }

    /**
     * Thrown when the service denies an operation.
     */
    public static class AccessDeniedException extends RemoteControlException
    {
    }

    /**
     * Thrown when an operation is invoked without a connected service or the connection fails.
     */
    public static class NotConnectedException extends RemoteControlException
    {
    }

    /**
     * Thrown when the service is unavailable.
     */
    public static class ServiceUnavailableException extends RemoteControlException
    {
    }

    /**
     * Base class of the exceptions thrown by this class.
     */
    public static class RemoteControlException extends Exception
    {
    }

    /**
     * The connection used to interact with the underlying service.
     */
    private IRemoteControl remote;

    /**
     * The callback registered with the service. Null after {@link #release()}.
     */
    private RemoteCallback callback;

    private Context context;

    private RegistrationConnection connection;

    /**
     * Registration finishes asynchronously, and its outcome reaches the state listener rather than
     * an exception. The instance is returned even when resolution or binding fails.
     */
    private RemoteControl(Context context, final StateListener stateChangeListener,
        CommandListener commandListener) throws RemoteControlException
    {
        this.callback = new RemoteCallback();
        this.callback.stateListener = stateChangeListener;
        this.callback.commandListener = commandListener;
        this.context = context;

        this.connection = new RegistrationConnection();

        // Use Action to find the service that will respond to the binding Intent.
        Intent serviceIntent = new Intent(ACTION_BIND);
        PackageManager pm = context.getPackageManager();
        // Resolves the action to one concrete service so the bind intent can name its package;
        // implicit service intents are rejected by bindService on current platform versions.
        ResolveInfo resolveInfo = pm.resolveService(serviceIntent, 0);
        if (null != resolveInfo && null != resolveInfo.serviceInfo &&
            null != resolveInfo.serviceInfo.applicationInfo) {
            String servicePackage = resolveInfo.serviceInfo.applicationInfo.packageName;
            LOGGER.info("Binding to service in package: " + servicePackage);

            // Makes the intent explicit while keeping the action, so the resolved service receives
            // it.
            serviceIntent.setPackage(servicePackage);

            if (!context.bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE)) {
                // service is unavailable
                context.unbindService(this.connection);
                this.connection = null;
                // Reported on the calling thread before create() returns, so the listener cannot
                // use the instance yet.
                this.callback.notifyResult(RESULT_SERVICE_UNAVAILABLE);
            }
        } else {
            LOGGER.severe("Failed to resolve service");

            // No binding was made here, so connection stays set and release() will try to unbind
            // it.
            this.callback.notifyResult(RESULT_SERVICE_UNAVAILABLE);
        }
    }

    /**
     * Leaves every field null: each operation throws NotConnectedException and release() does
     * nothing.
     */
    public RemoteControl()
    {
    }

    private RemoteCallback requireCallback() throws NotConnectedException
    {
        // callback is null only after release() or with the no-argument constructor.
        if (null == this.callback) {
            throw new NotConnectedException();
        }
        return this.callback;
    }

    private IRemoteControl requireRemote() throws NotConnectedException
    {
        // remote is null until registration succeeds, after a disconnect, and after release().
        if (null == this.remote) {
            throw new NotConnectedException();
        }
        return this.remote;
    }

    private static void closeHandle(FramebufferHandle handle)
    {
        if (null != handle && null != handle.getFileDescriptor()) {
            try {
                handle.getFileDescriptor().close();
            } catch (IOException e) {
                // Already closed or unusable
            }
        }
    }

    /**
     * Specifies the intent action for binding to the Remote Control implementation service.
     */
    public static final String ACTION_BIND = "com.android.remote.BIND";

    /**
     * Checks for the availability of the Remote Control service.
     *
     * @param ctx Android context.
     * @return true if the RemoteControl service can be found.
     */
    public static boolean isServiceAvailable(Context ctx)
    {
        Intent intent = new Intent(ACTION_BIND);
        PackageManager packageManager = ctx.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveService(intent, 0);
        // Reports only that some service answers the action, not that binding or registration will
        // succeed.
        return resolveInfo != null;
    }

    /**
     * Binds to the Remote Control service.
     *
     * @param ctx The local application context.
     * @param registrationCallback Optional callback to receive the registration result
     * @return a new Remote Control instance
     * @throws SecurityException thrown if the caller doesn't have permission
     * @throws RemoteControlException thrown when there is a specific failure
     */
    public static RemoteControl connect(Context ctx,
        StateListener registrationCallback) throws RemoteControlException, SecurityException
    {
        // No command listener, so results passed to onCommandResult are dropped.
        return create(ctx, registrationCallback, null);
    }

    /**
     * Binds to the Remote Control service.
     *
     * @param ctx The local application context.
     * @param registrationCallback Optional callback to receive the registration result
     * @param commandListener Optional callback to receive results of commands.
     * @return a new Remote Control instance
     * @throws SecurityException thrown if the caller doesn't have permission
     * @throws RemoteControlException thrown when there is a specific failure
     */
    public static RemoteControl create(Context ctx, StateListener registrationCallback,
        CommandListener commandListener) throws RemoteControlException, SecurityException
    {
        return new RemoteControl(ctx, registrationCallback, commandListener);
    }

    /**
     * Releases the connection if the caller did not do so.
     */
    @Override
    public void finalize() throws Throwable
    {
        try {
            // release() is idempotent, so calling it here after an explicit release is harmless.
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * Sends a command to the service on behalf of the registered client.
     *
     * @param requestId key of the requested command.
     * @param args Extra arguments of the command.
     * @return Result bundle, or {@code null} if the remote call failed.
     * @throws NotConnectedException if not connected or already released
     */
    public Bundle sendCommand(String requestId, Bundle args) throws NotConnectedException
    {
        Bundle result = null;

        try {
            // requireRemote() is checked before requireCallback(), so an unregistered client fails
            // on remote first.
            result = requireRemote().sendClientRequest(requireCallback(), requestId, args);
        } catch (RemoteException ex) {
            // Unlike sendRequest, a failed binder call returns null instead of throwing.
            result = null;
        }

        return result;
    }

    /**
     * Sends a request to the service.
     *
     * @param requestId string identifying the request.
     * @param arguments values associated with the request.
     * @return the result of the request.
     * @throws NotConnectedException if not connected or the remote call failed
     */
    public Bundle sendRequest(String requestId, Bundle arguments) throws NotConnectedException
    {
        try {
            // Not tied to the registered client: no callback is passed.
            return requireRemote().sendRequest(requestId, arguments);
        } catch (RemoteException ex) {
            throw new NotConnectedException();
        }
    }

    /**
     * Asks the service for information about the device and display.
     *
     * @return displayInfo
     * @throws NotConnectedException if not connected or the remote call failed
     */
    public synchronized DeviceInfo getDeviceInfo() throws NotConnectedException
    {
        // Synchronized, so it cannot interleave with release() or with registration publishing
        // remote.
        DeviceInfo result;
        try {
            result = requireRemote().getDeviceInfo(requireCallback());
        } catch (RemoteException ex) {
            throw new NotConnectedException();
        }
        return result;
    }

    /**
     * @return always true.
     * @deprecated always true
     * @throws NotConnectedException never thrown
     */
    @Deprecated
    public boolean isSupported() throws NotConnectedException
    {
        return true;
    }

    /**
     * Gets the framebuffer as a read-only {@link MemoryFile}.
     *
     * @param wantedFormat requested framebuffer format
     * @param async if false the client is released after the request
     * @return {@link MemoryFile} mapping the framebuffer
     * @throws ReflectionException if the request is refused or creating the {@code MemoryFile}
     *             via reflection fails.
     * @throws NotConnectedException if not connected or the remote call failed
     */
    @Deprecated
    public MemoryFile getMemoryFile(int wantedFormat, boolean async)
        throws ReflectionException, NotConnectedException
    {
        // The descriptor is fetched first; with async false the client is already released at the
        // service before the MemoryFile is built.
        FramebufferHandle fd = requestFileDescriptor(wantedFormat, async);
        MemoryFile file = null;

        // Create a read-only MemoryFile over the descriptor via reflection
        try {
            Class<?> memoryFileClass = Class.forName("android.os.MemoryFile");

            // The MemoryFile constructor taking (FileDescriptor, int, String) is not public API,
            // so it is looked up by reflection. Any failure, including a missing constructor, ends
            // up as ReflectionException.
            Constructor<?> memoryFileConstructor = memoryFileClass.getConstructor(
                    FileDescriptor.class, int.class, String.class);
            // Mode "r" maps the framebuffer read-only, with the size the service reported.
            file = (MemoryFile) memoryFileConstructor.newInstance(
                fd.getFileDescriptor().getFileDescriptor(), fd.getSize(), "r");
        }
        catch (Throwable e) {
            // The cause is logged here because ReflectionException carries no message or cause.
            LOGGER.log(Level.SEVERE, "Reflection failure", e);
            closeHandle(fd);
            throw new ReflectionException();
        }

        return file;
    }

    public FramebufferHandle requestFileDescriptor(int format, boolean async)
        throws ReflectionException, NotConnectedException
    {
        FramebufferHandle result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        IRemoteControl remote = requireRemote();
        IRemoteCallback callback = requireCallback();

        try {
            // The token must match the descriptor the service checks in onTransact. The order that
            // follows, client binder then format, is the layout the service reads.
            data.writeInterfaceToken("android.os.IRemoteControl");
            // The callback binder identifies which registered client is asking.
            data.writeStrongBinder(callback.asBinder());
            data.writeInt(format);
            // Flags 0 makes a synchronous call, so reply is filled when transact returns.
            remote.asBinder().transact(FRAMEBUFFER_TRANSACTION, data, reply, 0);

            // The reply starts with an error code, followed by the descriptor and its size
            int error = reply.readInt();

            // A nonzero code means the service refused the request; the descriptor and size are
            // not read.
            if (0 != error) {
                throw new ReflectionException();
            }

            // Read in the order the service writes them: descriptor first, then size in bytes.
            final ParcelFileDescriptor fd = reply.readFileDescriptor();
            final int size = reply.readInt();
            result = new FramebufferHandle() {

                @Override
                public ParcelFileDescriptor getFileDescriptor()
                {
                    return fd;
                }

                @Override
                public int getSize()
                {
                    return size;
                }
            };

            // Runs after the descriptor is obtained and turns rotation off for this client. Its
            // result is not checked.
            remote.setClientMode(callback, false);

            // In synchronous mode the client is released at the service but stays bound; the
            // returned handle still holds the descriptor.
            if (!async) {
                remote.releaseClient(callback);
            }
        } catch (RemoteException e) {
            closeHandle(result);
            throw new NotConnectedException();
        } finally {
            // Both parcels are recycled on success and on every exception after the try begins.
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Sets the client mode and reports the current framebuffer size.
     *
     * @param allowRotation requested rotation mode
     * @param mixedSize receives the framebuffer size, taken from the rotated dimensions where
     *            available
     * @throws NotConnectedException if not connected or the remote call failed
     * @throws AccessDeniedException if the service denied access
     * @throws UnsupportedException if the mode is not supported
     * @throws OperationFailedException if the service reported another failure
     */
    public synchronized void updateDisplaySize(boolean allowRotation, Rect mixedSize)
        throws OperationFailedException, NotConnectedException, AccessDeniedException
    {
        int result;

        try {
            // mixedSize is written before the mode result is checked, so it is updated even when
            // this method then throws.
            result = requireRemote().setClientMode(requireCallback(), allowRotation);
            DeviceInfo displayInfo = requireRemote().getDeviceInfo(requireCallback());
            // Example: rotatedWidth 1920 is used as is. With rotatedWidth -1 and width 1080 the
            // result is 1080. The height follows the same rule.
            int width = displayInfo.rotatedWidth;
            if (width == -1) {
                width = displayInfo.width;
            }
            int height = displayInfo.rotatedHeight;
            if (height == -1) {
                height = displayInfo.height;
            }
            mixedSize.set(0, 0, width, height);
        } catch (RemoteException e) {
            throw new NotConnectedException();
        }

        // Any nonzero result, including RESULT_BUSY, ends up as OperationFailedException unless it
        // is one of the two codes below.
        if (RESULT_SUCCESS != result) {
            if (RESULT_ACCESS_DENIED == result) {
                throw new AccessDeniedException();
            } else if (RESULT_UNSUPPORTED == result) {
                // UnsupportedException extends OperationFailedException, so callers catching the
                // latter also catch this.
                throw new UnsupportedException();
            } else {
                throw new OperationFailedException();
            }
        }
    }

    /**
     * Sends a key-event to the service.
     *
     * @param keyEvent the key event to inject
     * @throws NotConnectedException if not connected or the remote call failed
     */
    public void sendKeyEvent(KeyEvent keyEvent) throws NotConnectedException
    {
        try {
            this.requireRemote().dispatchKeyEvent(requireCallback(), keyEvent);
        } catch (RemoteException e) {
            throw new NotConnectedException();
        }
    }

    /**
     * Sends a motion event to the service.
     *
     * @param motionEvent A {@link MotionEvent} describing the event to be injected.
     * @throws NotConnectedException if not connected or the remote call failed
     */
    public void sendMotionEvent(MotionEvent motionEvent) throws NotConnectedException
    {
        try {
            this.requireRemote().sendMotionEvent(requireCallback(), motionEvent);
        } catch (RemoteException e) {
            throw new NotConnectedException();
        }
    }

    // Registration state

    /**
     * Unregisters the client, unbinds the service and drops the listeners.
     */
    public synchronized void release()
    {
        // Unregisters before unbinding, because the unregister call needs the binder that
        // unbinding would drop.
        if ((null != this.remote) && (null != this.callback)) {
            try {
                this.remote.unregisterClient(this.callback);
            } catch (IllegalStateException ex) {
                // Ignored, the remote is dropped anyway
            } catch (RemoteException e) {
                // The connection was dropped
            }
            this.remote = null;
        }

        // Skipped when a failed bind or registration has already cleared the connection.
        if (null != this.connection) {
            try {
                this.context.unbindService(this.connection);
            } catch (IllegalStateException ex) {
                // Ignored, the connection is dropped anyway
            } catch (IllegalArgumentException ex) {
                // The service was never bound or is already unbound
            }
            this.connection = null;
        }

        if (null != this.callback) {
            // Clears only the state listener, so later callbacks on this object no longer reach
            // it; command results still reach the command listener. With callback null, every
            // operation then throws NotConnectedException.
            this.callback.stateListener = null; // stop forwarding state callbacks
            this.callback = null;
        }
    }

    /**
     * Releases the client at the service without dropping the connection.
     *
     * @throws NotConnectedException if not connected or the remote call failed
     * @see #release()
     */
    public void unregister() throws NotConnectedException
    {
        // Keeps both the binding and remote, so release() is still needed to unbind.
        try {
            this.requireRemote().releaseClient(this.requireCallback());
        } catch (RemoteException e) {
            throw new NotConnectedException();
        }
    }
}
