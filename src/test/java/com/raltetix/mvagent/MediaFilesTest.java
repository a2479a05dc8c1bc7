/*
 * Robolectric tests of media file handling: deleting a screenshot from its notification, opening
 * and sharing a video, and scanning a secondary storage into Room. setUp points StoragePaths at
 * the application, registers MediaStoreRows under the "media" authority so MediaStore calls reach
 * it, and adds the jpg and mp4 MIME mappings. Each test writes small files with write, runs the
 * code under test, then checks the filesystem, MediaStoreRows.deleted, notifications, toasts,
 * started intents or the Room cache. The last test swaps the StoragePaths context for one that
 * reports a card; setUp resets it before every test.
 */
package com.raltetix.mvagent;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.ui.receiver.FileActionReceiver;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecord;
import unnamed.ExternalMediaScanner;
import unnamed.ImageFileInfo;
import unnamed.MediaFileUtils;
import unnamed.RecentAppStore;
import unnamed.ServiceLocator;
import unnamed.StoragePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaFilesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new instance for each test; its deleted list records every MediaStore delete the code
     * makes.
     */
    private final MediaStoreRows mediaStore = new MediaStoreRows();

    @Before
    public void setUp() {
        // Resets the singleton's context, which the secondary-storage test replaces.
        StoragePaths.getInstance().setContext(app);
        // MediaStore URIs use the "media" authority, so the code's deletes land in mediaStore.
        ShadowContentResolver.registerProviderInternal("media", mediaStore);
        // Lookups by extension return these two types, which openFile and the scanner depend on.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
    }

    @Test
    public void notificationDeleteActionRemovesTheScreenshot() throws Exception {
        File shot = write(new File(MediaFileUtils.createScreenshotPath(false, true)));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Notification 4402 is posted first, so the delete action has a notification to cancel,
        // which the size check below confirms.
        manager.notify(4402, new NotificationCompat.Builder(app, "media").setSmallIcon(android.R.drawable.ic_delete).build());

        FileActionReceiver.createDeleteIntent(app, shot.getAbsolutePath(), 4402).send();
        // Sending the PendingIntent only queues the broadcast; idling the looper delivers it to
        // FileActionReceiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(shot.exists());
        // The MediaStore row is deleted with the file path as its first selection argument.
        assertEquals(shot.getAbsolutePath(), mediaStore.deleted.get(0));
        assertEquals(0, shadowOf(manager).size());
        assertEquals(app.getString(R.string.W5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openFileShowsTheVideoThroughTheFileProvider() throws Exception {
        File video = write(new File(StoragePaths.getInstance().getExternalMoviesPath(true), "a.mp4"));

        assertTrue(MediaFileUtils.openFile(app, video.getAbsolutePath()));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type comes from the mp4 mapping added in setUp.
        assertEquals("video/mp4", view.getType());
        // The file is handed out under the app's FileProvider authority.
        assertEquals("com.raltetix.mvagent.cn.fileprovider", view.getData().getAuthority());
        // A path whose extension has no MIME mapping returns false.
        assertFalse(MediaFileUtils.openFile(app, video.getAbsolutePath() + ".unknown"));
    }

    @Test
    public void shareActionSendsTheFileToTheAppChosenInThePopup() throws Exception {
        File video = write(new File(StoragePaths.getInstance().getExternalMoviesPath(true), "b.mp4"));
        ComponentName target = new ComponentName("com.example.messenger", "com.example.messenger.ShareActivity");
        // Registers an activity that accepts ACTION_SEND for video types, so the share popup has
        // exactly one app to list.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);

        TranslucentActivity.createShareIntent(app, video.getAbsolutePath(), 4401).send();
        Intent open = shadowOf(app).getNextStartedActivity();
        TranslucentActivity host = Robolectric.buildActivity(TranslucentActivity.class, open).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView apps = popup.findViewById(R.id.hh);
        // A RecyclerView creates its rows only on layout, so the list is measured and laid out
        // before its first row is clicked.
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        apps.getChildAt(0).performClick();

        Intent send = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(target, send.getComponent());
        // The stream extra must equal the URI getFileUriFromPath gives for the same file.
        assertEquals(MediaFileUtils.getFileUriFromPath(app, video.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The chosen package is stored as the last one used.
        assertEquals("com.example.messenger", ServiceLocator.get(app, RecentAppStore.class).getLastPackage());
        assertTrue(host.isFinishing());
    }

    @Test
    public void fileOnSecondaryStorageIsCachedInRoomAndListed() throws Exception {
        // A device with a card: the second external files dir is on it.
        final File card = new File(app.getFilesDir(), "sdcard1");
        StoragePaths.getInstance().setContext(new ContextWrapper(app) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                // The second dir lies under filesDir/sdcard1 and is named "files" when type is
                // null, which gives StoragePaths a secondary storage.
                return new File[]{app.getExternalFilesDir(type), new File(card, type == null ? "files" : type)};
            }
        });
        File shot = write(new File(StoragePaths.getInstance().getExternalScreenshotsPath(false), "Screenshot_1.jpg"));
        // A text file in the same folder; the scan must skip it, so only the jpg is listed.
        write(new File(shot.getParentFile(), "notes.txt"));

        ExternalMediaScanner scanner = new ExternalMediaScanner(app);
        ArrayList<BaseRecord> list = new ArrayList<>();
        scanner.scanAll(list, 0);
        assertEquals(1, list.size());
        assertEquals(shot.getAbsolutePath(), list.get(0).path);
        assertEquals("image/jpeg", ((ImageFileInfo) list.get(0)).mimeType);
        // The scan also stores a Room row, keyed by the File's hashCode.
        assertNotNull(MobizenDB.INSTANCE.getExternalStorageMediaDao().selectById(shot.hashCode()));

        // A second scan lists the cached row; a file that is gone is no longer listed.
        list.clear();
        // Scanning again does not add a duplicate: the list still holds one entry.
        scanner.scanAll(list, 0);
        assertEquals(1, list.size());
        assertTrue(shot.delete());
        list.clear();
        scanner.scanAll(list, 0);
        // Once the file is deleted, its cached row no longer yields an entry.
        assertTrue(list.isEmpty());
    }

    /** The device's MediaStore: remembers the paths whose rows were deleted. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Paths in the order delete was called; the tests read index 0.
         */
        public final List<String> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Takes the path from the first selection argument and reports one row deleted.
            deleted.add(selectionArgs[0]);
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // All other operations return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Creates any missing parent folders and writes three bytes, so the file exists and is not
     * empty; returns the same File so calls can be chained.
     */
    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }
}
