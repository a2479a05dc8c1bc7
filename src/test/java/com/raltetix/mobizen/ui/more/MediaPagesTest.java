package com.raltetix.mobizen.ui.more;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.raltetix.mvagent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ContentData;
import unnamed.ContentItem;
import unnamed.MediaListFragment;
import unnamed.PhotoListFragment;
import unnamed.ServiceStub;
import unnamed.StoragePaths;
import unnamed.VideoListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MediaStoreRows mediaStore = new MediaStoreRows();

    @Before
    public void setUp() {
        StoragePaths.getInstance().setContext(app);
        ShadowContentResolver.registerProviderInternal("media", mediaStore);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.raltetix.mobizen.core.service.MobizenServcie"), new ServiceStub(app).getBinder());
    }

    @Test
    public void pagesListTheVideosAndScreenshotsNewestFirst() throws Exception {
        String movies = StoragePaths.getInstance().getExternalMoviesPath(true);
        String shots = StoragePaths.getInstance().getExternalScreenshotsPath(true);
        mediaStore.add(file(movies, "old.mp4"), 100, 7000);
        mediaStore.add(file(movies, "new.mp4"), 200, 7000);
        mediaStore.add(file(shots, "Screenshot_1.jpg"), 100, 0);
        mediaStore.add(file(shots, "Screenshot_2.jpg"), 300, 0);

        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        VideoListFragment videos = page(activity, VideoListFragment.class);
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        settle(() -> files(videos).size() == 2 && files(photos).size() == 2);

        assertEquals(List.of("new.mp4", "old.mp4"), files(videos));
        assertEquals(List.of("Screenshot_2.jpg", "Screenshot_1.jpg"), files(photos));
        assertTrue(texts(videos.getView()).contains("new"));
    }

    private static List<String> files(MediaListFragment page) {
        List<String> names = new ArrayList<>();
        if (page.mediaList != null) {
            for (ContentItem item : page.mediaList) {
                if (item.getContent() instanceof ContentData) {
                    names.add(((ContentData) item.getContent()).file.getFileName());
                }
            }
        }
        return names;
    }

    private static <T> T page(MoreActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper while the pages' workers load, until the condition holds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static File file(String folder, String name) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * The device's MediaStore: rows of the files the media scanner found; deleting a row deletes
     * its file, and a delete request is granted by the user (confirm) as the system's popup does.
     */
    static class MediaStoreRows extends ContentProvider {
        final List<Object[]> rows = new ArrayList<>();
        final List<Uri> pendingDeletes = new ArrayList<>();
        private int nextId = 1;

        void add(File file, long modified, int durationMs) {
            rows.add(new Object[]{nextId++, file.getAbsolutePath(), modified, durationMs, 1280, 720, file.getName()});
        }

        private static boolean isVideo(Uri uri) {
            return uri.getPathSegments().contains("video");
        }

        private List<Object[]> matching(Uri uri, String selection, String[] args) {
            List<Object[]> found = new ArrayList<>();
            for (Object[] row : rows) {
                String path = (String) row[1];
                boolean match;
                if (selection == null) {
                    match = true;
                } else if (selection.contains("LIKE")) {
                    match = false;
                    for (String arg : args) {
                        match |= path.startsWith(arg.replace("%", ""));
                    }
                } else if (selection.startsWith("_id")) {
                    match = row[0].toString().equals(args[0]);
                } else {
                    match = path.equals(args[0]);
                }
                boolean id = uri.getLastPathSegment().matches("\\d+") ? row[0].toString().equals(uri.getLastPathSegment()) : true;
                if (match && id && isVideo(uri) == path.endsWith(".mp4")) {
                    found.add(row);
                }
            }
            return found;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] columns = {"_id", "_data", "date_modified", "duration", "width", "height", "_display_name"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : matching(uri, selection, args)) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<Object[]> gone = matching(uri, selection, args);
            for (Object[] row : gone) {
                rows.remove(row);
                new File((String) row[1]).delete();
            }
            getContext().getContentResolver().notifyChange(uri, null);
            return gone.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            for (Object[] row : matching(uri, selection, args)) {
                String path = (String) row[1];
                row[1] = path.substring(0, path.lastIndexOf('/') + 1) + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            }
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            ClipData uris = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA);
            for (int i = 0; i < uris.getItemCount(); i++) {
                pendingDeletes.add(uris.getItemAt(i).getUri());
            }
            Bundle result = new Bundle();
            result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                    new Intent("android.provider.action.REQUEST_DELETE"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        /** The user allows the requested deletes. */
        void confirmDeletes() {
            for (Uri uri : pendingDeletes) {
                delete(uri, null, null);
            }
            pendingDeletes.clear();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }
}
