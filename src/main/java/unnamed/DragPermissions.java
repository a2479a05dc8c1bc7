package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

/**
 * Represents a set of permissions that are returned when a DragEvent is received.
 * The permissions should be released when the recipient is done with the drag object.
 */
public final class DragPermissions {
    /**
     * Holds a DragAndDropPermissions, which is cast back only on API N and above.
     */
    private Object permissions;

    private DragPermissions(Object permissions) {
        this.permissions = permissions;
    }

    /**
     * Requests permissions for the drag contents.
     *
     * @return A DragPermissions object if the request was successful; otherwise, null.
     */
    @MaybeNull
    @UsageScope(UsageScope.Scope.LIBRARY_GROUP_PREFIX)
    public static DragPermissions request(Activity activity, DragEvent event) {
        // Below API N, or when the system grants nothing, the result is always null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DragAndDropPermissions permissions =
                    activity.requestDragAndDropPermissions(event);
            if (permissions != null) {
                return new DragPermissions(permissions);
            }
        }
        return null;
    }

    /**
     * Does nothing below API N; instances only come from request, which returns null there.
     */
    public void release() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DragAndDropPermissions permissions =
                    (DragAndDropPermissions) this.permissions;
            permissions.release();
        }
    }
}
