/*
 * Serves a single SQLite table named "properties" through a content provider. The static block
 * registers one path per setting under a fixed authority, and each path maps to a distinct match
 * code. However, insert, query and update treat every registered code alike: they act on the whole
 * table with the caller's values and selection, so the URI only decides whether the call runs at
 * all. A read-write lock lets queries overlap with each other, while inserts and updates run one
 * at a time. onCreate must open the databases before any other method uses them, and delete never
 * changes anything.
 */
package com.raltetix.mobizen.core.client.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.Logger2;
import androidx.annotation.Nullable;
import unnamed.PropertyDatabaseHelper;

public class MobizenProvider extends ContentProvider {
    /**
     * Match codes returned by uriMatcher. They must stay distinct, because the switch statements
     * use them as case labels. The codes run from 1 to 48, one for each registered path.
     */
    public static final int propertiesCode = 1;
    public static final int resolutionCode = 2;
    public static final int bitrateCode = 3;
    public static final int frameRateCode = 4;
    public static final int countDownCode = 5;
    public static final int timeDisplayTypeCode = 6;
    public static final int audioModeCode = 7;
    public static final int useWaterMarkCode = 8;
    public static final int useTouchCode = 9;
    public static final int widgetTypeCode = 10;
    public static final int widgetTranslucentCode = 11;
    public static final int widgetSizeCode = 12;
    public static final int widgetVisibleCode = 13;
    public static final int pipCameraShapeCode = 14;
    public static final int useCleanModeCode = 15;
    public static final int useInternalStorageCode = 16;
    public static final int coachingStepCode = 17;
    public static final int waterMarkMobizenPositionXCode = 18;
    public static final int waterMarkMobizenPositionYCode = 19;
    public static final int waterMarkTextPositionXCode = 20;
    public static final int waterMarkTextPositionYCode = 21;
    public static final int waterMarkImagePositionXCode = 22;
    public static final int waterMarkImagePositionYCode = 23;
    public static final int useWaterMarkMobizenCode = 24;
    public static final int useWaterMarkImageCode = 25;
    public static final int useWaterMarkTextCode = 26;
    public static final int waterMarkOrientationCode = 27;
    public static final int useInitAudioFirstCode = 28;
    public static final int useMobiUserDataCode = 29;
    public static final int useMaintainPermissionCode = 30;
    public static final int recordingWidgetModeCode = 31;
    public static final int recordingWidgetMiniPositionXCode = 32;
    public static final int recordingWidgetMiniPositionYCode = 33;
    public static final int recordingWidgetMiniPositionWidthCode = 34;
    public static final int audioChannelCountCode = 35;
    public static final int audioRecorderTypeCode = 36;
    public static final int lastSavePipCameraShapeCode = 37;
    public static final int oboeAudioDriverCode = 38;
    public static final int oboeAudioChannelCode = 39;
    public static final int oboeAudioVolumeCode = 40;
    public static final int oboeAudioInputPresetCode = 41;
    public static final int userAudioModeCode = 42;
    public static final int lastUserAudioModeCode = 43;
    public static final int m2DeviceConnectedCode = 44;
    public static final int useDrawModeCode = 45;
    public static final int m2DeviceOnClickCode = 46;
    public static final int workManagerStateIsSuccessCode = 47;
    public static final int userCheckUpdateStateCode = 48;


    /**
     * Used both to register paths in uriMatcher and to build the public Uris, so the two always
     * share the same authority.
     */
    private static final String authority = "com.raltetix.mvagent.cn";
    private static final String contentUriPrefix = "content://" + authority + "/";
    public static final Uri baseUri = Uri.parse(contentUriPrefix + "/properties");
    /**
     * The bare table path, matched by propertiesCode, so plain baseUri also reaches the table.
     */
    private static final String propertiesPath = "properties";

