package unnamed;

/**
 * Answers of a runtime permission request made through PermissionHelper.
 */
public final class PermissionCallbacks {
    private PermissionCallbacks() {
    }

    public interface Listener {
        default void onGranted() {
        }

        /** The permission is still refused when checked again (PermissionHelper.checkResult). */
        default void onDenied() {
        }

        /** The system prompt is about to show; its answer comes to onRequestPermissionsResult. */
        default void onRequested() {
        }
    }

}
