package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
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
        for (SettingsListener.RecorderCallback callback : callbacks) callback.onTimeTypeChanged(type);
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
        for (SettingsListener.RecorderCallback callback : callbacks) {
            callback.onStepChanged(mode);
            callback.onModeChanged(mode);
        }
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

    // The floating widget's settings (issue 5).

    /** Told of the widget's setting changes. */
    public interface SettingsListener {
        abstract class RecorderCallback {
            /** The recording widget mode changed (0 normal, 1 small ball, 2 hidden). */
            public void onStepChanged(int state) {
            }

            public void onTimeTypeChanged(int recordingTimeType) {
            }

            public void onOpacityChanged(int translucent) {
            }

            public void onModeChanged(int newMode) {
            }
        }
    }

    private final java.util.List<SettingsListener.RecorderCallback> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addCallback(SettingsListener.RecorderCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(SettingsListener.RecorderCallback callback) {
        callbacks.remove(callback);
    }

    /** A recording widget mode other than the normal one is chosen. */
    public boolean isRecordModeEnabled() {
        return getRecordingWidgetMode() != 0;
    }

    /** The widget's opacity while recording, 0 to 255. */
    public int getTranslucent() {
        return getInt(MobizenProvider.widgetTranslucentUri, PropertyDatabaseHelper.WIDGET_TRANSLUCENT, 255);
    }

    public void setTranslucent(int translucent) {
        putInt(MobizenProvider.widgetTranslucentUri, PropertyDatabaseHelper.WIDGET_TRANSLUCENT, translucent);
        for (SettingsListener.RecorderCallback callback : callbacks) callback.onOpacityChanged(translucent);
    }

    /** The coachmark step shown last: 0 to 3 while it runs, 4 once done. */
    public int getCoachmarkStep() {
        return getInt(MobizenProvider.coachingStepUri, PropertyDatabaseHelper.COACHING_STEP, 0);
    }

    public void setCoachmarkStep(int step) {
        putInt(MobizenProvider.coachingStepUri, PropertyDatabaseHelper.COACHING_STEP, step);
    }

    public boolean isCoachmarkActive() {
        return getCoachmarkStep() < 4;
    }
}