    /**
     * Per-setting paths are relative to the authority and have no leading slash, as
     * UriMatcher.addURI expects.
     */
    private static final String resolutionPath = "properties/resolution";
    private static final String bitratePath = "properties/bitrate";
    private static final String frameRatePath = "properties/frame_rate";
    private static final String countDownPath = "properties/count_down";
    private static final String timeDisplayTypePath = "properties/time_display_type";
    private static final String audioModePath = "properties/audio_mode";
    private static final String useWaterMarkPath = "properties/use_water_mark";
    private static final String waterMarkMobizenPositionXPath = "properties/water_mark_mobizen_position_x";
    private static final String waterMarkMobizenPositionYPath = "properties/water_mark_mobizen_position_y";
    private static final String waterMarkTextPositionXPath = "properties/water_mark_text_position_x";
    private static final String waterMarkTextPositionYPath = "properties/water_mark_text_position_y";
    private static final String waterMarkImagePositionXPath = "properties/water_mark_image_position_x";
    private static final String waterMarkImagePositionYPath = "properties/water_mark_image_position_y";

    private static final String useWaterMarkMobizenPath = "properties/use_water_mark_mobizen";
    private static final String useWaterMarkImagePath = "properties/use_water_mark_image";
    private static final String useWaterMarkTextPath = "properties/use_water_mark_text";

    private static final String useTouchPath = "properties/use_touch";
    private static final String widgetTypePath = "properties/widget_type";
    private static final String widgetTranslucentPath = "properties/widget_translucent";
    private static final String widgetSizePath = "properties/widget_size";
    private static final String widgetVisiblePath = "properties/widget_visible";

    private static final String pipCameraShapePath = "properties/pip_camera_shape";
    private static final String useCleanModePath = "properties/use_clean_mode";
    private static final String useInternalStoragePath = "properties/use_internal_storage";

    private static final String coachingStepPath = "properties/coaching_step";
    private static final String waterMarkOrientationPath = "properties/water_mark_orientation";
    private static final String useInitAudioFirstPath = "properties/use_init_audio_first";
    private static final String useMobiUserDataPath = "properties/use_mobi_user_data";

    private static final String useMaintainPermissionPath = "properties/use_maintain_permission";
    private static final String recordingWidgetModePath = "properties/recording_widget_mode";
    private static final String recordingWidgetMiniPositionXPath = "properties/recording_widget_mini_position_x";
    private static final String recordingWidgetMiniPositionYPath = "properties/recording_widget_mini_position_y";
    private static final String recordingWidgetMiniPositionWidthPath = "properties/recording_widget_mini_position_width";

    private static final String audioChannelCountPath = "properties/audio_channel_count";
    private static final String audioRecorderTypePath = "properties/audio_recorder_type";
    private static final String lastSavePipCameraShapePath = "properties/last_save_pip_camera_shape";

    private static final String oboeAudioDriverPath = "properties/oboe_audio_driver";
    private static final String oboeAudioChannelPath = "properties/oboe_audio_channel";
    private static final String oboeAudioVolumePath = "properties/oboe_audio_volume";
    private static final String oboeAudioInputPresetPath = "properties/oboe_audio_input_preset";
    private static final String userAudioModePath = "properties/user_audio_mode";
    private static final String lastUserAudioModePath = "properties/last_user_audio_mode";
    private static final String m2DeviceConnectedPath = "properties/m2_device_connected";
    private static final String useDrawModePath = "properties/use_draw_mode";
    private static final String m2DeviceOnClickPath = "properties/m2_device_on_click";
    private static final String workManagerStateIsSuccessPath = "properties/work_manager_state_is_success";
    private static final String userCheckUpdateStatePath = "properties/user_check_update_state";

