package unnamed;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

/**
 * Removes a file's media-store row. From API 29 a row the app does not own needs the user's
 * consent: the request is launched and the delete completes in completeDelete once granted.
 */
public class MediaFileDeleter {
    private final Context context;
    private Uri pendingUri = null;
    private String pendingPath = null;

    public MediaFileDeleter(Context context) {
        this.context = context;
    }

    /** True when the row is gone (or the path has none); false while consent is asked or on failure. */
    public boolean requestDelete(ContentResolver resolver, ActivityResultLauncher<IntentSenderRequest> launcher, String path) {
        Uri uri = MediaFileUtils.getMediaUri(path);
        if (uri == null) {
            return true;
        }
        try {
            resolver.delete(uri, "_data=?", new String[]{path});
            return true;
        } catch (SecurityException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException && launcher != null) {
                pendingUri = uri;
                pendingPath = path;
                launcher.launch(new IntentSenderRequest.Builder(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender()).build());
            } else {
                Logger2.e("delete : " + e);
            }
            return false;
        }
    }

    public void completeDelete(ContentResolver resolver) {
        if (pendingUri != null) {
            resolver.delete(pendingUri, "_data=?", new String[]{pendingPath});
            pendingUri = null;
            pendingPath = null;
        }
    }
}
