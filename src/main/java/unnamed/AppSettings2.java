/*
 * Reads and writes the recorder's settings as columns of a single row named "record", through
 * MobizenProvider, so every process sees the same values. Each setting has its own Uri, and
 * getInt/putInt and getString/putString do the query or update-then-insert. A few app-only flags
 * live in a private SharedPreferences file instead. Changes reach listeners two ways:
 * registerListener uses ContentObservers, which work across processes. The widget setters notify
 * the in-process RecorderCallbacks added with addCallback, synchronously. init must run before
 * getInstance returns anything.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.raltetix.mobizen.core.client.api.MobizenProvider;
import com.raltetix.mobizen.core.client.dto.RecordRequestOption;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The record settings, read and written through MobizenProvider: one "properties" row named
 * "record", a column per setting. A setting that was never written reads as its default.
 */
public class AppSettings2 {

    private static final String ROW_NAME = "record";

    /**
     * The single shared instance. Each init call replaces it.
     */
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
        // Keeps the application context, so the long-lived singleton never holds an activity.
        instance = new AppSettings2(context.getApplicationContext());
    }

    /**
     * Null until init has run at the application's start.
     */
    public static AppSettings2 getInstance() {
        return instance;
    }

    private int getInt(Uri uri, String column, int defaultValue) {
        // Every setting lives in the same row, picked by its name column equal to "record". Only
        // the Uri and the column differ between settings.
        Cursor cursor = resolver.query(uri, new String[]{column}, PropertyDatabaseHelper.NAME + "=?", new String[]{ROW_NAME}, null);
        if (cursor == null) {
            return defaultValue;
        }
        try {
            // moveToFirst fails while the row has not been inserted yet, and the column is null
            // while that setting has never been written. Both cases give the caller's default. The
            // cursor is closed in every case.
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
        // update returns the number of rows changed. Zero means the record row does not exist yet,
        // so it is inserted with its name added. Later writes then find and update it.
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
        // Same update-then-insert as putInt, for text columns. A null value stores SQL NULL, which
        // getString reads back as null.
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

            public void onChangePipCameraShape(int shape) {
            }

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

    /**
     * Remembers the observers made for each listener, so unregisterListener can take exactly those
     * back out of the ContentResolver.
     */
    private final Map<SettingsListener, List<ContentObserver>> observers = new HashMap<>();

    /** The PiP camera's changes are told on the main thread. */
    public void registerListener(final SettingsListener listener) {
        // Only RecorderCallback listeners get observers. Registering any other SettingsListener
        // does nothing.
        if (listener instanceof SettingsListener.RecorderCallback) {
            // Has no Handler, so the change is delivered off the main thread. The listener must
            // not touch views directly in onMobiDataChanged.
            ContentObserver mobiData = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    ((SettingsListener.RecorderCallback) listener).onMobiDataChanged(getMobiUserData());
                }
            };
            ContentObserver pipShape = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    ((SettingsListener.RecorderCallback) listener).onChangePipCameraShape(getPipCameraShape());
                }
            };
            // With notifyForDescendants false, only notifications on exactly these Uris reach the
            // observers.
            resolver.registerContentObserver(MobizenProvider.useMobiUserDataUri, false, mobiData);
            resolver.registerContentObserver(MobizenProvider.pipCameraShapeUri, false, pipShape);
            synchronized (observers) {
                // Stores the pair under the listener, replacing any earlier entry for the same
                // listener.
                observers.put(listener, Arrays.asList(mobiData, pipShape));
            }
        }
    }

    public void unregisterListener(SettingsListener listener) {
        List<ContentObserver> registered;
        synchronized (observers) {
            // The entry is taken out under the lock, but the observers are unregistered outside
            // it, so the lock is never held during a ContentResolver call.
            registered = observers.remove(listener);
        }
        if (registered != null) {
            for (ContentObserver observer : registered) {
                resolver.unregisterContentObserver(observer);
            }
        }
    }

    private boolean getBoolean(Uri uri, String column, boolean defaultValue) {
        // Booleans are stored as 1 and 0. Only a stored 1 reads as true; any other value, such as
        // 2, reads false.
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
        // A stored 0 means no choice has been made. For example, after setBitrate(0) this returns
        // VideoSettings' bitrate for the screen again.
        return bitrate != 0 ? bitrate : new VideoSettings(context).getBitrate();
    }

    public void setBitrate(int bitrate) {
        putInt(MobizenProvider.bitrateUri, PropertyDatabaseHelper.BITRATE, bitrate);
    }

    /** The short side of the recording; until one is chosen, the default for the screen. */
    public int getResolution() {
        int resolution = getInt(MobizenProvider.resolutionUri, PropertyDatabaseHelper.RESOLUTION, 0);
        // VideoSettings' default resolution is a Point, and its x is taken as the short side.
        return resolution != 0 ? resolution : new VideoSettings(context).getResolution().x;
    }

    public void setResolution(int shortSide) {
        putInt(MobizenProvider.resolutionUri, PropertyDatabaseHelper.RESOLUTION, shortSide);
    }

    public int getFrameRate() {
        int frameRate = getInt(MobizenProvider.frameRateUri, PropertyDatabaseHelper.FRAME_RATE, 0);
        return frameRate != 0 ? frameRate : new VideoSettings(context).getFramerate();
    }

    public void setFrameRate(int frameRate) {
        putInt(MobizenProvider.frameRateUri, PropertyDatabaseHelper.FRAME_RATE, frameRate);
    }

    /** The volume of the sound recorded through Oboe (game sound), 1.0 unchanged. */
    public float getGameVolume() {
        // Read with its own query because the column holds a float, and getInt would truncate it.
        // With no row or a null column, it reads 1.0, the volume left unchanged.
        Cursor cursor = resolver.query(MobizenProvider.oboeAudioVolumeUri, new String[]{PropertyDatabaseHelper.OBOE_AUDIO_VOLUME}, PropertyDatabaseHelper.NAME + "=?", new String[]{ROW_NAME}, null);
        if (cursor == null) {
            return 1.0f;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getFloat(0) : 1.0f;
        } finally {
            cursor.close();
        }
    }

    public void setGameVolume(float volume) {
        ContentValues values = new ContentValues();
        values.put(PropertyDatabaseHelper.OBOE_AUDIO_VOLUME, volume);
        // The same update-then-insert as putInt, but with a float value.
        if (resolver.update(MobizenProvider.oboeAudioVolumeUri, values, PropertyDatabaseHelper.NAME + "=?", new String[]{ROW_NAME}) == 0) {
            values.put(PropertyDatabaseHelper.NAME, ROW_NAME);
            resolver.insert(MobizenProvider.oboeAudioVolumeUri, values);
        }
    }

    /** The sound the recorder takes: RecordRequestOption.AUDIO_INPUT_NONE, _MIC or _SUBMIX. */
    public int getAudioInput() {
        return getInt(MobizenProvider.audioModeUri, PropertyDatabaseHelper.AUDIO_MODE, RecordRequestOption.AUDIO_INPUT_MIC);
    }

    public void setAudioInput(int input) {
        putInt(MobizenProvider.audioModeUri, PropertyDatabaseHelper.AUDIO_MODE, input);
    }

    /** The sound mode the user chose: 4300 microphone, 4301/4303 internal sound, 4302 the device. */
    public int getSelectedAudioMode() {
        return getInt(MobizenProvider.userAudioModeUri, PropertyDatabaseHelper.USER_AUDIO_MODE, 4300);
    }

    public void setSelectedAudioMode(int mode) {
        putInt(MobizenProvider.userAudioModeUri, PropertyDatabaseHelper.USER_AUDIO_MODE, mode);
    }

    /** The sound mode recording last went with (-1 none); 0 until one is set. */
    public int getRecordAudioMode() {
        return getInt(MobizenProvider.lastUserAudioModeUri, PropertyDatabaseHelper.LAST_USER_AUDIO_MODE, 0);
    }

    public void setRecordAudioMode(int mode) {
        putInt(MobizenProvider.lastUserAudioModeUri, PropertyDatabaseHelper.LAST_USER_AUDIO_MODE, mode);
    }

    /** RecordRequestOption.AUDIO_RECORDER_*. */
    public int getAudioRecorder() {
        return getInt(MobizenProvider.audioRecorderTypeUri, PropertyDatabaseHelper.AUDIO_RECORDER_TYPE, RecordRequestOption.AUDIO_RECORDER_PLATFORM);
    }

    public void setAudioRecorder(int recorderType) {
        putInt(MobizenProvider.audioRecorderTypeUri, PropertyDatabaseHelper.AUDIO_RECORDER_TYPE, recorderType);
    }

    /** Whether the sound recorder starts before the screen is captured. */
    public boolean isAudioStartFirst() {
        return getBoolean(MobizenProvider.useInitAudioFirstUri, PropertyDatabaseHelper.USE_INIT_AUDIO_FIRST, false);
    }

    public void setAudioStartFirst(boolean first) {
        putBoolean(MobizenProvider.useInitAudioFirstUri, PropertyDatabaseHelper.USE_INIT_AUDIO_FIRST, first);
    }

    /** Whether the external audio device is plugged in. */
    public boolean isDeviceConnected() {
        return getBoolean(MobizenProvider.m2DeviceConnectedUri, PropertyDatabaseHelper.M2_DEVICE_CONNECTED, false);
    }

    /** The PiP camera: 0 off, 1 square, 2 circle. */
    public int getPipCameraShape() {
        return getInt(MobizenProvider.pipCameraShapeUri, PropertyDatabaseHelper.PIP_CAMERA_SHAPE, 0);
    }

    public void setPipCameraShape(int shape) {
        putInt(MobizenProvider.pipCameraShapeUri, PropertyDatabaseHelper.PIP_CAMERA_SHAPE, shape);
    }

    /** The shape the PiP camera had when it was last turned off. */
    public int getLastPipShape() {
        return getInt(MobizenProvider.lastSavePipCameraShapeUri, PropertyDatabaseHelper.LAST_SAVE_PIP_CAMERA_SHAPE, 1);
    }

    public void setLastPipShape(int shape) {
        putInt(MobizenProvider.lastSavePipCameraShapeUri, PropertyDatabaseHelper.LAST_SAVE_PIP_CAMERA_SHAPE, shape);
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
        // The callbacks are told in this process, right after the write. Other processes see the
        // change only if they observe the Uri.
        for (SettingsListener.RecorderCallback callback : callbacks) callback.onTimeTypeChanged(type);
    }

    public boolean isWidgetVisible() {
        return getBoolean(MobizenProvider.widgetVisibleUri, PropertyDatabaseHelper.WIDGET_VISIBLE, true);
    }

    public void setWidgetVisible(boolean visible) {
        putBoolean(MobizenProvider.widgetVisibleUri, PropertyDatabaseHelper.WIDGET_VISIBLE, visible);
    }

    /** The widget's look: 0 the logo, 1 the user's image. */
    public int getWidgetType() {
        return getInt(MobizenProvider.widgetTypeUri, PropertyDatabaseHelper.WIDGET_TYPE, 0);
    }

    public void setWidgetTypeSaved(int type) {
        putInt(MobizenProvider.widgetTypeUri, PropertyDatabaseHelper.WIDGET_TYPE, type);
    }

    /** The widget's transparency, 0 to 125 (over 255). */
    public int getTransparency() {
        return getInt(MobizenProvider.widgetTranslucentUri, PropertyDatabaseHelper.WIDGET_TRANSLUCENT, 0);
    }

    public void setTransparency(int transparency) {
        putInt(MobizenProvider.widgetTranslucentUri, PropertyDatabaseHelper.WIDGET_TRANSLUCENT, transparency);
    }

    /** How much the widget is enlarged, 0 to 100 percent. */
    public int getSize() {
        return getInt(MobizenProvider.widgetSizeUri, PropertyDatabaseHelper.WIDGET_SIZE, 0);
    }

    public void setSize(int size) {
        putInt(MobizenProvider.widgetSizeUri, PropertyDatabaseHelper.WIDGET_SIZE, size);
    }

    /** Whether the external audio device was used from the widget on this model. */
    public boolean isM2Model() {
        return getBoolean(MobizenProvider.m2DeviceOnClickUri, PropertyDatabaseHelper.M2_DEVICE_ON_CLICK, false);
    }

    /** Screens can be recorded by the app itself (MediaProjection, Android 5). */
    public boolean isScreenRecordingSupported() {
        // Lollipop is API level 21. No stored setting is read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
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
        // A false argument leaves the storage choice as it was. Mounting a card again does not
        // switch recordings back to it.
        if (unmounted) {
            setUseInternalStorage(true);
        }
    }

    public int getWidgetMode() {
        return getInt(MobizenProvider.recordingWidgetModeUri, PropertyDatabaseHelper.RECORDING_WIDGET_MODE, 0);
    }

    public void setWidgetMode(int mode) {
        putInt(MobizenProvider.recordingWidgetModeUri, PropertyDatabaseHelper.RECORDING_WIDGET_MODE, mode);
        // Each callback gets both calls with the same mode, onStepChanged first.
        for (SettingsListener.RecorderCallback callback : callbacks) {
            callback.onStepChanged(mode);
            callback.onModeChanged(mode);
        }
    }

    /**
     * These keys live only in this app's SharedPreferences file, so other processes reading
     * through the provider never see them.
     */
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

    /** How sound and picture are kept in step: 0 default, 1 slow video. */
    public int getSyncType() {
        return preferences.getInt("sync_type", 0);
    }

    public void setSyncType(int type) {
        preferences.edit().putInt("sync_type", type).apply();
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

    // the record settings the record-complete analytics read (IntentService)
    /** Stored as "WxH"; until one is chosen, the resolution for the screen (VideoSettings). */
    /** One of RecordRequestOption's AUDIO_INPUT_ values. */
    public int getAudioInputType() {
        // Reads the same column as getAudioInput, with the same default.
        return getInt(MobizenProvider.audioModeUri, PropertyDatabaseHelper.AUDIO_MODE, RecordRequestOption.AUDIO_INPUT_MIC);
    }

    /** Whether internal sound is taken by a recorder other than the platform's. */
    public boolean isAudioWizard() {
        // Any stored recorder type other than the platform's counts, and so does no value when the
        // platform's is the default.
        return getInt(MobizenProvider.audioRecorderTypeUri, PropertyDatabaseHelper.AUDIO_RECORDER_TYPE, RecordRequestOption.AUDIO_RECORDER_PLATFORM) != RecordRequestOption.AUDIO_RECORDER_PLATFORM;
    }

    /** 0 off, 1 square, 2 circle. */
    public int getCameraType() {
        // Reads the same column and default as getPipCameraShape.
        return getInt(MobizenProvider.pipCameraShapeUri, PropertyDatabaseHelper.PIP_CAMERA_SHAPE, 0);
    }

    public boolean isWatermarkEnabled() {
        return getBoolean(MobizenProvider.useWaterMarkUri, PropertyDatabaseHelper.USE_WATER_MARK, false);
    }

    public boolean isMobizenLogoWatermark() {
        // Unset, this reads true. It shares its column with isLocked.
        return getBoolean(MobizenProvider.useWaterMarkMobizenUri, PropertyDatabaseHelper.USE_WATER_MARK_MOBIZEN, true);
    }

    public boolean isImageWatermark() {
        return getBoolean(MobizenProvider.useWaterMarkImageUri, PropertyDatabaseHelper.USE_WATER_MARK_IMAGE, false);
    }

    public boolean isTextWatermark() {
        return getBoolean(MobizenProvider.useWaterMarkTextUri, PropertyDatabaseHelper.USE_WATER_MARK_TEXT, false);
    }

    /** Seconds; 0 for none. */
    public int getCountdown() {
        return getInt(MobizenProvider.countDownUri, PropertyDatabaseHelper.COUNT_DOWN, 0);
    }

    public boolean isTouchGesture() {
        return getBoolean(MobizenProvider.useTouchUri, PropertyDatabaseHelper.USE_TOUCH, false);
    }

    /** 0 off, 1 inside the widget, 2 top left, 3 top right, 4 bottom left. */
    public int getRecordTimePosition() {
        // Reads the same column as getTimeView.
        return getInt(MobizenProvider.timeDisplayTypeUri, PropertyDatabaseHelper.TIME_DISPLAY_TYPE, 0);
    }

    public boolean isInternalStorage() {
        return getBoolean(MobizenProvider.useInternalStorageUri, PropertyDatabaseHelper.USE_INTERNAL_STORAGE, true);
    }

    // The floating widget's settings.

    /** Told of the widget's setting changes. */
    private final java.util.List<SettingsListener.RecorderCallback> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The callbacks list is a CopyOnWriteArrayList, so a callback may add or remove callbacks
     * while a setter loops over them. Adding the same callback twice makes it get each call twice,
     * and removeCallback removes one entry.
     */
    public void addCallback(SettingsListener.RecorderCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(SettingsListener.RecorderCallback callback) {
        callbacks.remove(callback);
    }

    /** A recording widget mode other than the normal one is chosen. */
    public boolean isRecordModeEnabled() {
        // Any stored mode other than 0 counts, including a mode that no other method here names.
        return getWidgetMode() != 0;
    }

    /** The widget's opacity while recording, 0 to 255. */
    public int getTranslucent() {
        // Shares its column with getTransparency, but uses a different default: unset, this reads
        // 255 (opaque) while getTransparency reads 0.
        return getInt(MobizenProvider.widgetTranslucentUri, PropertyDatabaseHelper.WIDGET_TRANSLUCENT, 255);
    }

    public void setTranslucent(int translucent) {
        putInt(MobizenProvider.widgetTranslucentUri, PropertyDatabaseHelper.WIDGET_TRANSLUCENT, translucent);
        // Notifies in-process callbacks only. setTransparency writes the same column without
        // notifying anyone.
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
        // Unset, the step reads 0, so the coachmark counts as active until step 4 or higher is
        // stored.
        return getCoachmarkStep() < 4;
    }

    // The watermark of the recording (WatermarkFragment's page).

    public void setWatermarkEnabled(boolean use) {
        // Writes the same column as setWatermark. isWatermarkOn and isWatermarkEnabled both read
        // it back.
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
        // Unset, this reads true, so the stamp stays locked until setLocked(false) stores 0.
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
        // Read through the provider's base Uri. No value gives null, and the bundled stamp is
        // used.
        return getString(MobizenProvider.baseUri, PropertyDatabaseHelper.WATER_MARK_FILE);
    }

    /** The screen orientation the watermark files were made in (Configuration.ORIENTATION_*). */
    public void setOrientation(int orientation) {
        putInt(MobizenProvider.waterMarkOrientationUri, PropertyDatabaseHelper.WATER_MARK_ORIENTATION, orientation);
    }

    /** Where the image watermark of this size sits; the screen's bottom-right corner until moved. */
    public android.graphics.Point getImagePosition(int width, int height) {
        // Uses the image watermark's own pair of position columns. If neither has been set, the
        // fallback is computed from the given size.
        return getPosition(MobizenProvider.waterMarkImagePositionXUri, PropertyDatabaseHelper.WATER_MARK_IMAGE_POSITION_X,
                MobizenProvider.waterMarkImagePositionYUri, PropertyDatabaseHelper.WATER_MARK_IMAGE_POSITION_Y, width, height);
    }

    public android.graphics.Point getTextPosition(int width, int height) {
        return getPosition(MobizenProvider.waterMarkTextPositionXUri, PropertyDatabaseHelper.WATER_MARK_TEXT_POSITION_X,
                MobizenProvider.waterMarkTextPositionYUri, PropertyDatabaseHelper.WATER_MARK_TEXT_POSITION_Y, width, height);
    }

    public void setLogoPosition(int x, int y) {
        // x and y are written as two separate updates. A reader between them can see the new x
        // with the old y.
        putInt(MobizenProvider.waterMarkMobizenPositionXUri, PropertyDatabaseHelper.WATER_MARK_MOBIZEN_POSITION_X, x);
        putInt(MobizenProvider.waterMarkMobizenPositionYUri, PropertyDatabaseHelper.WATER_MARK_MOBIZEN_POSITION_Y, y);
    }

    public void setImagePosition(int x, int y) {
        putInt(MobizenProvider.waterMarkImagePositionXUri, PropertyDatabaseHelper.WATER_MARK_IMAGE_POSITION_X, x);
        putInt(MobizenProvider.waterMarkImagePositionYUri, PropertyDatabaseHelper.WATER_MARK_IMAGE_POSITION_Y, y);
    }

    public void setTextPosition(int x, int y) {
        putInt(MobizenProvider.waterMarkTextPositionXUri, PropertyDatabaseHelper.WATER_MARK_TEXT_POSITION_X, x);
        putInt(MobizenProvider.waterMarkTextPositionYUri, PropertyDatabaseHelper.WATER_MARK_TEXT_POSITION_Y, y);
    }

    private android.graphics.Point getPosition(Uri xUri, String xColumn, Uri yUri, String yColumn, int width, int height) {
        // -1 stands for "never set". If either coordinate is missing, both fall back together.
        int x = getInt(xUri, xColumn, -1);
        int y = getInt(yUri, yColumn, -1);
        if (x < 0 || y < 0) {
            android.graphics.Point screen = DisplayUtil.getScreenSize(context);
            // Places the watermark's top-left so that the watermark fills the screen's
            // bottom-right corner. For example, on a 1080x1920 screen a 200x100 image goes to
            // (880, 1820). A watermark wider or taller than the screen is clamped to 0.
            return new android.graphics.Point(Math.max(0, screen.x - width), Math.max(0, screen.y - height));
        }
        return new android.graphics.Point(x, y);
    }

    /** True when finished recordings are not added to the media cache. */
    public boolean isMediaScanDisabled() {
        // A plain SharedPreferences flag, false until written, so finished recordings are scanned
        // by default.
        return preferences.getBoolean("media_scan_disabled", false);
    }
}