    /**
     * Each public Uri is baseUri plus a suffix that mirrors one registered path; for example,
     * resolutionUri corresponds to "properties/resolution" and matches resolutionCode. A suffix
     * with no registered twin would fall to the default branches and do nothing.
     */
    public static final Uri resolutionUri = Uri.parse(baseUri + "/resolution");
    public static final Uri bitrateUri = Uri.parse(baseUri + "/bitrate");
    public static final Uri frameRateUri = Uri.parse(baseUri + "/frame_rate");
    public static final Uri countDownUri = Uri.parse(baseUri + "/count_down");
    public static final Uri timeDisplayTypeUri = Uri.parse(baseUri + "/time_display_type");
    public static final Uri audioModeUri = Uri.parse(baseUri + "/audio_mode");
    public static final Uri useWaterMarkUri = Uri.parse(baseUri + "/use_water_mark");
    public static final Uri waterMarkMobizenPositionXUri = Uri.parse(baseUri + "/water_mark_mobizen_position_x");
    public static final Uri waterMarkMobizenPositionYUri = Uri.parse(baseUri + "/water_mark_mobizen_position_y");
    public static final Uri waterMarkTextPositionXUri = Uri.parse(baseUri + "/water_mark_text_position_x");
    public static final Uri waterMarkTextPositionYUri = Uri.parse(baseUri + "/water_mark_text_position_y");
    public static final Uri waterMarkImagePositionXUri = Uri.parse(baseUri + "/water_mark_image_position_x");
    public static final Uri waterMarkImagePositionYUri = Uri.parse(baseUri + "/water_mark_image_position_y");

    public static final Uri useWaterMarkMobizenUri = Uri.parse(baseUri + "/use_water_mark_mobizen");
    public static final Uri useWaterMarkImageUri = Uri.parse(baseUri + "/use_water_mark_image");
    public static final Uri useWaterMarkTextUri = Uri.parse(baseUri + "/use_water_mark_text");

    public static final Uri useTouchUri = Uri.parse(baseUri + "/use_touch");
    public static final Uri widgetTypeUri = Uri.parse(baseUri + "/widget_type");
    public static final Uri widgetTranslucentUri = Uri.parse(baseUri + "/widget_translucent");
    public static final Uri widgetSizeUri = Uri.parse(baseUri + "/widget_size");
    public static final Uri widgetVisibleUri = Uri.parse(baseUri + "/widget_visible");

    public static final Uri pipCameraShapeUri = Uri.parse(baseUri + "/pip_camera_shape");
    public static final Uri useCleanModeUri = Uri.parse(baseUri + "/use_clean_mode");
    public static final Uri useInternalStorageUri = Uri.parse(baseUri + "/use_internal_storage");

    public static final Uri coachingStepUri = Uri.parse(baseUri + "/coaching_step");
    public static final Uri waterMarkOrientationUri = Uri.parse(baseUri + "/water_mark_orientation");
    public static final Uri useInitAudioFirstUri = Uri.parse(baseUri + "/use_init_audio_first");
    public static final Uri useMobiUserDataUri = Uri.parse(baseUri + "/use_mobi_user_data");

    public static final Uri useMaintainPermissionUri = Uri.parse(baseUri + "/use_maintain_permission");
    public static final Uri recordingWidgetModeUri = Uri.parse(baseUri + "/recording_widget_mode");
    public static final Uri recordingWidgetMiniPositionXUri = Uri.parse(baseUri + "/recording_widget_mini_position_x");
    public static final Uri recordingWidgetMiniPositionYUri = Uri.parse(baseUri + "/recording_widget_mini_position_y");
    public static final Uri recordingWidgetMiniPositionWidthUri = Uri.parse(baseUri + "/recording_widget_mini_position_width");

    public static final Uri audioChannelCountUri = Uri.parse(baseUri + "/audio_channel_count");
    public static final Uri audioRecorderTypeUri = Uri.parse(baseUri + "/audio_recorder_type");
    public static final Uri lastSavePipCameraShapeUri = Uri.parse(baseUri + "/last_save_pip_camera_shape");

