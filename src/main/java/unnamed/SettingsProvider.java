/*
 * Keeps a process-wide set of UI settings behind one instance built by init, which also rebuilds
 * the provider table: it deletes the rows at UIProvider.CONTENT_URI and inserts one row named "ui"
 * whose columns are copied from the shared-preferences store. From then on every getter and setter
 * goes through ProviderUiStore, which reads each setting from its own UIProvider URI and updates
 * the row whose name is "ui". The preferences store is only read, during that rebuild, so values
 * set here reach only the provider and are replaced from preferences the next time an instance is
 * created. Widget menu flags skip both stores and live in their own preferences file.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.raltetix.mobizen.core.client.api.UIProvider;

/**
 * 셋팅들 중에서 ContentProvider에 저장되는 것들을 위한 UIProvider 관리한다.
 */
public class SettingsProvider {

    /**
     * Written into the name column of the row built at sync and used as the only selection
     * argument of every provider update, so the two must stay equal.
     */
    public static final String UI_NAME = "ui";

    /**
     * Null until init runs; read and written only inside the synchronized static methods.
     */
    private static SettingsProvider sInstance;

    private Context context;
    /**
     * Set to a ProviderUiStore in the constructor, so all get and set calls below reach the
     * content provider, never the preferences file.
     */
    private UiStore store = null;

    /**
     * Keeps the context for menuPreferences and for PrefsUiStore, which reaches it through
     * SettingsProvider.this.
     */
    private SettingsProvider(Context context) {
        this.context = context;
        store = new ProviderUiStore(context);
    }

    /**
     * Returns null if init has not run yet, so init must be called first.
     */
    public static synchronized SettingsProvider getInstance() {
        return sInstance;
    }

    /**
     * Only the first call builds and syncs; later calls do nothing and ignore their context. The
     * instance is assigned before syncing, so if the delete throws, the exception leaves init but
     * the instance stays set and no later call retries the sync.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new SettingsProvider(context);
            sInstance.syncToProvider(context);
        }
    }

    private void syncToProvider(Context context) {

        ContentResolver resolver = context.getContentResolver();

        // content provider 값을 삭제한다.
        resolver.delete(UIProvider.CONTENT_URI, null, null);

        // The delete passes no selection, so it targets every row at that URI; if reading
        // preferences or the insert then fails, the exception is only logged and the delete is not
        // undone.
        try {
            // PrefsUiStore is an inner class, so it needs this enclosing instance; its constructor
            // ignores the context passed to it.
            PrefsUiStore prefsStore = new PrefsUiStore(context);

            ContentValues values = new ContentValues();
            // These column names must match the ones ProviderUiStore queries and updates, and the
            // name column must equal UI_NAME for updates to find the row.
            values.put("name", UI_NAME);
            values.put("is_visible_more_activity", prefsStore.isVisibleMoreActivity());
            values.put("is_visible_gif_coachmark", prefsStore.isVisibleGifCoachmark());
            values.put("mobizen_language", prefsStore.getLanguage());
            values.put("is_screen_notch_device", prefsStore.isScreenNotchDevice());
            values.put("notch_height", prefsStore.getNotchHeight());
            values.put("is_visible_drawing_coachmark", prefsStore.isVisibleDrawingCoachmark());
            values.put("is_visible_drawing_activity", prefsStore.isVisibleDrawingActivity());

            resolver.insert(UIProvider.CONTENT_URI, values);
            
        } catch (Exception e) {
            Logger2.logException(e);
        }

    }

    /**
     * Getters answer from the provider; when the query yields no row or fails, the defaults are
     * false, true for both coachmark flags, an empty language and a notch height of 0.
     */
    public boolean isVisibleMoreActivity() {
        return store.isVisibleMoreActivity();
    }

    public boolean isVisibleGifCoachmark() {
        return store.isVisibleGifCoachmark();
    }

    public String getLanguage() {
        return store.getLanguage();
    }

    public boolean isScreenNotchDevice() {
        return store.isScreenNotchDevice();
    }

    public int getNotchHeight() {
        return store.getNotchHeight();
    }

