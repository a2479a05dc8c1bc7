/*
 * Helpers for media files on shared storage. They delete a file together with its media-store row,
 * open a file in another app through a VIEW intent, build timestamped screenshot and GIF paths,
 * and map paths to media-store collections or shareable URIs. Deleting and opening both depend on
 * the MIME type of the path. Opening uses getFileUri, which picks a file URI or a content URI by
 * platform level.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class MediaFileUtils {
    /**
     * The value deleteMediaFile returns when the media-store delete removed exactly one row or the
     * file no longer exists.
     */
    private static final int RESULT_DELETED = 1;

    public static int deleteMediaFile(Context context, String str) {
        int i = 0;
        File file = new File(str);
        if (file.exists()) {
            // The file is removed before the provider delete so that the exists() check below sees
            // the result; the boolean returned by delete is ignored.
            file.delete();
        }
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = getMediaUri(str);
        // A path whose MIME type is not audio, image or video gets no media-store URI, so only the
        // file is removed and 0 is returned.
        if (uri != null) {
            // The selection matches rows whose _data column equals the exact path string.
            int deleted = contentResolver.delete(uri, "_data=?", new String[]{str});
            // a failed provider delete still counts as deleted when the file itself is gone
            i = deleted != 1 && file.exists() ? deleted : RESULT_DELETED;
        }
        return i;
    }

    public static boolean openFile(Context context, String fileName) {
        String mimeType = FileUtils2.getMimeType(fileName);
        Logger2.info("executeFile : mimeType : " + mimeType);
        if (mimeType != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // NEW_TASK is needed when the context is not an Activity, and the read grant lets the
            // receiving app open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(getFileUriFromPath(context, fileName), mimeType);
            try {
                context.startActivity(intent);
                Logger2.info("executeFile : startActivity : " + fileName);
                return true;
            } catch (ActivityNotFoundException e) {
                Logger2.error("ActivityNotFoundException : " + e.getLocalizedMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Creates the screenshots directory if it is missing, then appends a GIF name built from the
     * current local time. Calendar fields 1, 2, 5, 11, 12 and 13 are year, month, day, 24-hour
     * hour, minute and second. Month gets +1 because Calendar months start at 0.
     */
    public static String createGifFilePath(boolean isInternalStorage) {
        StringBuilder sb = new StringBuilder();
        sb.append(StoragePaths.getInstance().getExternalScreenshotsPath(isInternalStorage));
        sb.append(File.separator);
        String string = sb.toString();
        File file = new File(string.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        Calendar instance = Calendar.getInstance();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(string);
        sb2.append(String.format(Locale.ENGLISH, "GIF_%04d-%02d-%02d-%02d-%02d-%02d.gif", new Object[]{Integer.valueOf(instance.get(1)), Integer.valueOf(instance.get(2) + 1), Integer.valueOf(instance.get(5)), Integer.valueOf(instance.get(11)), Integer.valueOf(instance.get(12)), Integer.valueOf(instance.get(13))}));
        return sb2.toString();
    }

    public static Uri getMediaUri(String str) {
        String mimeType = FileUtils2.getMimeType(str);
        if (mimeType != null) {
            // The first match wins, in the order audio, image, video, which matters only for a
            // MIME type containing more than one of these words.
            if (mimeType.toLowerCase().contains("audio")) {
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (mimeType.toLowerCase().contains("image")) {
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            if (mimeType.toLowerCase().contains("video")) {
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
        }
        return null;
    }

    /**
     * Uses the same directory and timestamp scheme as createGifFilePath, with a Screenshot_
     * prefix. The extension .png or .jpg is chosen by isPng and is added to the pattern before
     * formatting.
     */
    public static String createScreenshotPath(boolean isPng, boolean isInternalStorage) {
        StringBuilder sb = new StringBuilder();
        sb.append(StoragePaths.getInstance().getExternalScreenshotsPath(isInternalStorage));
        sb.append(File.separator);
        String sb2 = sb.toString();
        File file = new File(sb2.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        Calendar instance = Calendar.getInstance();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Screenshot_%04d-%02d-%02d-%02d-%02d-%02d");
        sb3.append(isPng ? ".png" : ".jpg");
        StringBuilder sb4 = new StringBuilder();
        sb4.append(sb2);
        sb4.append(String.format(Locale.ENGLISH, sb3.toString(), new Object[]{Integer.valueOf(instance.get(1)), Integer.valueOf(instance.get(2) + 1), Integer.valueOf(instance.get(5)), Integer.valueOf(instance.get(11)), Integer.valueOf(instance.get(12)), Integer.valueOf(instance.get(13))}));
        return sb4.toString();
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, "com.raltetix.mvagent.cn.fileprovider", file);
    }

    public static Uri getFileUriFromPath(Context context, String str) {
        return getFileUri(context, new File(str));
    }
}