    public static final Uri oboeAudioDriverUri = Uri.parse(baseUri + "/oboe_audio_driver");
    public static final Uri oboeAudioChannelUri = Uri.parse(baseUri + "/oboe_audio_channel");
    public static final Uri oboeAudioVolumeUri = Uri.parse(baseUri + "/oboe_audio_volume");
    public static final Uri oboeAudioInputPresetUri = Uri.parse(baseUri + "/oboe_audio_input_preset");
    public static final Uri userAudioModeUri = Uri.parse(baseUri + "/user_audio_mode");
    public static final Uri lastUserAudioModeUri = Uri.parse(baseUri + "/last_user_audio_mode");
    public static final Uri m2DeviceConnectedUri = Uri.parse(baseUri + "/m2_device_connected");
    public static final Uri useDrawModeUri = Uri.parse(baseUri + "/use_draw_mode");
    public static final Uri m2DeviceOnClickUri = Uri.parse(baseUri + "/m2_device_on_click");
    public static final Uri workManagerStateIsSuccessUri = Uri.parse(baseUri + "/work_manager_state_is_success");
    public static final Uri userCheckUpdateStateUri = Uri.parse(baseUri + "/user_check_update_state");

    /**
     * A single matcher shared by all provider instances. The root is NO_MATCH, so an unregistered
     * Uri yields -1 and reaches the default branches.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Every path is a literal with no wildcards, so the order of registration does not affect
        // which code a Uri receives.
        uriMatcher.addURI(authority, propertiesPath, propertiesCode);
        uriMatcher.addURI(authority, resolutionPath, resolutionCode);
        uriMatcher.addURI(authority, bitratePath, bitrateCode);
        uriMatcher.addURI(authority, frameRatePath, frameRateCode);
        uriMatcher.addURI(authority, countDownPath, countDownCode);
        uriMatcher.addURI(authority, timeDisplayTypePath, timeDisplayTypeCode);
        uriMatcher.addURI(authority, audioModePath, audioModeCode);
        uriMatcher.addURI(authority, useWaterMarkPath, useWaterMarkCode);
        uriMatcher.addURI(authority, useTouchPath, useTouchCode);
        uriMatcher.addURI(authority, widgetTypePath, widgetTypeCode);
        uriMatcher.addURI(authority, widgetTranslucentPath, widgetTranslucentCode);
        uriMatcher.addURI(authority, widgetSizePath, widgetSizeCode);
        uriMatcher.addURI(authority, widgetVisiblePath, widgetVisibleCode);
        uriMatcher.addURI(authority, pipCameraShapePath, pipCameraShapeCode);
        uriMatcher.addURI(authority, useCleanModePath, useCleanModeCode);
        uriMatcher.addURI(authority, useInternalStoragePath, useInternalStorageCode);
        uriMatcher.addURI(authority, coachingStepPath, coachingStepCode);

        uriMatcher.addURI(authority, waterMarkMobizenPositionXPath, waterMarkMobizenPositionXCode);
        uriMatcher.addURI(authority, waterMarkMobizenPositionYPath, waterMarkMobizenPositionYCode);
        uriMatcher.addURI(authority, waterMarkTextPositionXPath, waterMarkTextPositionXCode);
        uriMatcher.addURI(authority, waterMarkTextPositionYPath, waterMarkTextPositionYCode);
        uriMatcher.addURI(authority, waterMarkImagePositionXPath, waterMarkImagePositionXCode);
        uriMatcher.addURI(authority, waterMarkImagePositionYPath, waterMarkImagePositionYCode);
        uriMatcher.addURI(authority, useWaterMarkMobizenPath, useWaterMarkMobizenCode);
        uriMatcher.addURI(authority, useWaterMarkImagePath, useWaterMarkImageCode);
        uriMatcher.addURI(authority, useWaterMarkTextPath, useWaterMarkTextCode);

        uriMatcher.addURI(authority, waterMarkOrientationPath, waterMarkOrientationCode);
        uriMatcher.addURI(authority, useInitAudioFirstPath, useInitAudioFirstCode);
        uriMatcher.addURI(authority, useMobiUserDataPath, useMobiUserDataCode);
        uriMatcher.addURI(authority, useMaintainPermissionPath, useMaintainPermissionCode);

        uriMatcher.addURI(authority, recordingWidgetModePath, recordingWidgetModeCode);
        uriMatcher.addURI(authority, recordingWidgetMiniPositionXPath, recordingWidgetMiniPositionXCode);
        uriMatcher.addURI(authority, recordingWidgetMiniPositionYPath, recordingWidgetMiniPositionYCode);
        uriMatcher.addURI(authority, recordingWidgetMiniPositionWidthPath, recordingWidgetMiniPositionWidthCode);

        uriMatcher.addURI(authority, audioChannelCountPath, audioChannelCountCode);
        uriMatcher.addURI(authority, audioRecorderTypePath, audioRecorderTypeCode);
        uriMatcher.addURI(authority, lastSavePipCameraShapePath, lastSavePipCameraShapeCode);

        uriMatcher.addURI(authority, oboeAudioDriverPath, oboeAudioDriverCode);
        uriMatcher.addURI(authority, oboeAudioChannelPath, oboeAudioChannelCode);
        uriMatcher.addURI(authority, oboeAudioVolumePath, oboeAudioVolumeCode);
        uriMatcher.addURI(authority, oboeAudioInputPresetPath, oboeAudioInputPresetCode);

        uriMatcher.addURI(authority, userAudioModePath, userAudioModeCode);
        uriMatcher.addURI(authority, lastUserAudioModePath, lastUserAudioModeCode);

        uriMatcher.addURI(authority, m2DeviceConnectedPath, m2DeviceConnectedCode);
        uriMatcher.addURI(authority, useDrawModePath, useDrawModeCode);
        uriMatcher.addURI(authority, m2DeviceOnClickPath, m2DeviceOnClickCode);
        uriMatcher.addURI(authority, workManagerStateIsSuccessPath, workManagerStateIsSuccessCode);
        uriMatcher.addURI(authority, userCheckUpdateStatePath, userCheckUpdateStateCode);
    }

    /**
     * Returns the shared instance itself, not a copy, so an addURI call made by a caller changes
     * matching for every method here.
     */
    public static UriMatcher getUriMatcher() {
        return uriMatcher;
    }

