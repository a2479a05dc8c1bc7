/*
 * Static helpers for local media files. They split a path, map an extension to a MIME type and
 * open the file in a viewer, find the file's content URI, and read image or video dimensions and
 * video frame and bit rates into record objects. fillMediaSize picks a measuring method from the
 * record's runtime type and measures only while the width is not yet positive. openFile launches
 * nothing unless getMimeType returns a type.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

public class FileUtils2 {
    /**
     * Splits at the last separator and then at the last dot of the name part. For example,
     * "/a/b.tar.gz" gives {"/a/", "b.tar", ".gz"}. A name with no dot gets an empty suffix, and a
     * path with no separator gets an empty directory part.
     */
    public static String[] splitPath(String filePath) {
        int lastCutIndex = filePath.lastIndexOf(File.separator) + 1;
        String leftPath2 = filePath.substring(0, lastCutIndex);
        String rightPath = filePath.substring(lastCutIndex);
        int dotIndex = rightPath.lastIndexOf(".");
        String suffix = dotIndex != -1 ? rightPath.substring(dotIndex) : "";
        String baseName = dotIndex != -1 ? rightPath.substring(0, dotIndex) : rightPath;
        return new String[]{leftPath2, baseName, suffix};
    }

    /**
     * Returns false without launching when the extension has no known MIME type or no activity
     * handles the VIEW intent. Returns true once startActivity returns.
     */
    public static boolean openFile(Context context, String filePath) {
        String mime = getMimeType(filePath);
        Logger2.debug("executeFile : mimeType : " + mime);
        if (mime == null) {
            return false;
        }
        File file = new File(filePath);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The new-task flag lets a non-activity context start the viewer. The second flag grants
        // the viewer read access to the URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(MediaFileUtils.getFileUriFromPath(context, filePath), mime);
        try {
            context.startActivity(intent);
            Logger2.debug("executeFile : startActivity : " + file.getAbsolutePath());
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.error("ActivityNotFoundException : " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Queries the media collection for the row whose _data column equals the path and appends that
     * row's _id to the collection URI, so id 42 turns ".../media" into ".../media/42". With no
     * match or a null cursor, the bare collection URI is returned.
     */
    public static Uri getMediaUri(Context context, String filePath) {
        Uri uri = MediaFileUtils.getMediaUri(filePath);
        Cursor c = context.getContentResolver().query(uri, new String[]{"_id"}, "_data=?", new String[]{filePath}, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex("_id"));
            uri = Uri.parse(uri.toString() + "/" + id);
        }
        // Closes the cursor whether or not a row matched.
        if (c != null) {
            c.close();
        }
        return uri;
    }

    public static void getImageSize(String path, Point size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight from the file header without
        // allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size.x = options.outWidth;
        size.y = options.outHeight;
    }

    public static String getMimeType(String filePath) {
        // Takes the text after the last dot, lowercased. With no dot, lastIndexOf gives -1, so the
        // whole path becomes the extension.
        String suffix = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length()).toLowerCase();
        // m4a is answered before the platform MimeTypeMap is consulted.
        if (suffix != null && suffix.equalsIgnoreCase("m4a")) {
            return "audio/x-m4a";
        }

        String type = null;

        if (MimeTypeMap.getSingleton().hasExtension(suffix)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        }

        // rmvb and ini are used only when the platform map has no type. Any other unknown
        // extension yields null.
        if (type == null) {
            if (suffix.equalsIgnoreCase("rmvb")) {
                type = "video/*";
            } else if (suffix.equalsIgnoreCase("ini")) {
                type = "text/plain";
            }
        }
        return type;
    }

    /**
     * Only VideoFileInfo records are touched. Frame rate and bit rate come from the first track
     * whose MIME type starts with "video", and later tracks are ignored.
     */
    public static void fillVideoInfo(BaseRecord fileInfo) {
        if (fileInfo instanceof VideoFileInfo) {
            VideoFileInfo info = (VideoFileInfo) fileInfo;
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(info.path);

                for (int i = 0; i < extractor.getTrackCount(); ++i) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);

                    if (mime.startsWith("video")) {
                        int frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                        info.frameRate = frameRate;
                        int bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                        info.bitRate = bitRate;
                        break;
                    }
                }
            } catch (IOException e) {
                // When the source cannot be opened, the frame rate is zeroed and the record reset.
                info.frameRate = 0;
                info.reset();
            } catch (NullPointerException npe) {
                // This path is reached when a track lacks the MIME, frame-rate or bit-rate entry.
                // The record is reset only while its bit rate is still zero, so a frame rate
                // stored just before a missing bit rate is cleared as well.
                if (info.bitRate == 0f) {
                    info.reset();
                }
            } finally {
                // Releases the extractor on every path, including after either catch.
                extractor.release();
            }
        }
    }

    /**
     * Leaves size unchanged when either dimension is missing or any step throws. Failures are only
     * logged at verbose level.
     */
    public static void getVideoSize(String path, Point size) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String _width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String _height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (_width != null && _height != null) {
                size.x = Integer.valueOf(_width);
                size.y = Integer.valueOf(_height);
            }
        } catch (Exception ex) {
            Logger2.verbose("getVideoSize Error : " + path + "\n" + Log.getStackTraceString(ex));
        } finally {
            try { retriever.release(); } catch (IOException ignored) { } // release() throws since API 29
        }
    }

    /**
     * Returns true for a video, image or MediaEntry2 record whose width is already positive, or
     * whose file exists and was then measured. Returns false for a missing file or any other
     * record type. Video sizes come from metadata; the other two types use image header decoding.
     */
    public static boolean fillMediaSize(BaseRecord fileInfo) {
        if (fileInfo instanceof VideoFileInfo) {
            VideoFileInfo info = (VideoFileInfo) fileInfo;
            if (info.width <= 0) {
                File file = new File(fileInfo.path);
                if (!file.exists()) {
                    return false;
                }
                Point pos = new Point();
                getVideoSize(fileInfo.path, pos);
                info.width = pos.x;
                info.height = pos.y;
            }
            return true;
        } else if (fileInfo instanceof ImageFileInfo) {
            ImageFileInfo info = (ImageFileInfo) fileInfo;
            if (info.width <= 0) {
                File file = new File(fileInfo.path);
                if (!file.exists()) {
                    return false;
                }
                Point pos = new Point();
                getImageSize(fileInfo.path, pos);
                info.width = pos.x;
                info.height = pos.y;
            }
            return true;
        } else if (fileInfo instanceof MediaEntry2) {
            MediaEntry2 info = (MediaEntry2) fileInfo;
            if (info.width <= 0) {
                File file = new File(fileInfo.path);
                if (!file.exists()) {
                    return false;
                }
                Point pos = new Point();
                getImageSize(fileInfo.path, pos);
                info.width = pos.x;
                info.height = pos.y;
            }
            return true;
        }
        return false;
    }
}