    public boolean isVisibleDrawingCoachmark() {
        return store.isVisibleDrawingCoachmark();
    }

    public boolean isVisibleDrawingActivity() {
        return store.isVisibleDrawingActivity();
    }

    /**
     * Setters update only the provider row; an update that touches no row is logged and otherwise
     * ignored, and nothing is returned to the caller.
     */
    public void setVisibleMoreActivity(boolean isVisible) {
        store.setVisibleMoreActivity(isVisible);
    }

    public void setVisibleGifCoachmark(boolean isVisible) {
        store.setVisibleGifCoachmark(isVisible);
    }

    public void setLanguage(String language) {
        store.setLanguage(language);
    }

    public void setScreenNotchDevice(boolean isNotchDevice) {
        store.setScreenNotchDevice(isNotchDevice);
    }

    public void setNotchHeight(int height) {
        store.setNotchHeight(height);
    }

    public void setVisibleDrawingCoachmark(boolean isVisible) {
        store.setVisibleDrawingCoachmark(isVisible);
    }

    public void setVisibleDrawingActivity(boolean isVisible) {
        store.setVisibleDrawingActivity(isVisible);
    }

    // Which of the GIF and drawing buttons the widget's menu shows (kept in preferences).

    private SharedPreferences menuPreferences() {
        // The file is looked up on each call; both flags default to false when never set.
        return context.getSharedPreferences("pref_widget_menu", Context.MODE_PRIVATE);
    }

    public boolean isGifVisible() {
        return menuPreferences().getBoolean("gif_visible", false);
    }

    public void setGifVisible(boolean isVisible) {
        // apply writes to disk asynchronously, unlike the commit calls in PrefsUiStore, which
        // block until the write finishes.
        menuPreferences().edit().putBoolean("gif_visible", isVisible).apply();
    }

    public boolean isDrawVisible() {
        return menuPreferences().getBoolean("draw_visible", false);
    }

    public void setDrawVisible(boolean isVisible) {
        menuPreferences().edit().putBoolean("draw_visible", isVisible).apply();
    }


    /**
     * Shared shape of the two stores, one backed by a preferences file and one by the content
     * provider, each exposing the same seven settings.
     */
    public interface UiStore {
        void clear();

        boolean isVisibleMoreActivity();

        boolean isVisibleGifCoachmark();

        String getLanguage();

        boolean isScreenNotchDevice();
        
        int getNotchHeight();

        boolean isVisibleDrawingCoachmark();

        boolean isVisibleDrawingActivity();

        void setVisibleMoreActivity(boolean isShow);

        void setVisibleGifCoachmark(boolean isShow);

        void setLanguage(String language);

        void setScreenNotchDevice(boolean isScreenNotchDevice);

        void setNotchHeight(int height);

        void setVisibleDrawingCoachmark(boolean isShow);

        void setVisibleDrawingActivity(boolean isShow);
    }

    /**
     * shared preferences의 값을 읽고 쓰기 위한 클래스
     */
    public class PrefsUiStore implements UiStore {

        /**
         * Each key ends in the provider column name for the same setting; for example, the key
         * ending in notch_height holds the notch_height column's value.
         */
        private final String prefFileName = "key_pref_ui_properties";
        private final String keyVisibleMoreActivity = "key_value_ui_properties_is_visible_more_activity";
        private final String keyVisibleGifCoachmark = "key_value_ui_properties_is_visible_gif_coachmark";
        private final String keyVisibleDrawingCoachmark = "key_value_ui_properties_is_visible_drawing_coachmark";
        private final String keyLanguage = "key_value_ui_properties_mobizen_language";
        private final String keyScreenNotchDevice = "key_value_ui_properties_is_screen_notch_device";
        private final String keyNotchHeight = "key_value_ui_properties_notch_height";
        private final String keyVisibleDrawingActivity = "key_value_ui_properties_is_visible_drawing_activity";

        /**
         * The context argument is not kept; reads and writes use the outer instance's context.
         */
        private PrefsUiStore(Context context) {
        }

