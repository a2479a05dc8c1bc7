/*
 * Drives EditorActivity through Robolectric over MP4 and MP3 files written by TestMedia. Mp4Host
 * shadows handle extraction and frame retrieval, and setUp adds an MP3 decoder to
 * ShadowMediaCodec. Each test opens the editor with open() and acts through its buttons, seek bar,
 * popups and dialogs. Export tests then wait in awaitVideoPage until the editor finishes and
 * starts MoreActivity on the video page. They read the results from the edit folder: track
 * lengths, mixed PCM levels and split files. Other tests cover screenshots with their
 * notification, refused or too-short files, picking another video, a storage denial and the update
 * prompts of a shortcut launch.
 */
package unnamed;

import org.robolectric.shadows.ShadowMediaScannerConnection;
import com.raltetix.mobizen.ui.more.MediaPagesTest;
import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetix.mobizen.ui.editor.EditorActivity;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mvagent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Sample;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor screen as the video page opens it (extra_key_file, from 0), over test-made media.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Mp4Host.ExtractorShadow.class, Mp4Host.RetrieverShadow.class})
public class EditorActivityTest {
    private Context context;
    // The app's files directory, where each test writes its input media.
    private File dir;
    // The folder the editor exports into, taken from StoragePaths; it is emptied and deleted
    // before every test.
    private File editDir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dir = context.getFilesDir();
        // StoragePaths keeps its folders for the whole run: start each test with them empty
        editDir = new File(StoragePaths.getInstance().getMoviesEditPath(true));
        // Both the edit folder and the screenshot folder are emptied because the tests count the
        // .mp4 and .jpg files in them.
        for (File folder : new File[]{editDir, new File(StoragePaths.getInstance().getExternalScreenshotsPath(true))}) {
            File[] old = folder.listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
        }
        editDir.delete();
        // frames is shared static state, so clearing it lets the thumbnail test wait for fresh
        // frame requests.
        Mp4Host.RetrieverShadow.frames.clear();
        // the host's MP3 decoder, as in EditorEngineTest
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(512, 4096, (in, out) -> {
            // Each input buffer longer than 4 bytes decodes to 1152 little-endian 16-bit samples,
            // all equal to the short read at offset 4 from its position; shorter buffers decode to
            // nothing. Bytes 0xE8 0x03 at that offset thus give 1152 samples of 1000.
            if (in.remaining() > 4) {
                short level = in.order(ByteOrder.LITTLE_ENDIAN).getShort(in.position() + 4);
                for (int i = 0; i < 1152; i++) {
                    // Each putShort advances the output by 2 bytes, so one frame fills 2304 bytes,
                    // within the 4096-byte output buffer.
                    out.order(ByteOrder.LITTLE_ENDIAN).putShort(level);
                }
            }
        }));
    }

    // Runs only the main-looper tasks that fall due within the next 100 ms of shadow clock time.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Gives ShadowMediaPlayer a 30000 ms MediaInfo with no preparation delay for this path, so the
    // player can prepare it. It then opens the editor as from the list and idles once.
    private ActivityController<EditorActivity> open(File video) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        Intent intent = new Intent(context, EditorActivity.class)
                .putExtra(EditorActivity.EXTRA_KEY_FILE, video.getPath())
                .putExtra(EditorActivity.EXTRA_STRING_FROM, EditorActivity.FROM_LIST);
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Play and pause: the player reads the file and gives the trim bar its length. */
    private static void playAndPause(Activity activity) {
        // Pe toggles playback, so two clicks with idles in between start the player and then pause
        // it.
        activity.findViewById(R.id.Pe).performClick();
        idle();
        activity.findViewById(R.id.Pe).performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the event is recycled after dispatch because
        // obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a trim handle, grabbed below the bar, from x to toX. */
    private static void drag(View bar, float x, float toX) {
        float y = bar.getHeight() - 1;
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        // The handle is moved in two steps, through the midpoint and then to the target, before
        // the up; the final idle lets the updates from the drag run.
        touch(bar, MotionEvent.ACTION_MOVE, (x + toX) / 2, y);
        touch(bar, MotionEvent.ACTION_MOVE, toX, y);
        touch(bar, MotionEvent.ACTION_UP, toX, y);
        idle();
    }

    /** Waits for the export (and its media-scan wait) to hand over to the video page. */
    private static Intent awaitVideoPage(Activity activity) throws InterruptedException {
        // Polls for up to 1000 rounds, each a 10 ms real sleep plus 100 ms of looper time, so it
        // gives up after about 10 s of real time; the assert below then fails.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(activity.isFinishing());
        // The next started activity must be MoreActivity, opened on the video page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("more_index_video_page", next.getStringExtra("extra_key_page_index"));
        return next;
    }

    // Parses m:ss text into seconds, reading only the first two colon-separated parts; for example
    // 1:05 gives 65.
    private static long seconds(String text) {
        String[] parts = text.split(":");
        return Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theScreenDrawsWithPicturedToolButtonsAndASoundMenuThatSaysWhatEachRowDoes() throws Exception {
        // Native graphics lets the whole decor view be drawn onto a bitmap, after which every
        // listed tool button must hold a drawable.
        EditorActivity activity = open(TestMedia.mp4(dir, "clip.mp4", 8, (short) 100)).get();
        View screen = activity.getWindow().getDecorView();
        screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        for (int button : new int[]{R.id.I1, R.id.Pe, R.id.F2, R.id.H2, R.id.G2, R.id.lb, R.id.mb}) {
            assertNotNull(((android.widget.ImageButton) activity.findViewById(button)).getDrawable());
        }

        // F2 opens a popup whose rows b2 and uc must show different labels.
        activity.findViewById(R.id.F2).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertFalse(((TextView) menu.findViewById(R.id.b2)).getText().equals(((TextView) menu.findViewById(R.id.uc)).getText()));
    }

    @Test
    public void trimmingWritesTheChosenRangeAndReturnsToTheVideoPage() throws Exception {
        File video = TestMedia.mp4(dir, "clip.mp4", 20, (short) 100);
        EditorActivity activity = open(video).get();
        View bar = activity.findViewById(R.id.Cj);
        // the thumbnail strip asks the video for its frames
        for (int i = 0; i < 100 && Mp4Host.RetrieverShadow.frames.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Allows up to 100 rounds of 10 ms real time for the thumbnail strip's first frame request
        // to reach the retriever shadow.
        assertFalse(Mp4Host.RetrieverShadow.frames.isEmpty());
        playAndPause(activity);
        // Once the clip has played, the bar's max is its length in milliseconds, so 20 s gives
        // 20000. R4 is disabled before any trimming.
        assertEquals(20000, ((android.widget.SeekBar) bar).getMax());
        assertFalse(activity.findViewById(R.id.R4).isEnabled());

        // Each handle is dragged a quarter of the track inward. On a track from 0 to 400 px the
        // handles end at 100 and 300, roughly 5 s to 15 s of the 20 s clip. The check only needs a
        // start above 0, an end below 20 and at least 5 s between them.
        int left = bar.getPaddingLeft();
        int right = bar.getWidth() - bar.getPaddingRight();
        drag(bar, left, left + (right - left) / 4f);
        drag(bar, right, right - (right - left) / 4f);
        // Fi and r5 hold the range ends as m:ss text, which seconds() parses.
        long start = seconds(((TextView) activity.findViewById(R.id.Fi)).getText().toString());
        long end = seconds(((TextView) activity.findViewById(R.id.r5)).getText().toString());
        assertTrue(start > 0 && end < 20 && end - start >= 5);
        assertTrue(activity.findViewById(R.id.R4).isEnabled());

        activity.findViewById(R.id.R4).performClick();
        Intent videoPage = awaitVideoPage(activity);

        // The editor sets RESULT_EXPORTED, and exactly one file passing the name filter appears;
        // its video track must be as long as the chosen range, within 1 s.
        assertEquals(EditorActivity.RESULT_EXPORTED, shadowOf(activity).getResultCode());
        File[] outputs = editDir.listFiles((d, name) -> name.startsWith("mobizen_") && name.endsWith(".mp4"));
        assertEquals(1, outputs.length);
        assertEquals(end - start, TestMedia.seconds(outputs[0], "vide"), 1.0);

        // the device's media store indexes what the app had scanned; the video page lists it
        MediaPagesTest.MediaStoreRows store = Robolectric.setupContentProvider(MediaPagesTest.MediaStoreRows.class, "media");
        // Every path the media scanner was given becomes a row in the test media provider. Storage
        // permissions are then granted and the recording services registered, so the video page
        // can list files; settle waits until the exported name shows.
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) store.add(new File(path), 1, 5000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordSessionTest.registerServices(RuntimeEnvironment.getApplication());
        VideoListFragment videos = MediaPagesTest.page(Robolectric.buildActivity(MoreActivity.class, videoPage).setup().get(), VideoListFragment.class);
        MediaPagesTest.settle(() -> MediaPagesTest.files(videos).contains(outputs[0].getName()));
        assertTrue(MediaPagesTest.files(videos).contains(outputs[0].getName()));
    }

    @Test
    public void splittingAtTwoMarkersWritesThreeFiles() throws Exception {
        File video = TestMedia.mp4(dir, "long.mp4", 17, (short) 100);
        EditorActivity activity = open(video).get();
        playAndPause(activity);
        android.widget.SeekBar bar = activity.findViewById(R.id.Cj);

        // After H2, the latest popup's Gc button is clicked with the bar at 6000 ms and then at
        // 11500 ms, each followed by an idle.
        activity.findViewById(R.id.H2).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int ms : new int[]{6000, 11500}) {
            bar.setProgress(ms);
            idle();
            popup.getContentView().findViewById(R.id.Gc).performClick();
            idle();
        }
        assertTrue(activity.findViewById(R.id.R4).isEnabled());

        activity.findViewById(R.id.R4).performClick();
        awaitVideoPage(activity);

        // Two markers cut the 17 s clip into three files named after the source with suffixes _1
        // to _3: 0 to 6 s, 6 to 11.5 s and 11.5 to 17 s. The first must be exactly 6 s; the other
        // two may be off by up to 0.6 s.
        assertEquals(6.0, TestMedia.seconds(new File(editDir, "long_1.mp4"), "vide"), 0.001);
        assertEquals(5.5, TestMedia.seconds(new File(editDir, "long_2.mp4"), "vide"), 0.6);
        assertEquals(5.5, TestMedia.seconds(new File(editDir, "long_3.mp4"), "vide"), 0.6);
    }

    @Test
    public void backgroundMusicIsMixedIntoTheExport() throws Exception {
        // The clip's audio level is 2000 and the music's is 1000; the 40 s music runs well past
        // the 8 s clip.
        File video = TestMedia.mp4(dir, "clip.mp4", 8, (short) 2000);
        File music = TestMedia.mp3(dir, "music.mp3", 40, (short) 1000);
        EditorActivity activity = open(video).get();

        activity.findViewById(R.id.F2).performClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.uc).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(music)));
        idle();
        assertEquals("music.mp3", ((TextView) activity.findViewById(R.id.rq)).getText().toString());

        activity.findViewById(R.id.R4).performClick();
        awaitVideoPage(activity);

        File[] outputs = editDir.listFiles((d, name) -> name.startsWith("mobizen_") && name.endsWith(".mp4"));
        assertEquals(1, outputs.length);
        // The export keeps the clip's 8 s length even though the music is longer.
        assertEquals(8.0, TestMedia.seconds(outputs[0], "vide"), 0.001);
        // the clip at full volume and the music at its starting 0.2
        for (Sample sample : TestMedia.track(outputs[0], "soun").getSamples()) {
            ByteBuffer pcm = sample.asByteBuffer().order(ByteOrder.LITTLE_ENDIAN);
            while (pcm.remaining() >= 2) {
                // Every output sample must equal the clip's 2000 plus the music's 1000 scaled by
                // 0.2, which is 2200, within 0.5.
                assertEquals(2000 + 1000 * 0.2, pcm.getShort(), 0.5);
            }
        }
    }

    @Test
    public void withAnIntroAndOutroTheMusicIsMixedUnderTheClipsAtTheVideoVolume() throws Exception {
        EditorActivity activity = open(TestMedia.mp4(dir, "clip.mp4", 8, (short) 2000)).get();
        // lb and mb each start a picker; each is answered with a 2 s clip, named after the button
        // id, under EXTRA_KEY_FILE.
        for (int button : new int[]{R.id.lb, R.id.mb}) {
            activity.findViewById(button).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(EditorActivity.EXTRA_KEY_FILE,
                    TestMedia.mp4(dir, button + ".mp4", 2, (short) 2000).getPath()));
            idle();
        }
        activity.findViewById(R.id.F2).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.uc).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestMedia.mp3(dir, "music.mp3", 40, (short) 1000))));
        idle();
        // The latest popup after the music is chosen holds seek bars xe and d2; they are set to 50
        // and 40 and then confirmed with Q4.
        View volume = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.SeekBar) volume.findViewById(R.id.xe)).setProgress(50);
        ((android.widget.SeekBar) volume.findViewById(R.id.d2)).setProgress(40);
        volume.findViewById(R.id.Q4).performClick();

        activity.findViewById(R.id.R4).performClick();
        awaitVideoPage(activity);

        File[] outputs = editDir.listFiles((d, name) -> name.startsWith("mobizen_") && name.endsWith(".mp4"));
        // The 8 s clip plus two 2 s clips gives 12 s of video.
        assertEquals(12.0, TestMedia.seconds(outputs[0], "vide"), 0.001);
        java.util.List<Short> levels = new java.util.ArrayList<>();
        for (Sample sample : TestMedia.track(outputs[0], "soun").getSamples()) {
            ByteBuffer pcm = sample.asByteBuffer().order(ByteOrder.LITTLE_ENDIAN);
            while (pcm.remaining() >= 2) {
                levels.add(pcm.getShort());
            }
        }
        // in every second, the clips' sound at 50% under the music at 40%
        for (int second = 0; second < 12; second++) {
            // Takes one sample per second at index second times size divided by 12. With 12000
            // samples that is indexes 0, 1000 and so on up to 11000. Each must read 2000 times 0.5
            // plus 1000 times 0.4, which is 1400.
            assertEquals(2000 * 0.5 + 1000 * 0.4, levels.get(second * levels.size() / 12), 0.5);
        }
    }

    @Test
    public void frameCaptureLeavesAJpegAndItsNotification() throws Exception {
        EditorActivity activity = open(TestMedia.mp4(dir, "clip.mp4", 8, (short) 100)).get();

        // After G2, a full second of looper time must leave exactly one non-empty .jpg in the
        // screenshot folder and a notification under NOTIFICATION_ID.
        activity.findViewById(R.id.G2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        File[] shots = new File(StoragePaths.getInstance().getExternalScreenshotsPath(true)).listFiles((d, name) -> name.endsWith(".jpg"));
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(EditorActivity.NOTIFICATION_ID);
        assertNotNull(notification);
        assertEquals(context.getString(R.string.G3), notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aClipUnderSixSecondsShowsTheEmptyState() throws Exception {
        // With a 5 s clip, the y3 toast shows and view T2 becomes visible, yet the editor stays
        // open, unlike the refused MP3 below.
        EditorActivity activity = open(TestMedia.mp4(dir, "short.mp4", 5, (short) 100)).get();

        assertEquals(context.getString(R.string.y3), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.T2).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFileThatIsNotMp4IsRefused() throws Exception {
        // A file that is not an MP4 gets the x3 toast, and the editor finishes with
        // RESULT_CANCELED.
        EditorActivity activity = open(TestMedia.mp3(dir, "song.mp3", 400, (short) 100)).get();

        assertEquals(context.getString(R.string.x3), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anotherVideoIsPickedOnTheVideoPageInSelectMode() throws Exception {
        File other = TestMedia.mp4(dir, "other.mp4", 8, (short) 100);
        EditorActivity activity = open(TestMedia.mp4(dir, "clip.mp4", 8, (short) 100)).get();

        // d3 asks for confirmation. Its positive button starts MoreActivity for result on the
        // video page with select mode 0.
        activity.findViewById(R.id.d3).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MoreActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(0, page.getIntExtra("extra_key_integer_select_mode", -1));
        assertEquals("more_index_video_page", page.getStringExtra("extra_key_page_index"));
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra(EditorActivity.EXTRA_KEY_FILE, other.getPath()));

        // The picked path replaces EXTRA_KEY_FILE in the editor's own intent.
        assertEquals(other.getPath(), activity.getIntent().getStringExtra(EditorActivity.EXTRA_KEY_FILE));
    }

    @Test
    public void aPickedVideoWithoutAPathIsRefusedWithAMessage() throws Exception {
        EditorActivity activity = open(TestMedia.mp4(dir, "clip.mp4", 8, (short) 100)).get();

        activity.findViewById(R.id.d3).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A reply with only a content URI and no EXTRA_KEY_FILE gets the same x3 toast, but the
        // editor stays open.
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.example/video/7")));

        assertEquals(context.getString(R.string.x3), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStorageDenialForGoodOffersTheAppSettings() throws Exception {
        EditorActivity activity = open(TestMedia.mp4(dir, "short.mp4", 5, (short) 100)).get();

        // Request code 40 is answered with WRITE_EXTERNAL_STORAGE denied, since -1 is
        // PackageManager.PERMISSION_DENIED. The dialog's positive button, labelled Va, must open
        // the app details settings and finish the editor.
        activity.onRequestPermissionsResult(40, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.Va), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortcutLaunchShowsTheUpdatePrompts() throws Exception {
        File video = TestMedia.mp4(dir, "clip.mp4", 8, (short) 100);
        Intent shortcut = new Intent(context, EditorActivity.class).putExtra(EditorActivity.EXTRA_KEY_FILE, video.getPath())
                .putExtra(EditorActivity.EXTRA_STRING_FROM, EditorActivity.FROM_SHORTCUT);
        // commit writes synchronously, so the update state is stored before the activity is built.
        context.getSharedPreferences("update_info", Context.MODE_PRIVATE).edit().putInt("update_state", UpdateInfo.STATE_UPDATE).commit();

        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, shortcut).setup().get();
        // With STATE_UPDATE, a shortcut launch starts TranslucentActivity's popup action naming
        // UpdateDialog.
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslucentActivity.ACTION_OPEN_POPUP, popup.getAction());
        assertEquals(UpdateDialog.class.getName(), popup.getStringExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH));

        // With STATE_FORCED, a second launch shows a dialog of its own instead, whose positive
        // button reads Xh.
        context.getSharedPreferences("update_info", Context.MODE_PRIVATE).edit().putInt("update_state", UpdateInfo.STATE_FORCED).commit();
        Robolectric.buildActivity(EditorActivity.class, shortcut).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(context.getString(R.string.Xh), ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
