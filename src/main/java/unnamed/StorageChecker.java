package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Sizes for the editor's free-space check before an export.
 */
public final class StorageChecker {
    private StorageChecker() {
    }

    /** Bytes of the file, 0 when it is missing. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Free bytes on the shared storage the edits are written to. */
    public static long getAvailableBytes() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