        @Override
        public void clear() {
            // Mode 0 is the value of MODE_PRIVATE, so this opens the same file as prefs(); commit
            // writes synchronously.
            SharedPreferences.Editor editor = SettingsProvider.this.context.getSharedPreferences(prefFileName, 0).edit();
            editor.clear();
            editor.commit();
        }

        private SharedPreferences prefs() {
            return SettingsProvider.this.context.getSharedPreferences(this.prefFileName, Context.MODE_PRIVATE);
        }

        @Override
        public boolean isVisibleMoreActivity() {
            return prefs().getBoolean(keyVisibleMoreActivity, false);
        }

        @Override
        public boolean isVisibleDrawingActivity() {
            return prefs().getBoolean(keyVisibleDrawingActivity, false);
        }

        @Override
        public void setVisibleDrawingActivity(boolean isShow) {
            final SharedPreferences.Editor editor = prefs().edit();
            editor.putBoolean(keyVisibleDrawingActivity, isShow);
            editor.commit();
        }

        @Override
        public void setNotchHeight(int height) {
            final SharedPreferences.Editor editor = prefs().edit();
            editor.putInt(keyNotchHeight, height);
            editor.commit();
            
        }

        @Override
        public void setVisibleMoreActivity(boolean isShow) {
            final SharedPreferences.Editor editor = prefs().edit();
            editor.putBoolean(keyVisibleMoreActivity, isShow);
            editor.commit();
        }

        @Override
        public int getNotchHeight() {
            return prefs().getInt(keyNotchHeight, 0);
        }

        @Override
        public boolean isVisibleDrawingCoachmark() {
            // Both coachmark flags default to true when unset; every other boolean here defaults
            // to false.
            return prefs().getBoolean(keyVisibleDrawingCoachmark, true);
        }

        @Override
        public void setVisibleGifCoachmark(boolean isShow) {
            final SharedPreferences.Editor editor = prefs().edit();
            editor.putBoolean(keyVisibleGifCoachmark, isShow);
            editor.commit();
        }

        @Override
        public boolean isVisibleGifCoachmark() {
            return prefs().getBoolean(keyVisibleGifCoachmark, true);
        }

        @Override
        public String getLanguage() {
            // Returns an empty string when no language was stored.
            return prefs().getString(keyLanguage, "");
        }

        @Override
        public boolean isScreenNotchDevice() {
            return prefs().getBoolean(keyScreenNotchDevice, false);
        }

        @Override
        public void setLanguage(String language) {
            final SharedPreferences.Editor editor = prefs().edit();
            editor.putString(keyLanguage, language);
            editor.commit();
        }

        @Override
        public void setScreenNotchDevice(boolean isNotch) {
            final SharedPreferences.Editor editor = prefs().edit();
            editor.putBoolean(keyScreenNotchDevice, isNotch);
            editor.commit();
        }

        @Override
        public void setVisibleDrawingCoachmark(boolean isShow) {
            final SharedPreferences.Editor editor = prefs().edit();
            editor.putBoolean(keyVisibleDrawingCoachmark, isShow);
            editor.commit();
        }
    }

    /**
     * UIProvider(ContentProvider)를 통해 값을 읽고 쓰는 클래스
     */
    public class ProviderUiStore implements UiStore {

        private Context context;
        private ContentResolver resolver = null;

        /**
         * The resolver is fetched once here and reused by every query and update.
         */
        public ProviderUiStore(Context context) {
            this.context = context;

            resolver = context.getContentResolver();
        }

        @Override
        public void clear() {

        }

        /**
         * Reads column 0 of the first row and treats only 1 as true, so a stored 0 or 2 gives
         * false. No row gives defValue; a null cursor makes moveToFirst throw, which is logged
         * before defValue is returned, and the finally closes any cursor.
         */
        private boolean queryBoolean(Uri uri, String column, boolean defValue) {
            Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    int ret = cursor.getInt(0);
                    return ret == 1;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            return defValue;
        }

        /**
         * Same pattern as queryBoolean but returns the raw int; for example, a stored notch height
         * of 80 comes back as 80.
         */
        private int queryInt(Uri uri, String column, int defValue) {
            Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            return defValue;
        }

