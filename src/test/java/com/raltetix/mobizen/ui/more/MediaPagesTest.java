/*
 * Robolectric tests drive MoreActivity's video and screenshot pages end to end: most tests put
 * files on disk with matching rows in a fake MediaStore provider, start the activity, wait for the
 * pages' background loads with settle, then act on rows through their RecyclerView holders. They
 * check the listed names, started intents, dialogs, toasts and the provider's rows. setUp must run
 * before each test, because the pages read StoragePaths, the "media" provider, storage permissions
 * and a bound service that it prepares. allowDeletes plays the user accepting the system delete
 * popup, which the provider holds back until then.
 */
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
import android.widget.TextView;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.ui.common.activity.MobizenAdProcessActivity;
import com.raltetix.mobizen.ui.editor.EditorActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mvagent.AppLauncher;
import com.raltetix.mvagent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AdContentItem;
import unnamed.ContentData;
import unnamed.ContentItem;
import unnamed.MediaFileUtils;
import unnamed.MediaListFragment;
import unnamed.MobizenAdDao;
import unnamed.PhotoListFragment;
import unnamed.ServiceStub;
import unnamed.SharePopup;
import unnamed.StoragePaths;
import unnamed.VideoListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, so framework calls, the main looper, started activities and toasts are
 * simulated in the JVM and can be read back through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPagesTest {

    /**
     * The application's shadow records permissions, service bindings and activities started from
     * the application context, which several tests read with getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in every setUp, so rows and pending deletes never carry over from one test to the
     * next.
     */
    private MediaStoreRows mediaStore;

    @Before
    public void setUp() {
        // Paths such as getExternalMoviesPath resolve through this context; the card test later
        // swaps in a wrapper that reports a second storage volume.
        StoragePaths.getInstance().setContext(app);
        mediaStore = Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        // Both are granted up front; the empty-pages test later denies read access to reach the
        // settings row.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any bindService for this component name is answered with the ServiceStub's binder, so
        // the activity can bind without a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.raltetix.mobizen.core.service.MobizenServcie"), new ServiceStub(app).getBinder());
    }

    @Test
    public void pagesListTheVideosAndScreenshotsNewestFirst() throws Exception {
        // The boolean asks for the primary storage path; the card test passes false for the second
        // volume.
        String movies = StoragePaths.getInstance().getExternalMoviesPath(true);
        String shots = StoragePaths.getInstance().getExternalScreenshotsPath(true);
        // Arguments are modified time and duration in ms: old.mp4 100, new.mp4 200, so newest
        // first puts new.mp4 on top.
        mediaStore.add(file(movies, "old.mp4"), 100, 7000);
        mediaStore.add(file(movies, "new.mp4"), 200, 7000);
        mediaStore.add(file(shots, "Screenshot_1.jpg"), 100, 0);
        // Screenshots get duration 0; Screenshot_2 (300) must come before Screenshot_1 (100).
        mediaStore.add(file(shots, "Screenshot_2.jpg"), 300, 0);

        // Started as the README starts the app: the launcher leads to MoreActivity.
        List<Activity> started = AppLauncher.start(AppLauncher.launcherIntent());
        // The launcher may start several activities; the last one started is the MoreActivity
        // under test.
        MoreActivity activity = (MoreActivity) started.get(started.size() - 1);
        VideoListFragment videos = page(activity, VideoListFragment.class);
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        // Both pages load off the main thread, so wait until each lists two files before asserting
        // order.
        settle(() -> files(videos).size() == 2 && files(photos).size() == 2);

        // The provider returns rows in insertion order (old first) and ignores sortOrder, so the
        // reversed order shown here is produced by the pages.
        assertEquals(List.of("new.mp4", "old.mp4"), files(videos));
        assertEquals(List.of("Screenshot_2.jpg", "Screenshot_1.jpg"), files(photos));
        // texts matches whole strings, so a visible TextView must read exactly "new": the row
        // shows the name without ".mp4".
        assertTrue(texts(videos.getView()).contains("new"));
    }

    @Test
    public void emptyPagesShowTheirEmptyRowAndWithoutStorageAccessTheSettingsRow() throws Exception {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // R.id.oj is the pager (it is cast to ViewPager later); searching it covers the screenshot
        // page's empty row.
        settle(() -> texts(activity.findViewById(R.id.oj)).contains("No screenshots yet."));
        assertTrue(texts(page(activity, VideoListFragment.class).getView()).contains("No videos yet."));

        // Only a newly built activity loads again, so the denial is followed by a fresh
        // MoreActivity.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MoreActivity denied = Robolectric.buildActivity(MoreActivity.class).setup().get();
        VideoListFragment videos = page(denied, VideoListFragment.class);
        settle(() -> texts(videos.getView()).contains(app.getString(R.string.media_no_access)));
        // With no access the only row at position 0 is the no-access row; tapping it opens the
        // app's details settings for result.
        holder(videos, 0).itemView.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denied).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void switchingPagesAndBackKeepsTheListPages() throws Exception {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Moving to page 2 and back twice makes the pager detach and reattach pages; the video
        // page must still have a view at the end.
        for (int position : new int[]{2, 0, 1, 0}) {
            // false skips the smooth scroll, and idling runs the fragment transactions before the
            // next move.
            activity.contentViewPager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page(activity, VideoListFragment.class).getView());
    }

    @Test
    public void aRotatedScreenListsTheVideosAgain() throws Exception {
        mediaStore.add(file(StoragePaths.getInstance().getExternalMoviesPath(true), "clip.mp4"), 100, 7000);
        // recreate() destroys and rebuilds the activity as on rotation, so page() finds the new
        // fragment, which must load the list again.
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().recreate().get();
        VideoListFragment videos = page(activity, VideoListFragment.class);
        settle(() -> files(videos).size() == 1);
        assertEquals(List.of("clip.mp4"), files(videos));
    }

    @Test
    public void deleteFromTheRowRemovesTheFileAndItsRowOnceTheUserAllowsIt() throws Exception {
        String movies = StoragePaths.getInstance().getExternalMoviesPath(true);
        File old = file(movies, "old.mp4");
        mediaStore.add(old, 100, 7000);
        mediaStore.add(file(movies, "new.mp4"), 200, 7000);
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        VideoListFragment videos = page(activity, VideoListFragment.class);
        settle(() -> files(videos).size() == 2);

        // The first tap only asks the system: the file must still exist until allowDeletes
        // confirms the request.
        click(videos, "old.mp4", R.id.Ga);
        settle(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertTrue(old.exists());
        allowDeletes(activity);
        settle(() -> files(videos).size() == 1);
        assertEquals(List.of("new.mp4"), files(videos));
        assertFalse(old.exists());
        // Two rows minus the deleted old.mp4 leaves one, removed through the provider's delete.
        assertEquals(1, mediaStore.rows.size());
        assertEquals("1 video(s) deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectModeSelectsAllScreenshotsAndTheMenuDeletesThem() throws Exception {
        String shots = StoragePaths.getInstance().getExternalScreenshotsPath(true);
        mediaStore.add(file(shots, "Screenshot_1.jpg"), 100, 0);
        mediaStore.add(file(shots, "Screenshot_2.jpg"), 200, 0);
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        ((ViewPager) activity.findViewById(R.id.oj)).setCurrentItem(1);
        settle(() -> files(photos).size() == 2);

        // A long press on a thumbnail starts select mode with that row already chosen, so the
        // count in R.id.kp reads 1 of 2.
        holderOf(photos, "Screenshot_1.jpg").itemView.findViewById(R.id.item_thumbnail).performLongClick();
        TextView count = photos.getView().findViewById(R.id.kp);
        assertEquals("1 / 2 selected", count.getText().toString());
        ((CheckBox) photos.getView().findViewById(R.id.q3)).setChecked(true);
        assertEquals("All 2 / 2 selected", count.getText().toString());

        // Idle lets the options menu update for select mode before R.id.L2 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.L2));
        // Both screenshot uris must be queued in a single delete request before the user allows
        // it.
        settle(() -> mediaStore.pendingDeletes.size() == 2 && shadowOf(activity).getLastIntentSenderRequest() != null);
        allowDeletes(activity);
        settle(() -> files(photos).isEmpty());
        assertTrue(mediaStore.rows.isEmpty());
        // With nothing left, R.id.wg goes INVISIBLE.
        assertEquals(View.INVISIBLE, photos.getView().findViewById(R.id.wg).getVisibility());
    }

    @Test
    public void shareFromTheRowOpensTheSharePopupWithTheFilesUri() throws Exception {
        File video = file(StoragePaths.getInstance().getExternalMoviesPath(true), "clip.mp4");
        mediaStore.add(video, 100, 7000);
        ComponentName target = new ComponentName("com.example.messenger", "com.example.messenger.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        VideoListFragment videos = page(activity, VideoListFragment.class);
        settle(() -> files(videos).size() == 1);

        click(videos, "clip.mp4", R.id.Ia);
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // The share tap starts TranslucentActivity for result with request code 5630, naming
        // SharePopup through the class path extra.
        assertEquals(5630, open.requestCode);
        assertEquals(SharePopup.class.getName(), open.intent.getStringExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH));
        // Building the host from the same intent lets its dialog, holding the app list R.id.hh, be
        // opened and read.
        TranslucentActivity host = Robolectric.buildActivity(TranslucentActivity.class, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.hh);
        // A RecyclerView creates no child views until measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        apps.getChildAt(0).performClick();

        Intent send = shadowOf(host).getNextStartedActivity();
        assertEquals(target, send.getComponent());
        // The sent stream must be the uri MediaFileUtils builds for the file's absolute path.
        assertEquals(MediaFileUtils.getFileUriFromPath(app, video.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void renameFromTheRowRenamesTheFileAndRefusesInvalidNames() throws Exception {
        String movies = StoragePaths.getInstance().getExternalMoviesPath(true);
        File old = file(movies, "old.mp4");
        mediaStore.add(old, 100, 7000);
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        VideoListFragment videos = page(activity, VideoListFragment.class);
        settle(() -> files(videos).size() == 1);

        click(videos, "old.mp4", R.id.kr);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.t7);
        // The name field shows the file name without its extension.
        assertEquals("old", name.getText().toString());
        // A name holding ':' is refused: the dialog stays open and the message in R.id.ro ends
        // with ": :".
        name.setText("a:b");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.ro)).getText().toString().endsWith(": :"));

        name.setText("trip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(old.exists());
        // The extension is kept: "trip" becomes trip.mp4 in the same folder.
        assertTrue(new File(movies, "trip.mp4").exists());
        // The provider's update rewrote the row's _data path from the new DISPLAY_NAME, keeping
        // the directory.
        assertEquals(new File(movies, "trip.mp4").getAbsolutePath(), mediaStore.rows.get(0)[1]);
        assertEquals("Renamed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsPlayTheVideoViewTheScreenshotAndOpenTheEditorForClipsOver5s() throws Exception {
        String movies = StoragePaths.getInstance().getExternalMoviesPath(true);
        File longClip = file(movies, "long.mp4");
        mediaStore.add(longClip, 200, 7000);
        // long.mp4 lasts 7000 ms and short.mp4 exactly 5000 ms, which is not over 5 s, so only the
        // first may open the editor.
        mediaStore.add(file(movies, "short.mp4"), 100, 5000);
        mediaStore.add(file(StoragePaths.getInstance().getExternalScreenshotsPath(true), "Screenshot_1.jpg"), 100, 0);
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        VideoListFragment videos = page(activity, VideoListFragment.class);
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        settle(() -> files(videos).size() == 2 && files(photos).size() == 1);

        click(videos, "long.mp4", R.id.item_thumbnail);
        // The play intent is recorded on the application's shadow, not the activity's.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        click(photos, "Screenshot_1.jpg", R.id.item_thumbnail);
        assertEquals("image/jpeg", shadowOf(app).getNextStartedActivity().getType());

        holderOf(videos, "long.mp4").itemView.findViewById(R.id.item_thumbnail).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In select mode R.id.M2 on a 7000 ms clip starts EditorActivity with the file path and a
        // from-value of 0.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.M2));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(longClip.getAbsolutePath(), edit.getStringExtra("extra_key_file"));
        assertEquals(0, edit.getIntExtra("extra_string_from", -1));

        // Back in select mode leaves select mode (R.id.wg hidden) instead of finishing the
        // activity.
        activity.onBackPressed();
        settle(() -> videos.getView().findViewById(R.id.wg).getVisibility() == View.INVISIBLE);
        assertFalse(activity.isFinishing());
        holderOf(videos, "short.mp4").itemView.findViewById(R.id.item_thumbnail).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.M2));
        // For the 5000 ms clip no activity starts and the R.string.y3 toast is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.y3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inSelectModeAVideoFromTheSystemPickerGoesBackToTheEditor() throws Exception {
        File picked = file(StoragePaths.getInstance().getExternalMoviesPath(true), "picked.mp4");
        // The select mode extra and the page index open MoreActivity on its video page as a
        // picker.
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)
                .putExtra("extra_key_integer_select_mode", 0).putExtra("extra_key_page_index", "more_index_video_page")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // onItemSelected is called directly with a RoboMenuItem for R.id.N2, skipping the menu; it
        // must start an ACTION_PICK for result.
        page(activity, VideoListFragment.class).onItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.N2));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A RESULT_OK carrying a file uri must finish MoreActivity and return that file's path in
        // extra_key_file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));

        assertTrue(activity.isFinishing());
        assertEquals(picked.getPath(), shadowOf(activity).getResultIntent().getStringExtra("extra_key_file"));
    }

    @Test
    public void screenshotOnTheCardIsCachedInRoomAndListed() throws Exception {
        // Stands for a removable card under the app's files dir, created only through the wrapper
        // below.
        final File card = new File(app.getFilesDir(), "sdcard1");
        // getExternalFilesDirs now returns the primary dir plus the card dir, so StoragePaths sees
        // a second volume; a null type maps to "files".
        StoragePaths.getInstance().setContext(new ContextWrapper(app) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                return new File[]{app.getExternalFilesDir(type), new File(card, type == null ? "files" : type)};
            }
        });
        // No provider row is added for this file, so it can only be listed by reading the card
        // folder itself.
        File shot = file(StoragePaths.getInstance().getExternalScreenshotsPath(false), "Screenshot_9.jpg");
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        PhotoListFragment photos = page(activity, PhotoListFragment.class);
        settle(() -> files(photos).size() == 1);

        assertEquals(List.of("Screenshot_9.jpg"), files(photos));
        // The entry is looked up by the File's hashCode, so the same path must produce the same
        // key as the one the page stored.
        assertNotNull(MobizenDB.INSTANCE.getExternalStorageMediaDao().selectById(shot.hashCode()));
    }

    /** The user allows the system's delete request: its files go, and the page is told RESULT_OK. */
    @Test
    public void houseAdInTheVideoListOpensItsWebLinkInTheAdScreenWithItsLogIds() throws Exception {
        mediaStore.add(file(StoragePaths.getInstance().getExternalMoviesPath(true), "clip.mp4"), 100, 7000);
        MobizenAdDao ads = MobizenDB.INSTANCE.getMobizenAdDao();
        // Clearing the ad tables makes the first launch sync the house ads and their images from
        // scratch.
        ads.resetAll();
        // The first start syncs the house ads and their images; the next one lists them.
        AppLauncher.start(AppLauncher.launcherIntent());
        // The list shows ads only once their image is stored, so the second launch waits for this
        // image row.
        settle(() -> ads.findImageRes("/images/ad-101.png") != null);
        List<Activity> started = AppLauncher.start(AppLauncher.launcherIntent());
        VideoListFragment videos = page((MoreActivity) started.get(started.size() - 1), VideoListFragment.class);
        // files counts only ContentData rows, so the ad item is not in this count of 1.
        settle(() -> files(videos).size() == 1);

        // The ad is the first item of mediaList, ahead of the clip.
        AdContentItem ad = (AdContentItem) videos.mediaList.get(0);
        ad.getContent().performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(MobizenAdProcessActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://example.org/ads/game-one", link.getStringExtra(MobizenAdProcessActivity.EXTRA_LINK_URL));
        assertEquals("60", link.getStringExtra(MobizenAdProcessActivity.EXTRA_AD_APP_ID));
        assertEquals("ADVERTISING_APP", link.getStringExtra(MobizenAdProcessActivity.EXTRA_LOG_TYPE));
    }

    /**
     * Rows and files are removed before the result is dispatched, so the page reloads a store that
     * already lacks them; the result goes to the request code of the last intent sender request.
     */
    private void allowDeletes(MoreActivity activity) {
        mediaStore.confirmDeletes();
        activity.getActivityResultRegistry().dispatchResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
    }

    /** Taps a view of the row that shows the named file. */
    private static void click(MediaListFragment page, String name, int viewId) {
        holderOf(page, name).itemView.findViewById(viewId).performClick();
    }

    /**
     * Positions count every item in mediaList, ads included, so the index found here is the
     * adapter position; throws AssertionError when no file row has the name.
     */
    private static RecyclerView.ViewHolder holderOf(MediaListFragment page, String name) {
        for (int i = 0; i < page.mediaList.size(); i++) {
            Object content = page.mediaList.get(i).getContent();
            if (content instanceof ContentData && ((ContentData) content).record.getFileName().equals(name)) {
                return holder(page, i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /**
     * Exact 1080 by 20000 measure and layout bind every row of a short list, since
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static RecyclerView.ViewHolder holder(MediaListFragment page, int position) {
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 20000);
        return page.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns an empty list while mediaList is still null before the first load, so settle
     * conditions can poll it from the start.
     */
    public static List<String> files(MediaListFragment page) {
        List<String> names = new ArrayList<>();
        if (page.mediaList != null) {
            for (ContentItem item : page.mediaList) {
                if (item.getContent() instanceof ContentData) {
                    names.add(((ContentData) item.getContent()).record.getFileName());
                }
            }
        }
        return names;
    }

    /**
     * Returns the first fragment of the type the fragment manager holds; throws AssertionError
     * when none has been created yet.
     */
    public static <T> T page(MoreActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper while the pages' workers load, until the condition holds. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 5000 ms, sleeping 20 ms and then idling the main looper so results
        // posted by workers run; a timeout does not fail here, the following assertions do.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs work posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Recursive, and only views that are shown count, so hidden empty rows or messages are not
     * matched.
     */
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

    /**
     * Writes three bytes so the file exists with content; parent folders are created, and an
     * existing file is overwritten.
     */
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
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Each row holds _id, _data path, date_modified, duration, width, height and _display_name
         * in the column order that query uses.
         */
        final List<Object[]> rows = new ArrayList<>();
        /**
         * Uris from delete requests wait here until confirmDeletes, as until a user answers the
         * popup.
         */
        final List<Uri> pendingDeletes = new ArrayList<>();
        private int nextId = 1;

        public void add(File file, long modified, int durationMs) {
            // Ids count up from 1 in insertion order; width and height are always 1280 by 720.
            rows.add(new Object[]{nextId++, file.getAbsolutePath(), modified, durationMs, 1280, 720, file.getName()});
        }

        private static boolean isVideo(Uri uri) {
            return uri.getPathSegments().contains("video");
        }

        /**
         * Selection decides the path test: null matches all, LIKE matches path prefixes, "_id"
         * compares the id, anything else compares the full path; then a numeric last segment
         * narrows to that id, and video uris keep only .mp4 paths while other uris keep only the
         * rest.
         */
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
                        // Every '%' is removed, so "/x/Movies/%" becomes a prefix test; a row
                        // matches when any argument is a prefix of its path.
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
            // Projection and sortOrder are ignored: every column comes back, rows in insertion
            // order.
            String[] columns = {"_id", "_data", "date_modified", "duration", "width", "height", "_display_name"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : matching(uri, selection, args)) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Matching rows are dropped along with their files, and observers of the uri are told
            // so pages can reload.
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
                // Only the name after the last '/' is replaced, so the row stays in its folder;
                // the count returned is 1 whatever matched.
                row[1] = path.substring(0, path.lastIndexOf('/') + 1) + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            }
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The method name is ignored; every uri in the clip data is queued, and nothing is
            // removed yet.
            ClipData uris = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA);
            for (int i = 0; i < uris.getItemCount(); i++) {
                pendingDeletes.add(uris.getItemAt(i).getUri());
            }
            Bundle result = new Bundle();
            // The returned PendingIntent is what the page launches as the intent sender request
            // the tests wait for.
            result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                    new Intent("android.provider.action.REQUEST_DELETE"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        /** The user allows the requested deletes. */
        void confirmDeletes() {
            for (Uri uri : pendingDeletes) {
                // Null selection with the item's uri matches by the id in its last segment and by
                // video or image type.
                delete(uri, null, null);
            }
            // Cleared so a later request starts with an empty queue.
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
