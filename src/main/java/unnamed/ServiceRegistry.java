package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds screens to the record service and hands them its API: the service answers the bind with
 * a binder that is its RecordApi. A bind that cannot be made, or a binder of another kind,
 * reports onError.
 */
public final class ServiceRegistry {
    private static final String RECORD_SERVICE = "com.raltetix.mobizen.core.service.MobizenServcie";

    private static final Map<RecordApiListener, Binding> bindings = new HashMap<>();

    private ServiceRegistry() {
    }

    private static final class Binding implements ServiceConnection {
        final Context context;
        final RecordApiListener listener;

        Binding(Context context, RecordApiListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof RecordApi) {
                listener.onBind((RecordApi) service);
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
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Binding binding = new Binding(app, listener);
        Intent intent = new Intent().setClassName(app.getPackageName(), RECORD_SERVICE);
        boolean bound;
        try {
            bound = app.bindService(intent, binding, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (bound) {
            bindings.put(listener, binding);
        } else {
            listener.onError();
        }
    }

    public static synchronized void unbind(RecordApiListener listener) {
        Binding binding = bindings.remove(listener);
        if (binding != null) {
            binding.context.unbindService(binding);
        }
    }
}
