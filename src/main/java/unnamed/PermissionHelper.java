package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions by type: 1 storage, 2 camera, 3 both.
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    private static String[] permissionsOf(int type) {
        switch (type) {
            case 1:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            case 2:
                return new String[]{Manifest.permission.CAMERA};
            case 3:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            default:
                return new String[0];
        }
    }

    public boolean hasPermission(Context context, int type) {
        for (String permission : permissionsOf(type)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Granted at once, or the system prompt is shown and its answer goes to the activity's requestCode. */
    public void requestPermission(Activity activity, PermissionCallbacks.Listener listener, int type, int requestCode) {
        if (hasPermission(activity, type)) {
            listener.onGranted();
            return;
        }
        listener.onRequested();
        ActivityCompat.requestPermissions(activity, permissionsOf(type), requestCode);
    }

    /** Tells whether a permission type is granted now, without asking the user. */
    public static final class Request {
        private Request() {
        }

        public static void request(Activity activity, PermissionCallbacks.Callback callback, int type) {
            if (INSTANCE.hasPermission(activity, type)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
