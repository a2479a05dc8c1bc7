/*
 * Keeps recorder and widget settings in a single-table SQLite database named after its table, with
 * one column per setting. SQLiteOpenHelper calls onCreate on a fresh database, which builds the
 * table with column defaults. It calls onUpgrade whenever the stored version is below
 * DATABASE_VERSION. onUpgrade copies the old row into a PropertiesBackup, drops and recreates the
 * table, then writes one row named record from the backup. Each column-name constant is used in
 * both createTable and the upgrade's insert.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PropertyDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Column names; a new one needs a definition in createTable, a place in the insert's column
     * list and a value at the same place in the upgrade's value list.
     */
    public static final String USE_WATER_MARK_IMAGE = "use_water_mark_image";
    public static final String USE_WATER_MARK_TEXT = "use_water_mark_text";

    public static final String WATER_MARK_ORIENTATION = "water_mark_orientation";
    public static final String USE_INIT_AUDIO_FIRST = "use_init_audio_first";

    public static final String MOBI_USER_DATA = "mobi_user_data";
    public static final String USE_MAINTAIN_PERMISSION = "use_maintain_permission";
    public static final String RECORDING_WIDGET_MODE = "recording_widget_mode";
    public static final String RECORDING_WIDGET_MINI_POSITION_X = "recording_widget_mini_position_x";
    public static final String RECORDING_WIDGET_MINI_POSITION_Y = "recording_widget_mini_position_y";
    public static final String RECORDING_WIDGET_MINI_POSITION_WIDTH = "recording_widget_mini_position_width";
    public static final String AUDIO_CHANNEL_COUNT = "audio_channel_count";
    public static final String AUDIO_RECORDER_TYPE = "audio_recorder_type";
    public static final String LAST_SAVE_PIP_CAMERA_SHAPE = "last_save_pip_camera_shape";

    public static final String OBOE_AUDIO_DRIVER = "oboe_audio_driver";
    public static final String OBOE_AUDIO_CHANNEL = "oboe_audio_channel";
    public static final String OBOE_AUDIO_VOLUME = "oboe_audio_volume";
    public static final String OBOE_AUDIO_INPUT_PRESET = "oboe_audio_input_preset";
    public static final String USER_AUDIO_MODE = "user_audio_mode";
    public static final String LAST_USER_AUDIO_MODE = "last_user_audio_mode";

    public static final String M2_DEVICE_CONNECTED = "m2_device_connected";
    public static final String USE_DRAW_MODE = "use_draw_mode";
    public static final String M2_DEVICE_ON_CLICK = "m2_device_on_click";
    public static final String WORK_MANAGER_STATE_IS_SUCCESS = "work_manager_state_is_success";
    public static final String USER_CHECK_UPDATE_STATE = "user_check_update_state";
    /**
     * Raising this number makes the next open run onUpgrade, which rebuilds the table from the
     * existing row.
     */
    private static final int DATABASE_VERSION = 18;
    /**
     * Serves as the table name and, through the constructor, as the database file name.
     */
    public static final String TABLE_NAME = "properties";

    public static final String NAME = "name";
    public static final String RESOLUTION = "resolution";
    public static final String BITRATE = "bitrate";
    public static final String FRAME_RATE = "frame_rate";
    public static final String COUNT_DOWN = "count_down";
    public static final String TIME_DISPLAY_TYPE = "time_display_type";
    public static final String AUDIO_MODE = "audio_mode";
    public static final String USE_WATER_MARK = "use_water_mark";
    public static final String WATER_MARK_FILE = "water_mark_file";
    public static final String USE_TOUCH = "use_touch";
    public static final String WIDGET_TYPE = "widget_type";
    public static final String WIDGET_TRANSLUCENT = "widget_translucent";
    public static final String WIDGET_SIZE = "widget_size";
    public static final String WIDGET_VISIBLE = "widget_visible";
    public static final String PIP_CAMERA_SHAPE = "pip_camera_shape";
    public static final String USE_CLEAN_MODE = "use_clean_mode";
    public static final String USE_INTERNAL_STORAGE = "use_internal_storage";
    public static final String COACHING_STEP = "coaching_step";
    public static final String WATER_MARK_MOBIZEN_POSITION_X = "water_mark_mobizen_position_x";
    public static final String WATER_MARK_MOBIZEN_POSITION_Y = "water_mark_mobizen_position_y";
    public static final String WATER_MARK_IMAGE_POSITION_X = "water_mark_image_position_x";
    public static final String WATER_MARK_IMAGE_POSITION_Y = "water_mark_image_position_y";
    public static final String WATER_MARK_TEXT_POSITION_X = "water_mark_text_position_x";
    public static final String WATER_MARK_TEXT_POSITION_Y = "water_mark_text_position_y";
    public static final String USE_WATER_MARK_MOBIZEN = "use_water_mark_mobizen";

    /**
     * Holds one row's values between dropping and recreating the table. Fields that backupTable
     * does not read keep these initial values, and the rebuilt row gets them. It is an inner
     * class, so it is created from a helper instance.
     */
    public class PropertiesBackup {
        /**
         * Starts empty rather than null, so the written resolution is an empty string if no row is
         * read.
         */
        public String resolution = "";

        public int bitrate;
        public int frameRate;
        public int countDown;
        public int timeDisplayType;
        public int audioMode;
        public int useWaterMark;
        /**
         * backupTable never sets this, so it stays null and String.valueOf turns it into the text
         * null in the insert.
         */
        public String waterMarkFile;
        public int useTouch;
        public int widgetType;
        public int widgetTranslucent;
        public int widgetSize;
        public int widgetVisible;
        public int pipCameraShape;
        public int useCleanMode;
        public int useInternalStorage;
        public int coachingStep;

        /**
         * The watermark position columns have no SQL default, so after an upgrade the row holds
         * these -1 values.
         */
        public int waterMarkMobizenPositionX = -1;
        public int waterMarkMobizenPositionY = -1;
        public int waterMarkImagePositionX = -1;
        public int waterMarkImagePositionY = -1;
        public int waterMarkTextPositionX = -1;
        public int waterMarkTextPositionY = -1;
        public int useWaterMarkMobizen = 1;
        public int useWaterMarkImage;
        public int useWaterMarkText;
        public int waterMarkOrientation = 1;
        public int useInitAudioFirst;
        public String mobiUserData;
        public int useMaintainPermission;
        public int recordingWidgetMode;
        /**
         * Same -1 as the DEFAULT -1 these columns carry in createTable.
         */
        public int recordingWidgetMiniPositionX = -1;
        public int recordingWidgetMiniPositionY = -1;
        public int recordingWidgetMiniPositionWidth = -1;
        public int audioChannelCount = 1;
        public int audioRecorderType = 0;
        public int lastSavePipCameraShape = 1;

        public int oboeAudioDriver = 0;
        public int oboeAudioChannel = 2;
        public float oboeAudioVolume = 1.0f;
        public int oboeAudioInputPreset = 1;
        /**
         * Matches the column's DEFAULT 4300.
         */
        public int userAudioMode = 4300;
        public int lastUserAudioMode = 0;

        public int m2DeviceConnected = 0;
        public int useDrawMode = 0;
        public int m2DeviceOnClick = 0;
        public int workManagerStateIsSuccess = 0;
        public int userCheckUpdateState = 0;
    }

    /**
     * Passes a null cursor factory and a null error handler, so SQLiteOpenHelper's defaults apply.
     */
    public PropertyDatabaseHelper(Context context) {
        super(context, TABLE_NAME, null, DATABASE_VERSION, null);
    }

    private void createTable(SQLiteDatabase db) {
        // Builds name-type pairs joined by commas, ending with NAME and no trailing separator; a
        // column with a DEFAULT clause takes that value when an insert leaves it out, and the rest
        // become NULL.
        StringBuffer buffer = new StringBuffer()
                .append(RESOLUTION).append(" ").append("TEXT").append(", ")
                .append(BITRATE).append(" ").append("INTEGER").append(", ")
                .append(FRAME_RATE).append(" ").append("INTEGER").append(", ")
                .append(COUNT_DOWN).append(" ").append("INTEGER").append(", ")
                .append(TIME_DISPLAY_TYPE).append(" ").append("INTEGER").append(", ")
                .append(AUDIO_MODE).append(" ").append("INTEGER").append(", ")
                .append(USE_WATER_MARK).append(" ").append("INTEGER").append(", ")
                .append(WATER_MARK_FILE).append(" ").append("TEXT").append(", ")
                .append(USE_TOUCH).append(" ").append("INTEGER").append(", ")
                .append(WIDGET_TYPE).append(" ").append("INTEGER").append(", ")
                .append(WIDGET_TRANSLUCENT).append(" ").append("INTEGER").append(", ")
                .append(WIDGET_SIZE).append(" ").append("INTEGER").append(", ")
                .append(WIDGET_VISIBLE).append(" ").append("INTEGER").append(", ")
                .append(PIP_CAMERA_SHAPE).append(" ").append("INTEGER").append(", ")
                .append(USE_CLEAN_MODE).append(" ").append("INTEGER").append(", ")
                .append(USE_INTERNAL_STORAGE).append(" ").append("INTEGER").append(", ")
                .append(COACHING_STEP).append(" ").append("INTEGER").append(", ")
                .append(WATER_MARK_MOBIZEN_POSITION_X).append(" ").append("INTEGER").append(", ")
                .append(WATER_MARK_MOBIZEN_POSITION_Y).append(" ").append("INTEGER").append(", ")
                .append(WATER_MARK_IMAGE_POSITION_X).append(" ").append("INTEGER").append(", ")
                .append(WATER_MARK_IMAGE_POSITION_Y).append(" ").append("INTEGER").append(", ")
                .append(WATER_MARK_TEXT_POSITION_X).append(" ").append("INTEGER").append(", ")
                .append(WATER_MARK_TEXT_POSITION_Y).append(" ").append("INTEGER").append(", ")
                .append(USE_WATER_MARK_MOBIZEN).append(" ").append("INTEGER").append(", ")
                .append(USE_WATER_MARK_IMAGE).append(" ").append("INTEGER").append(", ")
                .append(USE_WATER_MARK_TEXT).append(" ").append("INTEGER").append(", ")
                .append(WATER_MARK_ORIENTATION).append(" ").append("INTEGER").append(", ")
                .append(USE_INIT_AUDIO_FIRST).append(" ").append("INTEGER").append(", ")
                .append(MOBI_USER_DATA).append(" ").append("TEXT").append(", ")
                .append(USE_MAINTAIN_PERMISSION).append(" ").append("INTEGER").append(", ")
                .append(RECORDING_WIDGET_MODE).append(" ").append("INTEGER").append(", ")
                .append(RECORDING_WIDGET_MINI_POSITION_X).append(" ").append("INTEGER DEFAULT -1").append(", ")
                .append(RECORDING_WIDGET_MINI_POSITION_Y).append(" ").append("INTEGER DEFAULT -1").append(", ")
                .append(RECORDING_WIDGET_MINI_POSITION_WIDTH).append(" ").append("INTEGER DEFAULT -1").append(", ")
                .append(AUDIO_CHANNEL_COUNT).append(" ").append("INTEGER DEFAULT 1").append(", ")
                .append(AUDIO_RECORDER_TYPE).append(" ").append("INTEGER DEFAULT 0").append(", ")
                .append(LAST_SAVE_PIP_CAMERA_SHAPE).append(" ").append("INTEGER DEFAULT 1").append(", ")
                .append(OBOE_AUDIO_DRIVER).append(" ").append("INTEGER DEFAULT 0").append(", ")
                .append(OBOE_AUDIO_CHANNEL).append(" ").append("INTEGER DEFAULT 2").append(", ")
                .append(OBOE_AUDIO_VOLUME).append(" ").append("REAL DEFAULT 1.0").append(", ")
                .append(OBOE_AUDIO_INPUT_PRESET).append(" ").append("INTEGER DEFAULT 1").append(", ")
                .append(USER_AUDIO_MODE).append(" ").append("INTEGER DEFAULT 4300").append(", ")
                .append(LAST_USER_AUDIO_MODE).append(" ").append("INTEGER DEFAULT 0").append(", ")
                .append(M2_DEVICE_CONNECTED).append(" ").append("INTEGER DEFAULT 0").append(", ")
                .append(USE_DRAW_MODE).append(" ").append("INTEGER DEFAULT 0").append(", ")
                .append(M2_DEVICE_ON_CLICK).append(" ").append("INTEGER DEFAULT 0").append(", ")
                .append(WORK_MANAGER_STATE_IS_SUCCESS).append(" ").append("INTEGER DEFAULT 1").append(", ")
                .append(USER_CHECK_UPDATE_STATE).append(" ").append("INTEGER DEFAULT 1010").append(", ")
                .append(NAME).append(" ").append("TEXT");

        // IF NOT EXISTS makes a call on an existing table do nothing, even when its columns
        // differ.
        String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + buffer.toString() + ");";
        Logger2.e("createTable : ");
        db.execSQL(createTableQuery);
    }

    // Copies the old row's values; columns added in later versions are read only if the old schema had them.
    private void backupTable(int oldVersion, PropertiesBackup result, Cursor cursor) {
        // Any failure while reading is logged and swallowed; fields filled so far stay, and the
        // rest keep their initial values.
        try {
            Logger2.e("backup table");

            // Each row overwrites the same object, so with several rows the last one's values are
            // kept; with none, every field keeps its initial value.
            while(cursor.moveToNext()) {
                // Only the columns read in this loop carry over to the rebuilt row; every other
                // field, such as the watermark positions and recording widget mode, is written
                // back from PropertiesBackup's initial values.
                result.resolution = cursor.getString(cursor.getColumnIndex(RESOLUTION));
                result.bitrate = cursor.getInt(cursor.getColumnIndex(BITRATE));
                result.frameRate = cursor.getInt(cursor.getColumnIndex(FRAME_RATE));
                result.countDown = cursor.getInt(cursor.getColumnIndex(COUNT_DOWN));
                result.timeDisplayType = cursor.getInt(cursor.getColumnIndex(TIME_DISPLAY_TYPE));
                result.audioMode = cursor.getInt(cursor.getColumnIndex(AUDIO_MODE));
                result.useWaterMark = cursor.getInt(cursor.getColumnIndex(USE_WATER_MARK));
                result.useTouch = cursor.getInt(cursor.getColumnIndex(USE_TOUCH));
                result.widgetType = cursor.getInt(cursor.getColumnIndex(WIDGET_TYPE));
                result.widgetTranslucent = cursor.getInt(cursor.getColumnIndex(WIDGET_TRANSLUCENT));
                result.widgetSize = cursor.getInt(cursor.getColumnIndex(WIDGET_SIZE));
                result.widgetVisible = cursor.getInt(cursor.getColumnIndex(WIDGET_VISIBLE));
                result.pipCameraShape = cursor.getInt(cursor.getColumnIndex(PIP_CAMERA_SHAPE));
                result.useCleanMode = cursor.getInt(cursor.getColumnIndex(USE_CLEAN_MODE));
                result.useInternalStorage = cursor.getInt(cursor.getColumnIndex(USE_INTERNAL_STORAGE));
                result.coachingStep = cursor.getInt(cursor.getColumnIndex(COACHING_STEP));
                // Example: upgrading from version 8 passes the checks for 5 and 7, so those values
                // are copied, and fails the checks for 9 and 10, leaving audioChannelCount at 1
                // and audioRecorderType at 0.
                if(oldVersion >= 5) result.useInitAudioFirst  = cursor.getInt(cursor.getColumnIndex(USE_INIT_AUDIO_FIRST));
                if(oldVersion >= 7) result.useMaintainPermission  = cursor.getInt(cursor.getColumnIndex(USE_MAINTAIN_PERMISSION));
                if(oldVersion >= 9) result.audioChannelCount  = cursor.getInt(cursor.getColumnIndex(AUDIO_CHANNEL_COUNT));
                if(oldVersion >= 10) result.audioRecorderType  = cursor.getInt(cursor.getColumnIndex(AUDIO_RECORDER_TYPE));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            // The cursor is closed here, so the caller must not use it after this returns.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * SQLiteOpenHelper runs this when the database is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.e("oldVersion : " + oldVersion + " , newVersion : " + newVersion);

        // Reads every column of every row before the drop; the cursor goes to backupTable, which
        // closes it.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        PropertiesBackup result = new PropertiesBackup();

        backupTable(oldVersion, result, (cursor));

        String dropQuery = "DROP TABLE IF EXISTS " + TABLE_NAME;
        // Dropping discards the old schema and onCreate then builds the current one, which is why
        // the backup must be taken first.
        db.execSQL(dropQuery);
        // create table
        onCreate(db);

        Logger2.v("onUpgrade");

        String insertQuery = null;
        try {
            // The insert runs in a transaction; if execSQL throws, setTransactionSuccessful is
            // skipped and endTransaction ends the transaction without committing.
            db.beginTransaction();

            // Values are spliced into the SQL as literals. Text fields go through sqlEscapeString,
            // which wraps them in quotes and doubles embedded quotes, so a resolution of ab'c
            // becomes 'ab''c'. String.valueOf turns a null field into the text null. The order
            // must match the column list built next, starting with the fixed name record.
            String bindArgs = "'record', " + DatabaseUtils.sqlEscapeString(String.valueOf(result.resolution)) + ", " + result.bitrate + ", " + result.frameRate + ", " +
                    result.countDown + ", " + result.timeDisplayType + ", " + result.audioMode + ", " +
                    result.useWaterMark + ", " + DatabaseUtils.sqlEscapeString(String.valueOf(result.waterMarkFile)) + ", " + result.useTouch + ", " +
                    result.widgetType + ", " + result.widgetTranslucent + ", " + result.widgetSize + ", " + result.widgetVisible + ", " +
                    result.pipCameraShape + ", " + result.useCleanMode + ", " + result.useInternalStorage + ", " + result.coachingStep + ", " +
                    result.waterMarkMobizenPositionX + ", " + result.waterMarkMobizenPositionY + ", " + result.waterMarkImagePositionX + ", " + result.waterMarkImagePositionY + ", " + result.waterMarkTextPositionX + ", " + result.waterMarkTextPositionY + ", " + result.useWaterMarkMobizen + ", " + result.useWaterMarkImage + ", " + result.useWaterMarkText + ", " + result.waterMarkOrientation + ", " + result.useInitAudioFirst + ", " + DatabaseUtils.sqlEscapeString(String.valueOf(result.mobiUserData)) + ", " + result.useMaintainPermission + ", " + result.recordingWidgetMode + ", " + result.recordingWidgetMiniPositionX + ", " + result.recordingWidgetMiniPositionY + ", " + result.recordingWidgetMiniPositionWidth + ", " + result.audioChannelCount + ", " + result.audioRecorderType + ", " + result.lastSavePipCameraShape + ", " + result.oboeAudioDriver + ", " + result.oboeAudioChannel + ", " + result.oboeAudioVolume + ", " + result.oboeAudioInputPreset + ", " + result.userAudioMode + ", " + result.lastUserAudioMode  + ", " + result.m2DeviceConnected  + ", " + result.useDrawMode  + ", " + result.m2DeviceOnClick  + ", " + result.workManagerStateIsSuccess  + ", " + result.userCheckUpdateState;
            // Lists every column explicitly, so none of createTable's column defaults apply to
            // this row.
            insertQuery = "INSERT INTO " + TABLE_NAME + " (" + NAME + ", " + RESOLUTION + ", " + BITRATE + ", " + FRAME_RATE + ", " + COUNT_DOWN + ", " + TIME_DISPLAY_TYPE + ", " + AUDIO_MODE + ", " + USE_WATER_MARK+ ", " + WATER_MARK_FILE + ", " + USE_TOUCH + ", " + WIDGET_TYPE + ", " + WIDGET_TRANSLUCENT + ", " + WIDGET_SIZE + ", " + WIDGET_VISIBLE + ", " + PIP_CAMERA_SHAPE + ", " + USE_CLEAN_MODE + ", " + USE_INTERNAL_STORAGE + ", " + COACHING_STEP + ", " + WATER_MARK_MOBIZEN_POSITION_X + ", " + WATER_MARK_MOBIZEN_POSITION_Y + ", " + WATER_MARK_IMAGE_POSITION_X + ", " + WATER_MARK_IMAGE_POSITION_Y + ", " + WATER_MARK_TEXT_POSITION_X + ", " + WATER_MARK_TEXT_POSITION_Y + ", " + USE_WATER_MARK_MOBIZEN + ", "+ USE_WATER_MARK_IMAGE + ", "+ USE_WATER_MARK_TEXT + ", "+ WATER_MARK_ORIENTATION + ", " + USE_INIT_AUDIO_FIRST + ", " + MOBI_USER_DATA  + ", " + USE_MAINTAIN_PERMISSION + ", " + RECORDING_WIDGET_MODE + ", " + RECORDING_WIDGET_MINI_POSITION_X + ", " + RECORDING_WIDGET_MINI_POSITION_Y + ", " + RECORDING_WIDGET_MINI_POSITION_WIDTH + ", " + AUDIO_CHANNEL_COUNT + ", " + AUDIO_RECORDER_TYPE + ", " + LAST_SAVE_PIP_CAMERA_SHAPE + ", " + OBOE_AUDIO_DRIVER + ", " + OBOE_AUDIO_CHANNEL + ", " + OBOE_AUDIO_VOLUME + ", " + OBOE_AUDIO_INPUT_PRESET + ", " + USER_AUDIO_MODE + ", " + LAST_USER_AUDIO_MODE + ", " + M2_DEVICE_CONNECTED + ", " + USE_DRAW_MODE + ", " + M2_DEVICE_ON_CLICK + ", " + WORK_MANAGER_STATE_IS_SUCCESS + ", " + USER_CHECK_UPDATE_STATE + ")" + " VALUES (" + bindArgs + ")";
            db.execSQL(insertQuery);
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            Logger2.logException(e);
        } finally {
            db.endTransaction();
        }
    }
}
