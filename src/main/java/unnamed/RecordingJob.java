/*
 * Recording job configuration whose extras carry the file path, the window rotation, the latest
 * record time and the sync type, with two sync-type constants.
 */
package unnamed;

public class RecordingJob extends AudioConfiguration {

    public static final String KEY_FILE_PATH = "key_extra_string_file_path";
    public static final String KEY_WINDOWS_ROTATION = "key_extra_integer_windows_rotation";
    public static final String KEY_LATEST_RECORD_TIME_SEC = "key_extra_integer_latest_record_time_sec";
    public static final String KEY_SYNC_TYPE = "key_extra_integer_sync_type";

    public static final int SYNC_TYPE_DEFAULT = 0;
    public static final int SYNC_TYPE_LATEST = 1;

    @Override
    public boolean isValid() {

        // Valid only when the parent's checks pass and a file path is present.
        return super.isValid()
                && extras.containsKey(KEY_FILE_PATH);
    }
}
