package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where crash reports wait for upload: one folder per crash under the app's files.
 */
public class CrashInfo {

    private static final String CRASH_FOLDER = "crash";

    public String getCrashFolderPath(Context context) {
        return new File(context.getFilesDir(), CRASH_FOLDER).getAbsolutePath();
    }
}
