/*
 * Wraps an existing Resources object, built from its assets, display metrics and configuration, so
 * that drawable lookups are routed through ResourceManager for the context it was created with. A
 * static switch combined with the SDK level decides whether the legacy fallback is needed.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ContextResources extends Resources {
    /**
     * Held weakly so this Resources object does not keep the Context alive; getDrawable checks for
     * a cleared reference.
     */
    private final WeakReference<Context> contextRef;

    private static boolean enabled = false;

    public static final int LEGACY_SDK_LEVEL = 20;

    public ContextResources(@NonNull Context context, @NonNull Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        contextRef = new WeakReference<>(context);
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ContextResources.enabled = enabled;
    }

    public static boolean needsLegacyFallback() {
        return getEnabled() && Build.VERSION.SDK_INT <= LEGACY_SDK_LEVEL;
    }

    /**
     * Calls the plain Resources lookup directly, giving callers the base drawable without going
     * through ResourceManager.
     */
    public final Drawable loadSystemDrawable(int id) {
        return super.getDrawable(id);
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        Context context = contextRef.get();
        if (context != null) {
            return ResourceManager.get()
                    .onDrawableLoadedFromResources(context, this, id);
        }
        // If the context is gone just run the default getDrawable.
        return super.getDrawable(id);
    }
}
