package unnamed;

/**
 * Answers of a runtime permission request made through PermissionHelper.
 */
public final class PermissionCallbacks {
    private PermissionCallbacks() {
    }

    public interface Listener {
        void onGranted();

        /** The system prompt is about to show; its answer comes to onRequestPermissionsResult. */
        default void onRequested() {
        }
    }

    /** The answer of PermissionHelper.Request: granted or not. */
    public interface Callback {
        void onGranted();

        default void onDenied() {
        }
    }
}
