/*
 * Starts the system content picker and maps its result back to filesystem paths. The activity's
 * onActivityResult receives the Intent under the given request code and passes it to
 * getPickedPaths. getPickedPaths collects the URIs and resolves each one through pathOf.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks media files with the system picker and turns its answer into file paths.
 */
public final class VideoPickerUtil {
    private VideoPickerUtil() {
    }

    public static void pick(Activity activity, int requestCode, String mimeType, boolean multiple) {
        // GET_CONTENT with CATEGORY_OPENABLE asks only for items that can be opened as streams.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The paths of the picked items that are files (file: URIs or media-store rows); may be empty. */
    public static List<String> getPickedPaths(Context context, Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        // A multi-item answer comes as ClipData. ClipData is checked first, and getData is used
        // only when there is no clip.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = pathOf(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String pathOf(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: URIs already carry the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are queried for the media DATA column. The cursor closes when the block ends,
        // and a failing query is logged.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Logger2.e("picked uri : " + e);
        }
        // A null result makes getPickedPaths skip the item, so the returned list can be shorter
        // than the selection.
        return null;
    }
}
