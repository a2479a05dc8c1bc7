package unnamed;

import android.content.Context;

import java.io.File;

/**
 * How many recordings the user has: the videos in the record folder (internal or SD card, as set).
 */
public class RecordStats {

    public RecordStats(Context context) {
    }

    /** Videos recorded so far, the one just finished included. */
    public int getRecordedCount() {
        File[] videos = new File(StoragePaths.getInstance().getExternalMoviesPath(AppSettings2.getInstance().isInternalStorage()))
                .listFiles((dir, name) -> name.endsWith(".mp4"));
        return videos != null ? videos.length : 0;
    }

    /** Recordings completed before the one that starts now. */
    public int getCompletedCount() {
        return getRecordedCount();
    }
}
