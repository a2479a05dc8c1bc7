/*
 * Creates and upgrades the SQLite database that holds the UI property rows. Android's open helper
 * calls onCreate on the first open, and onUpgrade when the stored version is below
 * DATABASE_VERSION.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind UIProvider: one table "ui_properties", a row per name, with the columns
 * that SettingsProvider reads and writes.
 */
public class UIDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "ui_properties";

    public UIDatabaseHelper(Context context) {
        // The database file takes the table's name and uses the default cursor factory.
        super(context, TABLE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because name is the primary key with ON CONFLICT REPLACE, inserting a name that already
        // exists replaces that row instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + "name TEXT PRIMARY KEY ON CONFLICT REPLACE, "
                + "is_visible_more_activity INTEGER, "
                + "is_visible_gif_coachmark INTEGER, "
                + "mobizen_language TEXT, "
                + "is_screen_notch_device INTEGER, "
                + "notch_height INTEGER, "
                + "is_visible_drawing_coachmark INTEGER, "
                + "is_visible_drawing_activity INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: the table is dropped and then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
