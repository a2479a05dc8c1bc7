/*
 * getQuery returns a new query object on each call. That object supplies the projection, content
 * URI, selection, selection args and sort for a MediaStore cursor, and parseCursor turns one row
 * into an ImageFileInfo or a VideoFileInfo. The selection and its args are built from the same
 * folder array, so the placeholders and values line up one to one.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * MediaStore queries by list type: even types are pictures, odd types videos. Types 4 and 5 ask
 * for the one row whose id was set with deleteById; the others for the files under the app's
 * folders (StoragePaths), newest first. getTableName gives the sort order.
 */
public class MediaQueryFactory {

    /**
     * The factory has no fields, so this single instance serves every caller.
     */
    public static final MediaQueryFactory instance = new MediaQueryFactory();

    public MediaStoreAccess getQuery(int type) {
        // Parity picks the table: type 5 gives a VideoQuery by id, and type 2 gives an ImageQuery
        // over the screenshot folders. A negative odd type gives -1 from %, so it also falls to
        // VideoQuery.
        return type % 2 == 0 ? new ImageQuery(type) : new VideoQuery(type);
    }

    /**
     * id is inherited from CursorRecord and is read only in by-id mode.
     */
    private abstract static class FolderQuery extends CursorRecord {
        private final int type;

        FolderQuery(int type) {
            this.type = type;
        }

        abstract String[] getFolders();

        private boolean isById() {
            return type == 4 || type == 5;
        }

        @Override
        public String getSelection() {
            if (isById()) {
                return MediaStore.MediaColumns._ID + "=?";
            }
            StringBuilder builder = new StringBuilder();
            // One "_data LIKE ?" per folder, joined by OR: two folders give "_data LIKE ? OR _data
            // LIKE ?". An empty folder array yields an empty selection.
            for (int i = 0; i < getFolders().length; i++) {
                builder.append(i == 0 ? "" : " OR ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            }
            return builder.toString();
        }

        @Override
        public String[] getSelectionArgs() {
            if (isById()) {
                // The int id becomes the single argument for "_id=?".
                return new String[]{String.valueOf(id)};
            }
            String[] folders = getFolders();
            String[] args = new String[folders.length];
            for (int i = 0; i < folders.length; i++) {
                // The trailing % makes each argument a prefix match: folder /sdcard/X matches
                // /sdcard/X/a.mp4 but also /sdcard/Xy/b.mp4. MediaLoader therefore checks the path
                // again against the folder plus a separator.
                args[i] = folders[i] + "%";
            }
            return args;
        }

        @Override
        public String getTableName() {
            // DATE_MODIFIED is stored in seconds, so files changed within the same second have no
            // defined order between them.
            return MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
        }
    }

    private static class ImageQuery extends FolderQuery {
        ImageQuery(int type) {
            super(type);
        }

        @Override
        String[] getFolders() {
            return StoragePaths.getInstance().getAllScreenshotsPaths();
        }

        @Override
        public String[] getProjection() {
            // Every column that parseCursor reads is listed here, and these are the same names it
            // passes to the column getters.
            return new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.ORIENTATION};
        }

        @Override
        public Uri getContentUri() {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        @Override
        public BaseRecord parseCursor(Cursor cursor) {
            // latitude, longitude and groupIndex are not in the projection, so they keep their
            // defaults of 0 and null.
            ImageFileInfo info = new ImageFileInfo();
            info.id = getIntColumn(cursor, MediaStore.Images.Media._ID);
            info.path = getStringColumn(cursor, MediaStore.Images.Media.DATA);
            info.mimeType = getStringColumn(cursor, MediaStore.Images.Media.MIME_TYPE);
            info.title = getStringColumn(cursor, MediaStore.Images.Media.TITLE);
            info.size = getLongColumn(cursor, MediaStore.Images.Media.SIZE);
            info.dateAdded = getLongColumn(cursor, MediaStore.Images.Media.DATE_ADDED);
            info.dateModified = getLongColumn(cursor, MediaStore.Images.Media.DATE_MODIFIED);
            info.width = getIntColumn(cursor, MediaStore.Images.Media.WIDTH);
            info.height = getIntColumn(cursor, MediaStore.Images.Media.HEIGHT);
            // Orientation is narrowed to short, and MediaStore's values (0, 90, 180, 270 degrees)
            // fit in it.
            info.orientation = (short) getIntColumn(cursor, MediaStore.Images.Media.ORIENTATION);
            return info;
        }
    }

    private static class VideoQuery extends FolderQuery {
        VideoQuery(int type) {
            super(type);
        }

        @Override
        String[] getFolders() {
            return StoragePaths.getInstance().getAllMoviesPaths();
        }

        @Override
        public String[] getProjection() {
            // Unlike the picture projection, this one adds DURATION and BOOKMARK and has no
            // ORIENTATION.
            return new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BOOKMARK};
        }

        @Override
        public Uri getContentUri() {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        @Override
        public BaseRecord parseCursor(Cursor cursor) {
            VideoFileInfo info = new VideoFileInfo();
            info.id = getIntColumn(cursor, MediaStore.Video.Media._ID);
            info.path = getStringColumn(cursor, MediaStore.Video.Media.DATA);
            info.mimeType = getStringColumn(cursor, MediaStore.Video.Media.MIME_TYPE);
            info.title = getStringColumn(cursor, MediaStore.Video.Media.TITLE);
            info.size = getLongColumn(cursor, MediaStore.Video.Media.SIZE);
            info.dateAdded = getLongColumn(cursor, MediaStore.Video.Media.DATE_ADDED);
            info.dateModified = getLongColumn(cursor, MediaStore.Video.Media.DATE_MODIFIED);
            info.width = getIntColumn(cursor, MediaStore.Video.Media.WIDTH);
            info.height = getIntColumn(cursor, MediaStore.Video.Media.HEIGHT);
            // MediaStore gives the duration in milliseconds, and here it is read as an int.
            info.duration = getIntColumn(cursor, MediaStore.Video.Media.DURATION);
            info.bookmark = getIntColumn(cursor, MediaStore.Video.Media.BOOKMARK);
            return info;
        }
    }
}
