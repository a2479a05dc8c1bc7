package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the record service for a listener and hands it the record API; unbind releases it.
 */
public final class ServiceRegistry {

    /** The record service, bound by name: it runs in the app's process. */
    private static final String SERVICE_CLASS = "com.raltetix.mobizen.core.service.MobizenServcie";

    private static final Map<RecordApiListener, Binding> bindings = new HashMap<>();

    private ServiceRegistry() {
    }

    private static class Binding implements ServiceConnection {
        final Context context;
        final RecordApiListener listener;

        Binding(Context context, RecordApiListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the service's own binder carries the API; any other answer means no service.
            if (service instanceof ServiceStub.ApiBinder) {
                listener.onBind(((ServiceStub.ApiBinder) service).getApi());
            } else {
                listener.onError();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            listener.onUnbind();
        }
    }

    public static synchronized void bind(Context context, RecordApiListener listener) {
        if (bindings.containsKey(listener)) {
            return;
        }
        Context app = context.getApplicationContext();
        Binding binding = new Binding(app, listener);
        Intent intent = new Intent().setClassName(app, SERVICE_CLASS);
        if (app.bindService(intent, binding, Context.BIND_AUTO_CREATE)) {
            bindings.put(listener, binding);
        } else {
            listener.onError();
        }
    }

    public static synchronized void unbind(RecordApiListener listener) {
        Binding binding = bindings.remove(listener);
        if (binding != null) {
            binding.context.unbindService(binding);
            listener.onUnbind();
        }
    }
}