        /**
         * A null or empty value in the row also falls back to defValue, so getLanguage gives ""
         * either way.
         */
        private String queryString(Uri uri, String column, String defValue) {
            Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    String ret = cursor.getString(0);
                    if (!TextUtils.isEmpty(ret)) {
                        return ret;
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            return defValue;
        }

        private void updateBoolean(Uri uri, String column, boolean value) {
            // Booleans are stored as 1 or 0 to match the == 1 test in queryBoolean.
            int v = value ? 1 : 0;
            updateInt(uri, column, v);
        }

        private void updateInt(Uri uri, String column, int value) {
            ContentValues cv = new ContentValues();
            cv.put(column, value);

            // The selection name=? with UI_NAME limits the update to the row built at sync; a
            // result of 0 or less is only logged with the column and value.
            int result = resolver.update(uri, cv, "name=?", new String[]{UI_NAME});
            if (result <= 0) {
                String msg = "result fail(" + result + ") : " + column + " - " + value;
                Logger2.logMessage(msg);
            }
        }

        private void updateString(Uri uri, String column, String value) {
            ContentValues cv = new ContentValues();
            cv.put(column, value);

            // Same selection and logging as updateInt, for string columns.
            int result = resolver.update(uri, cv, "name=?", new String[]{UI_NAME});
            if (result <= 0) {
                String msg = "result fail(" + result + ") : " + column + " - " + value;
                Logger2.logMessage(msg);
            }
        }

        @Override
        public boolean isVisibleMoreActivity() {
            // Each setting is read from its own UIProvider URI by column name, with the same
            // defaults PrefsUiStore uses.
            return queryBoolean(UIProvider.MORE_ACTIVITY_URI, "is_visible_more_activity", false);
        }

        @Override
        public boolean isVisibleDrawingActivity() {
            return queryBoolean(UIProvider.DRAWING_ACTIVITY_URI, "is_visible_drawing_activity", false);
        }

        @Override
        public void setVisibleDrawingActivity(boolean isShow) {
            updateBoolean(UIProvider.DRAWING_ACTIVITY_URI, "is_visible_drawing_activity", isShow);
        }

        @Override
        public void setNotchHeight(int height) {
            updateInt(UIProvider.NOTCH_HEIGHT_URI, "notch_height", height);
        }

        @Override
        public void setVisibleMoreActivity(boolean isShow) {
            updateBoolean(UIProvider.MORE_ACTIVITY_URI, "is_visible_more_activity", isShow);
        }

        @Override
        public int getNotchHeight() {
            return queryInt(UIProvider.NOTCH_HEIGHT_URI, "notch_height", 0);
        }

        @Override
        public boolean isVisibleDrawingCoachmark() {
            return queryBoolean(UIProvider.DRAWING_COACHMARK_URI, "is_visible_drawing_coachmark", true);
        }

        @Override
        public void setVisibleGifCoachmark(boolean isShow) {
            updateBoolean(UIProvider.GIF_COACHMARK_URI, "is_visible_gif_coachmark", isShow);
        }

        @Override
        public boolean isVisibleGifCoachmark() {
            return queryBoolean(UIProvider.GIF_COACHMARK_URI, "is_visible_gif_coachmark", true);
        }

        @Override
        public String getLanguage() {
            return queryString(UIProvider.LANGUAGE_URI, "mobizen_language", "");
        }

        @Override
        public boolean isScreenNotchDevice() {
            return queryBoolean(UIProvider.NOTCH_DEVICE_URI, "is_screen_notch_device", false);
        }

        @Override
        public void setLanguage(String language) {
            updateString(UIProvider.LANGUAGE_URI, "mobizen_language", language);
        }

        @Override
        public void setScreenNotchDevice(boolean isNotch) {
            updateBoolean(UIProvider.NOTCH_DEVICE_URI, "is_screen_notch_device", isNotch);
        }

        @Override
        public void setVisibleDrawingCoachmark(boolean isShow) {
            updateBoolean(UIProvider.DRAWING_COACHMARK_URI, "is_visible_drawing_coachmark", isShow);

        }
    }
}
