/*
 * Exposes a single SQLite table of UI properties to other components through a content provider.
 * onCreate opens the database through the helper. Insert, query and update then act on that one
 * table, both for the base URI and for each of its seven property sub-URIs, and all of these map
 * to the same handling. A read-write lock lets queries run together while inserts and updates take
 * exclusive access. Update also notifies observers of the URI when rows changed, and a URI the
 * matcher does not recognize touches nothing and gets a default result.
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
import unnamed.UIDatabaseHelper;

public class UIProvider extends ContentProvider {

	/**
	 * Every URI here is registered and matched under this authority, so a URI with any other
	 * authority matches no code.
	 */
	private static final String AUTHORITY = "com.raltetix.mvagent.cn.uiprovider";
	private static final String TABLE_NAME = "ui_properties";
	private static final String BASE_CONTENT_URI_PREFIX = "content://" + AUTHORITY + "/";

	// URI path
	private static final String PATH_IS_VISIBLE_MORE_ACTIVITY = TABLE_NAME + "/is_visible_more_activity";
	private static final String PATH_IS_VISIBLE_GIF_COACHMARK = TABLE_NAME + "/is_visible_gif_coachmark";
	private static final String PATH_MOBIZEN_LANGUAGE = TABLE_NAME + "/mobizen_language";
	private static final String PATH_IS_SCREEN_NOTCH_DEVICE = TABLE_NAME + "/is_screen_notch_device";
	private static final String PATH_NOTCH_HEIGHT = TABLE_NAME + "/notch_height";
	private static final String PATH_IS_VISIBLE_DRAWING_COACHMARK = TABLE_NAME + "/is_visible_drawing_coachmark";
	private static final String PATH_IS_VISIBLE_DRAWING_ACTIVITY = TABLE_NAME + "/is_visible_drawing_activity";

	// UriMatcher
	public static final int CODE_TABLE = 1;
	public static final int CODE_IS_VISIBLE_MORE_ACTIVITY = 2;
	public static final int CODE_IS_VISIBLE_GIF_COACHMARK = 3;
	public static final int CODE_MOBIZEN_LANGUAGE = 4;
	public static final int CODE_IS_SCREEN_NOTCH_DEVICE = 5;
	public static final int CODE_NOTCH_HEIGHT = 6;
	public static final int CODE_IS_VISIBLE_DRAWING_COACHMARK = 7;
	public static final int CODE_IS_VISIBLE_DRAWING_ACTIVITY = 8;

	// URI
	public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI_PREFIX + TABLE_NAME);
	public static final Uri MORE_ACTIVITY_URI = Uri.parse(CONTENT_URI.toString() + "/" + "is_visible_more_activity");
	public static final Uri GIF_COACHMARK_URI = Uri.parse(CONTENT_URI.toString() + "/" + "is_visible_gif_coachmark");
	public static final Uri LANGUAGE_URI = Uri.parse(CONTENT_URI.toString() + "/" + "mobizen_language");
	public static final Uri NOTCH_DEVICE_URI = Uri.parse(CONTENT_URI.toString() + "/" + "is_screen_notch_device");
	public static final Uri NOTCH_HEIGHT_URI = Uri.parse(CONTENT_URI.toString() + "/" + "notch_height");
	public static final Uri DRAWING_COACHMARK_URI = Uri.parse(CONTENT_URI.toString() + "/" + "is_visible_drawing_coachmark");
	public static final Uri DRAWING_ACTIVITY_URI = Uri.parse(CONTENT_URI.toString() + "/" + "is_visible_drawing_activity");

	/**
	 * The matcher starts from NO_MATCH, so a URI not registered in the static block yields -1 and
	 * falls through every switch below.
	 */
	private static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// sets the code for table uri
		URI_MATCHER.addURI(AUTHORITY, TABLE_NAME, CODE_TABLE);
		URI_MATCHER.addURI(AUTHORITY, PATH_IS_VISIBLE_MORE_ACTIVITY, CODE_IS_VISIBLE_MORE_ACTIVITY);
		URI_MATCHER.addURI(AUTHORITY, PATH_IS_VISIBLE_GIF_COACHMARK, CODE_IS_VISIBLE_GIF_COACHMARK);
		URI_MATCHER.addURI(AUTHORITY, PATH_MOBIZEN_LANGUAGE, CODE_MOBIZEN_LANGUAGE);
		URI_MATCHER.addURI(AUTHORITY, PATH_IS_SCREEN_NOTCH_DEVICE, CODE_IS_SCREEN_NOTCH_DEVICE);
		URI_MATCHER.addURI(AUTHORITY, PATH_NOTCH_HEIGHT, CODE_NOTCH_HEIGHT);
		URI_MATCHER.addURI(AUTHORITY, PATH_IS_VISIBLE_DRAWING_COACHMARK, CODE_IS_VISIBLE_DRAWING_COACHMARK);
		URI_MATCHER.addURI(AUTHORITY, PATH_IS_VISIBLE_DRAWING_ACTIVITY, CODE_IS_VISIBLE_DRAWING_ACTIVITY);
	}

	/**
	 * Hands out the provider's own static matcher so callers can classify URIs with the same codes
	 * the provider uses.
	 */
	public static UriMatcher getUriMatcher() {
		return URI_MATCHER;
	}

	// DataBase
	private UIDatabaseHelper dbHelper = null;
	private SQLiteDatabase writableDatabase = null;
	private SQLiteDatabase readableDatabase = null;

	/**
	 * There is one lock pair per provider instance: queries share the read lock, while insert and
	 * update hold the write lock and so exclude each other and all queries.
	 */
	private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
	private final Lock readLock = readWriteLock.readLock();
	private final Lock writeLock = readWriteLock.writeLock();

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// No rows are removed; every delete reports zero.
		return 0;
	}

	@Nullable
	@Override
	public String getType(Uri uri) {

		Logger2.v("uri : " + uri);

		// Returns the same single-item MIME type for every URI, unmatched ones included; Locale.US
		// keeps the formatting independent of the device locale.
		return String.format(Locale.US, "vnd.android.cursor.item/vnd.%s.provider.ui_properties",
				"com.raltetix.mvagent.cn");
	}

	@Nullable
	@Override
	public Uri insert(Uri uri, ContentValues values) {

		// A URI that matches no code gets back a URI whose text is 0.
		Uri insertUri = Uri.parse(0 + "");
		try {
			writeLock.lock();
			switch (URI_MATCHER.match(uri)) {
				case CODE_TABLE:
				case CODE_IS_VISIBLE_MORE_ACTIVITY:
				case CODE_IS_VISIBLE_GIF_COACHMARK:
				case CODE_MOBIZEN_LANGUAGE:
				case CODE_IS_SCREEN_NOTCH_DEVICE:
				case CODE_NOTCH_HEIGHT:
				case CODE_IS_VISIBLE_DRAWING_COACHMARK:
				case CODE_IS_VISIBLE_DRAWING_ACTIVITY:
					// Every matched code inserts into the whole table; which property a row holds
					// comes from the values, not from the URI path.
					long id = writableDatabase.insert(TABLE_NAME, null, values);

					// The new row id becomes the URI text, e.g. id 7 gives a URI reading 7;
					// SQLiteDatabase.insert returns -1 on error, which gives -1.
					insertUri = Uri.parse(id + "");
					break;
			}
		} finally {
			writeLock.unlock();
		}

		return insertUri;
	}

	@Override
	public boolean onCreate() {

		// Both database handles are opened here, so insert, query and update rely on onCreate
		// having already run.
		dbHelper = new UIDatabaseHelper(getContext());
		writableDatabase = dbHelper.getWritableDatabase();
		readableDatabase = dbHelper.getReadableDatabase();

		return true;
	}

	@Nullable
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// Stays null when the URI matches no code.
		Cursor cursor = null;
		try {
			readLock.lock();
			switch (URI_MATCHER.match(uri)) {
				case CODE_TABLE:
				case CODE_IS_VISIBLE_MORE_ACTIVITY:
				case CODE_IS_VISIBLE_GIF_COACHMARK:
				case CODE_MOBIZEN_LANGUAGE:
				case CODE_IS_SCREEN_NOTCH_DEVICE:
				case CODE_NOTCH_HEIGHT:
				case CODE_IS_VISIBLE_DRAWING_COACHMARK:
				case CODE_IS_VISIBLE_DRAWING_ACTIVITY:
					// The path segment does not narrow the query; callers pick rows through
					// selection and selectionArgs, and grouping and having are not used.
					cursor = readableDatabase.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
					break;
			}
		} finally {
			readLock.unlock();
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int updateCounter = 0;
		try {
			writeLock.lock();
			switch (URI_MATCHER.match(uri)) {
				case CODE_TABLE:
				case CODE_IS_VISIBLE_MORE_ACTIVITY:
				case CODE_IS_VISIBLE_GIF_COACHMARK:
				case CODE_MOBIZEN_LANGUAGE:
				case CODE_IS_SCREEN_NOTCH_DEVICE:
				case CODE_NOTCH_HEIGHT:
				case CODE_IS_VISIBLE_DRAWING_COACHMARK:
				case CODE_IS_VISIBLE_DRAWING_ACTIVITY:
					updateCounter = readableDatabase.update(TABLE_NAME, values, selection, selectionArgs);
					break;
			}

			// Observers are told only when a row actually changed, and only for the URI passed in;
			// false requests no network sync.
			if (updateCounter > 0) {
				getContext().getContentResolver().notifyChange(uri, null, false);
			}
		} finally {
			writeLock.unlock();
		}

		return updateCounter;
	}
}
