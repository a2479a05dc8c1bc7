/*
 * Tests of the settings stores through the application's ContentResolver: a properties provider
 * that answers per-property URIs, a UI provider keyed by name, AppSettings2 values that survive a
 * reload, and the receiver that reacts to the card being unmounted. Each test uses a fresh
 * Robolectric application, so stores start from their defaults.
 */
package com.raltetix.mvagent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.raltetix.mobizen.core.client.api.MobizenProvider;
import com.raltetix.mobizen.core.client.api.UIProvider;
import com.raltetix.mobizen.ui.receiver.SDCardReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void mobizenProviderAnswersItsPropertyUrisAndIgnoresOthers() {
        // Insert returns a URI whose text is the new row's id, so a positive number means a row
        // was written.
        Uri bitrate = Uri.parse("content://com.raltetix.mvagent.cn/properties/bitrate");
        ContentValues values = new ContentValues();
        values.put("name", "record");
        values.put("bitrate", 8388608);
        assertTrue(Long.parseLong(resolver.insert(bitrate, values).toString()) > 0);

        values.put("bitrate", 4194304);
        // The update matches the one row named "record", and the query then reads the new value.
        assertEquals(1, resolver.update(bitrate, values, "name=?", new String[]{"record"}));
        try (Cursor cursor = resolver.query(bitrate, new String[]{"bitrate"}, "name=?", new String[]{"record"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(4194304, cursor.getInt(0));
        }

        // For a property the provider does not know, insert answers "0", update changes 0 rows and
        // query returns null, with nothing thrown.
        Uri unknown = Uri.parse("content://com.raltetix.mvagent.cn/properties/no_such_setting");
        assertEquals("0", resolver.insert(unknown, values).toString());
        assertEquals(0, resolver.update(unknown, values, null, null));
        assertNull(resolver.query(unknown, null, null, null, null));
    }

    @Test
    public void uiProviderKeepsOneRowPerName() {
        ContentValues values = new ContentValues();
        values.put("name", "ui");
        values.put("mobizen_language", "ko");
        // Both inserts use the name "ui"; the provider keeps one row and the second value replaces
        // the first.
        resolver.insert(UIProvider.CONTENT_URI, values);
        values.put("mobizen_language", "en");
        resolver.insert(UIProvider.CONTENT_URI, values);

        try (Cursor cursor = resolver.query(UIProvider.LANGUAGE_URI, new String[]{"mobizen_language"}, "name=?", new String[]{"ui"}, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("en", cursor.getString(0));
        }
    }

    @Test
    public void appSettingsKeepTheirValuesAcrossAStart() {
        AppSettings2 settings = AppSettings2.getInstance();
        // Defaults of a fresh start: clean mode off and widget visible.
        assertFalse(settings.isCleanMode());
        assertTrue(settings.isWidgetVisible());

        settings.setCleanMode(true);
        settings.setWidgetVisible(false);
        // init reloads the settings, so the checks below read stored values.
        AppSettings2.init(RuntimeEnvironment.getApplication());

        assertTrue(AppSettings2.getInstance().isCleanMode());
        assertFalse(AppSettings2.getInstance().isWidgetVisible());
        // The clean-mode URI answers with exactly one row.
        try (Cursor cursor = resolver.query(MobizenProvider.useCleanModeUri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void unmountedCardMovesRecordingsToInternalStorage() {
        AppSettings2.getInstance().setUseInternalStorage(false);

        // The receiver is called directly with an unmount intent, as the system would deliver it.
        new SDCardReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MEDIA_UNMOUNTED));

        assertTrue(AppSettings2.getInstance().isUseInternalStorage());
    }
}
