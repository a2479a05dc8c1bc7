package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.raltetix.mobizen.core.client.api.MobizenProvider;

/**
 * The record settings, read and written through MobizenProvider: one "properties" row named
 * "record", a column per setting. A setting that was never written reads as its default.
 */
public class AppSettings2 {

    private static final String ROW_NAME = "record";

    private static AppSettings2 instance;

    private final Context context;
    private final ContentResolver resolver;
    /** Settings of the app itself that have no column in the properties table. */
    private final SharedPreferences preferences;

    private AppSettings2(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
        this.preferences = context.getSharedPreferences("pref_app_settings", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new AppSettings2(context.getApplicationContext());
    }

    /**
     * Null until init has run at the application's start.
     */
    public static AppSettings2 getInstance() {
        return instance;
    }

    private int getInt(Uri uri, String column, int defaultValue) {
        Cursor cursor = resolver.query(uri, new String[]{column}, PropertyDatabaseHelper.NAME + "=?", new String[]{ROW_NAME}, null);
        if (cursor == null) {
            return defaultValue;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }

    /**
     * Updates the record row; the first write of all inserts it.
     */
    private void putInt(Uri uri, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        if (resolver.update(uri, values, PropertyDatabaseHelper.NAME + "=?", new String[]{ROW_NAME}) == 0) {
            values.put(PropertyDatabaseHelper.NAME, ROW_NAME);
            resolver.insert(uri, values);
        }
    }

    private String getString(Uri uri, String column) {
        Cursor cursor = resolver.query(uri, new String[]{column}, PropertyDatabaseHelper.NAME + "=?", new String[]{ROW_NAME}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void putString(Uri uri, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        if (resolver.update(uri, values, PropertyDatabaseHelper.NAME + "=?", new String[]{ROW_NAME}) == 0) {
            values.put(PropertyDatabaseHelper.NAME, ROW_NAME);
            resolver.insert(uri, values);
        }
    }

    /** The user's licences as JSON (MobiUserData); null until saved. */
    public String getMobiUserData() {
        return getString(MobizenProvider.useMobiUserDataUri, PropertyDatabaseHelper.MOBI_USER_DATA);
    }

    public void setMobiUserData(String json) {
        putString(MobizenProvider.useMobiUserDataUri, PropertyDatabaseHelper.MOBI_USER_DATA, json);
    }

    /** Told of settings changes made in any process. */
    public interface SettingsListener {
        abstract class RecorderCallback implements SettingsListener {
            public void onMobiDataChanged(String value) {
            }
        }
    }

    public void registerListener(final SettingsListener listener) {
        if (listener instanceof SettingsListener.RecorderCallback) {
            resolver.registerContentObserver(MobizenProvider.useMobiUserDataUri, false, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    ((SettingsListener.RecorderCallback) listener).onMobiDataChanged(getMobiUserData());
                }
            });
        }
    }

    private boolean getBoolean(Uri uri, String column, boolean defaultValue) {
        return getInt(uri, column, defaultValue ? 1 : 0) == 1;
    }

    private void putBoolean(Uri uri, String column, boolean value) {
        putInt(uri, column, value ? 1 : 0);
    }

    /**
     * The recording bitrate; until one is chosen, the default for the screen (VideoSettings).
     */
    public int getBitrate() {
        int bitrate = getInt(MobizenProvider.bitrateUri, PropertyDatabaseHelper.BITRATE, 0);
        return bitrate != 0 ? bitrate : new VideoSettings(context).getBitrate();
    }

    public int getPip() {
        return getInt(MobizenProvider.pipCameraShapeUri, PropertyDatabaseHelper.PIP_CAMERA_SHAPE, 0);
    }

    public void setPip(int shape) {
        putInt(MobizenProvider.pipCameraShapeUri, PropertyDatabaseHelper.PIP_CAMERA_SHAPE, shape);
    }

    public boolean isWatermark() {
        return getBoolean(MobizenProvider.useWaterMarkUri, PropertyDatabaseHelper.USE_WATER_MARK, false);
    }

    public void setWatermark(boolean use) {
        putBoolean(MobizenProvider.useWaterMarkUri, PropertyDatabaseHelper.USE_WATER_MARK, use);
    }

    public boolean isShowTouch() {
        return getBoolean(MobizenProvider.useTouchUri, PropertyDatabaseHelper.USE_TOUCH, false);
    }

    public void setShowTouch(boolean show) {
        putBoolean(MobizenProvider.useTouchUri, PropertyDatabaseHelper.USE_TOUCH, show);
    }

    public int getTimeView() {
        return getInt(MobizenProvider.timeDisplayTypeUri, PropertyDatabaseHelper.TIME_DISPLAY_TYPE, 0);
    }

    public void setTimeView(int type) {
        putInt(MobizenProvider.timeDisplayTypeUri, PropertyDatabaseHelper.TIME_DISPLAY_TYPE, type);
    }

    public boolean isWidgetVisible() {
        return getBoolean(MobizenProvider.widgetVisibleUri, PropertyDatabaseHelper.WIDGET_VISIBLE, true);
    }

    public void setWidgetVisible(boolean visible) {
        putBoolean(MobizenProvider.widgetVisibleUri, PropertyDatabaseHelper.WIDGET_VISIBLE, visible);
    }

    public boolean isUseDraw() {
        return getBoolean(MobizenProvider.useDrawModeUri, PropertyDatabaseHelper.USE_DRAW_MODE, false);
    }

    public void setUseDraw(boolean use) {
        putBoolean(MobizenProvider.useDrawModeUri, PropertyDatabaseHelper.USE_DRAW_MODE, use);
    }

    public boolean isCleanMode() {
        return getBoolean(MobizenProvider.useCleanModeUri, PropertyDatabaseHelper.USE_CLEAN_MODE, false);
    }

    public void setCleanMode(boolean use) {
        putBoolean(MobizenProvider.useCleanModeUri, PropertyDatabaseHelper.USE_CLEAN_MODE, use);
    }

    public boolean isUseInternalStorage() {
        return getBoolean(MobizenProvider.useInternalStorageUri, PropertyDatabaseHelper.USE_INTERNAL_STORAGE, true);
    }

    public void setUseInternalStorage(boolean use) {
        putBoolean(MobizenProvider.useInternalStorageUri, PropertyDatabaseHelper.USE_INTERNAL_STORAGE, use);
    }

    /**
     * Without the SD card, recordings go to the internal storage.
     */
    public void setStorageUnmounted(boolean unmounted) {
        if (unmounted) {
            setUseInternalStorage(true);
        }
    }

    public int getRecordingWidgetMode() {
        return getInt(MobizenProvider.recordingWidgetModeUri, PropertyDatabaseHelper.RECORDING_WIDGET_MODE, 0);
    }

    public void setRecordingWidgetMode(int mode) {
        putInt(MobizenProvider.recordingWidgetModeUri, PropertyDatabaseHelper.RECORDING_WIDGET_MODE, mode);
    }

    private void putPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean isAutoStart() {
        return preferences.getBoolean("auto_start", false);
    }

    public void setAutoStart(boolean autoStart) {
        putPreference("auto_start", autoStart);
    }

    public boolean isShowNotification() {
        return preferences.getBoolean("show_notification", true);
    }

    public void setShowNotification(boolean show) {
        putPreference("show_notification", show);
    }

    public boolean isShowTutorial() {
        return preferences.getBoolean("show_tutorial", true);
    }

    public void setShowTutorial(boolean show) {
        putPreference("show_tutorial", show);
    }

    public boolean isNeedCheck() {
        return preferences.getBoolean("need_check", false);
    }

    public void setNeedCheck(boolean needCheck) {
        putPreference("need_check", needCheck);
    }

    /** A mini mode waiting for the general licence; 0 for none. */
    public int getPendingMiniMode() {
        return preferences.getInt("pending_mini_mode", 0);
    }

    public void setPendingMiniMode(int mode) {
        preferences.edit().putInt("pending_mini_mode", mode).apply();
    }

    public boolean isTrialStarted() {
        return preferences.getBoolean("trial_started", false);
    }

    public boolean isPremiumPurchased() {
        return preferences.getBoolean("premium_purchased", false);
    }

    public boolean isPremiumVerified() {
        return preferences.getBoolean("premium_verified", false);
    }

    /** Whether crash reports are offered; on unless turned off. */
    public boolean isCrashReportEnabled() {
        return preferences.getBoolean("crash_report_enabled", true);
    }

    // The watermark of the recording (WatermarkFragment's page).

    public boolean isWatermarkEnabled() {
        return isWatermark();
    }

    public void setWatermarkEnabled(boolean use) {
        setWatermark(use);
    }

    public boolean isWatermarkOn() {
        return isWatermark();
    }

    public boolean isTextEnabled() {
        return getBoolean(MobizenProvider.useWaterMarkTextUri, PropertyDatabaseHelper.USE_WATER_MARK_TEXT, false);
    }

    public void setTextEnabled(boolean use) {
        putBoolean(MobizenProvider.useWaterMarkTextUri, PropertyDatabaseHelper.USE_WATER_MARK_TEXT, use);
    }

    public boolean isImageEnabled() {
        return getBoolean(MobizenProvider.useWaterMarkImageUri, PropertyDatabaseHelper.USE_WATER_MARK_IMAGE, false);
    }

    public void setImageEnabled(boolean use) {
        putBoolean(MobizenProvider.useWaterMarkImageUri, PropertyDatabaseHelper.USE_WATER_MARK_IMAGE, use);
    }

    /**
     * The app's own stamp is locked on the recording until the user may remove it (premium or a
     * reward); locked until unlocked.
     */
    public boolean isLocked() {
        return getBoolean(MobizenProvider.useWaterMarkMobizenUri, PropertyDatabaseHelper.USE_WATER_MARK_MOBIZEN, true);
    }

    public void setLocked(boolean locked) {
        putBoolean(MobizenProvider.useWaterMarkMobizenUri, PropertyDatabaseHelper.USE_WATER_MARK_MOBIZEN, locked);
    }

    public boolean isStampMode() {
        return isLocked();
    }

    public boolean isTextMode() {
        return isTextEnabled();
    }

    public boolean isImageMode() {
        return isImageEnabled();
    }

    /** The stamp image file of the recording; null for the bundled one. */
    public String getStampPath() {
        return getString(MobizenProvider.baseUri, PropertyDatabaseHelper.WATER_MARK_FILE);
    }

    /** The screen orientation the watermark files were made in (Configuration.ORIENTATION_*). */
    public void setOrientation(int orientation) {
        putInt(MobizenProvider.waterMarkOrientationUri, PropertyDatabaseHelper.WATER_MARK_ORIENTATION, orientation);
    }
}
