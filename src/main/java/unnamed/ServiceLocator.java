package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each settings or service class per application. The class is made
 * through its (Context) constructor on first use.
 */
public final class ServiceLocator {

    private static Context application;
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized <T> T get(Context context, Class<T> type) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != application) {
            // A new application (process) starts with fresh instances.
            application = app;
            instances.clear();
        }
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getConstructor(Context.class).newInstance(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no (Context) constructor: " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