    /**
     * The lock belongs to this provider instance: query takes the read lock, while insert and
     * update take the write lock. It only orders calls that go through this object.
     */
    private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private final Lock readLock = readWriteLock.readLock();
    private final Lock writeLock = readWriteLock.writeLock();
    /**
     * Set in onCreate, and null until then; the other methods assume onCreate has already run.
     */
    private PropertyDatabaseHelper databaseHelper = null;
    private SQLiteDatabase writableDatabase = null;
    private SQLiteDatabase readableDatabase = null;


    @Override
    public boolean onCreate() {
        databaseHelper = new PropertyDatabaseHelper(getContext());
        // Both handles are opened eagerly at creation, and any exception from the helper
        // propagates out of onCreate. With SQLiteOpenHelper, once the writable database is open,
        // getReadableDatabase returns that same open database, so both fields refer to one
        // connection.
        writableDatabase = databaseHelper.getWritableDatabase();
        readableDatabase = databaseHelper.getReadableDatabase();
        // Reports that the provider loaded successfully.
        return true;
    }

    /**
     * Returns the same item MIME type for every URI, matched or not. Locale.US keeps the text
     * independent of the device locale. Example:
     * "vnd.android.cursor.item/vnd.com.raltetix.mvagent.cn.provider.properties".
     */
    @Nullable
    @Override
    public String getType(Uri uri) {
        Logger2.v("uri : " + uri);
        return String.format(Locale.US, "vnd.android.cursor.item/vnd.%s.provider.properties", authority);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The lock is taken before the try block, so the finally clause unlocks only a lock that
        // was actually acquired.
        writeLock.lock();

        try {
            // Every registered code shares one branch, so which columns are written depends only
            // on values, not on the setting named by the Uri.
            switch (uriMatcher.match(uri)) {
                case resolutionCode:
                case bitrateCode:
                case frameRateCode:
                case countDownCode:
                case timeDisplayTypeCode:
                case audioModeCode:
                case useWaterMarkCode:
                case propertiesCode:
                case useTouchCode:
                case widgetTypeCode:
                case widgetTranslucentCode:
                case widgetSizeCode:
                case widgetVisibleCode:
                case pipCameraShapeCode:
                case useCleanModeCode:
                case useInternalStorageCode:

                case waterMarkMobizenPositionXCode:
                case waterMarkMobizenPositionYCode:
                case waterMarkTextPositionXCode:
                case waterMarkTextPositionYCode:
                case waterMarkImagePositionXCode:
                case waterMarkImagePositionYCode:

                case coachingStepCode:
                case waterMarkOrientationCode:
                case useInitAudioFirstCode:
                case useMobiUserDataCode:

                case useWaterMarkMobizenCode:
                case useWaterMarkImageCode:
                case useWaterMarkTextCode:
                case useMaintainPermissionCode:

                case recordingWidgetModeCode:
                case recordingWidgetMiniPositionXCode:
                case recordingWidgetMiniPositionYCode:
                case recordingWidgetMiniPositionWidthCode:

                case audioChannelCountCode:
                case audioRecorderTypeCode:
                case lastSavePipCameraShapeCode:
                case oboeAudioDriverCode:
                case oboeAudioChannelCode:
                case oboeAudioVolumeCode:
                case oboeAudioInputPresetCode:
                case userAudioModeCode:
                case lastUserAudioModeCode:
                case m2DeviceConnectedCode:
                case useDrawModeCode:
                case m2DeviceOnClickCode:
                case workManagerStateIsSuccessCode:
                case userCheckUpdateStateCode:
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure.
                    final long id = writableDatabase.insert("properties", null, values);
                    // The returned Uri is just the id as text; row 7 gives "7", not a content Uri.
                    // Insert sends no change notification; only update notifies observers.
                    return Uri.parse(String.valueOf(id));

                default:
                    break;
            }
        } finally {
            writeLock.unlock();
        }

        // Reached only for an unmatched Uri, after the lock has been released; the result "0" has
        // the same form as an id.
        return Uri.parse(String.valueOf(0));
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Several queries can hold the read lock at once, but each waits while an insert or update
        // holds the write lock.
        readLock.lock();

        try {
            Cursor cursor;
            switch (uriMatcher.match(uri)) {
                case resolutionCode:
                case bitrateCode:
                case frameRateCode:
                case countDownCode:
                case timeDisplayTypeCode:
                case audioModeCode:
                case useWaterMarkCode:
                case propertiesCode:
                case useTouchCode:
                case widgetTypeCode:
                case widgetTranslucentCode:
                case widgetSizeCode:
                case widgetVisibleCode:
                case pipCameraShapeCode:
                case useCleanModeCode:
                case useInternalStorageCode:

                case waterMarkMobizenPositionXCode:
                case waterMarkMobizenPositionYCode:
                case waterMarkTextPositionXCode:
                case waterMarkTextPositionYCode:
                case waterMarkImagePositionXCode:
                case waterMarkImagePositionYCode:

                case coachingStepCode:
                case waterMarkOrientationCode:
                case useInitAudioFirstCode:
                case useMobiUserDataCode:

                case useWaterMarkMobizenCode:
                case useWaterMarkImageCode:
                case useWaterMarkTextCode:
                case useMaintainPermissionCode:

                case recordingWidgetModeCode:
                case recordingWidgetMiniPositionXCode:
                case recordingWidgetMiniPositionYCode:
                case recordingWidgetMiniPositionWidthCode:

                case audioChannelCountCode:
                case audioRecorderTypeCode:
                case lastSavePipCameraShapeCode:
                case oboeAudioDriverCode:
                case oboeAudioChannelCode:
                case oboeAudioVolumeCode:
                case oboeAudioInputPresetCode:
                case userAudioModeCode:
                case lastUserAudioModeCode:
                case m2DeviceConnectedCode:
                case useDrawModeCode:
                case m2DeviceOnClickCode:
                case workManagerStateIsSuccessCode:
                case userCheckUpdateStateCode:
                    // Passes the caller's projection, selection, arguments and sort order straight
                    // through, with no grouping. SQLite cursors fetch rows lazily, so the lock
                    // covers creating the cursor, not the later reads of its rows.
                    cursor = readableDatabase.query("properties", projection, selection, selectionArgs, null, null, sortOrder);
                    return cursor;

                default:
                    break;
            }
        } finally {
            readLock.unlock();
        }

        // An unmatched Uri returns null, which the resolving caller receives as a null cursor.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Exclusive lock, so no query or insert runs while the table is being updated.
        writeLock.lock();

        try {
            switch (uriMatcher.match(uri)) {
                case resolutionCode:
                case bitrateCode:
                case frameRateCode:
                case countDownCode:
                case timeDisplayTypeCode:
                case audioModeCode:
                case useWaterMarkCode:
                case propertiesCode:
                case useTouchCode:
                case widgetTypeCode:
                case widgetTranslucentCode:
                case widgetSizeCode:
                case widgetVisibleCode:
                case pipCameraShapeCode:
                case useCleanModeCode:
                case useInternalStorageCode:

                case waterMarkMobizenPositionXCode:
                case waterMarkMobizenPositionYCode:
                case waterMarkTextPositionXCode:
                case waterMarkTextPositionYCode:
                case waterMarkImagePositionXCode:
                case waterMarkImagePositionYCode:

                case coachingStepCode:
                case waterMarkOrientationCode:
                case useInitAudioFirstCode:
                case useMobiUserDataCode:

                case useWaterMarkMobizenCode:
                case useWaterMarkImageCode:
                case useWaterMarkTextCode:
                case useMaintainPermissionCode:

                case recordingWidgetModeCode:
                case recordingWidgetMiniPositionXCode:
                case recordingWidgetMiniPositionYCode:
                case recordingWidgetMiniPositionWidthCode:

                case audioChannelCountCode:
                case audioRecorderTypeCode:
                case lastSavePipCameraShapeCode:
                case oboeAudioDriverCode:
                case oboeAudioChannelCode:
                case oboeAudioVolumeCode:
                case oboeAudioInputPresetCode:
                case userAudioModeCode:
                case lastUserAudioModeCode:
                case m2DeviceConnectedCode:
                case useDrawModeCode:
                case m2DeviceOnClickCode:
                case workManagerStateIsSuccessCode:
                case userCheckUpdateStateCode:
                    // Writes through readableDatabase, which refers to the same open database as
                    // writableDatabase (see onCreate). A null selection updates every row; for
                    // example, a table with one row returns 1.
                    final int result = readableDatabase.update("properties", values, selection, selectionArgs);
                    // Observers are notified only when at least one row changed, so an update that
                    // matches nothing stays silent.
                    if (result > 0) {
                        // Notifies on the exact Uri the caller used, so a change made through
                        // resolutionUri reaches observers of that Uri, or of a parent Uri
                        // registered to receive descendant changes. The false argument asks for no
                        // network sync.
                        getContext().getContentResolver().notifyChange(uri, null, false);
                    }

                    return result;

                default:
                    break;
            }
        } finally {
            writeLock.unlock();
        }

        // An unmatched Uri reports zero changed rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Ignores its arguments and always reports zero deleted rows, so no row can be removed
        // through this provider.
        return 0;
    }
}
