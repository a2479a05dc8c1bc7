package unnamed;

import android.content.Context;

/**
 * Takes screenshots through the screen-capture engine's service.
 */
public abstract class CaptureBase {

    private final Context context;
    private final MediaPermission2 mediaPermission;

    public CaptureBase(Context context, MediaPermission2 mediaPermission) {
        this.context = context;
        this.mediaPermission = mediaPermission;
    }

    public Context getContext() {
        return context;
    }

    /** The engine's service: its frame memory, its capture and its saver. */
    public MediaPermission2 getRemoteControl() {
        return mediaPermission;
    }

    /** The path of the new screenshot, or null when it failed. */
    public abstract String capture();
}
