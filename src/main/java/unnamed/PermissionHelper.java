package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions by type: 1 storage, 2 camera, 4 microphone, and their sums (3 storage and
 * camera, 7 all three).
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    private static String[] permissionsOf(int type) {
        java.util.List<String> permissions = new java.util.ArrayList<>();
        if ((type & 1) != 0) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if ((type & 2) != 0) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if ((type & 4) != 0) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        return permissions.toArray(new String[0]);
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

    /** After the user came back from the app's system settings: tells whether it is granted now. */
    public void checkResult(Activity activity, PermissionCallbacks.Listener listener, int type) {
        if (hasPermission(activity, type)) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    /** Asks the system for the type's permissions that are missing; the answer goes to requestCode. */
    public void requestPermissions(Activity activity, int type, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissionsOf(type), requestCode);
    }
}
