/*
 * Robolectric tests of the floating widget that runs over other apps. Each test binds a client to
 * the recording services, launches the widget and then drives it through its overlay windows,
 * broadcasts and notification actions. The overlay windows are found in the WindowManager shadow
 * by a child id, and the menu buttons are read and pressed by their content descriptions. After
 * each action the test waits for the session to report state 210, 221 or 301, so the steps are
 * checked in order. Legacy graphics mode is used because the windows only need layout, not
 * rendering.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.raltetix.mobizen.ui.common.activity.RuntimePermissionActivity;
import com.raltetix.mobizen.ui.more.MediaPagesTest;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.widget.drawing.DrawingActivity;
import com.raltetix.mobizen.ui.widget.gif.service.GIFService;
import com.raltetix.mvagent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating widget over other apps: its button, its record menu and the session it drives.
 * Legacy graphics: the overlay windows are laid out, not rendered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {RecordEngineTest.SurfaceCodec.class, RecordEngineTest.FrameSurface.class, RecordEngineTest.TrackMuxer.class})
public class FloatingWidgetTest {

    // Storage, camera and audio permissions, all granted in setUp so recording can start without
    // asking; single tests deny one of them again.
    private static final String[] RECORD_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    // Shared by all helpers: the overlay windows are read from the shadow of this WindowManager.
    private final Application app = RuntimeEnvironment.getApplication();
    private final WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
    private RecordSessionTest.Client client;
    private RecordApi api;
    private WidgetController widget;

    @Before
    public void setUp() {
        // A shadow H.264 encoder that copies each input buffer to its output, so a recording can
        // run without a real codec.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        // The services must be registered before the client binds, and the widget is reached only
        // through the bound API.
        RecordSessionTest.registerServices(app);
        shadowOf(app).grantPermissions(RECORD_PERMISSIONS);
        client = RecordSessionTest.Client.bind(app);
        api = client.api;
        widget = api.getWidgetController();
        // Launches the widget and then idles one second so its windows are added before any test
        // looks for them.
        widget.launch(0);
        idle();
    }

    @After
    public void tearDown() {
        // Exits the app, unbinds the client and clears the shadow codecs, so no session, binding
        // or encoder carries into the next test.
        api.getAppControl().exit();
        ServiceRegistry.unbind(client);
        ShadowMediaCodec.clearCodecs();
    }

    private void idle() {
        // Runs the main looper and moves its clock on by one second, so delayed tasks up to that
        // point run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void send(String action) {
        // The broadcast carries the app's package name as its category, as every broadcast in
        // these tests does, and the looper is idled before returning.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()));
        idle();
    }

    private View window(int childId) {
        // Returns the first overlay root that contains the given child id, and fails the test if
        // no window does.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(childId) != null) return view;
        }
        throw new AssertionError("no window with " + childId);
    }

    private void tapButton() {
        View button = window(R.id.l8);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart; the two events are dispatched directly
        // to the root of the window holding R.id.l8.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /** The menu's buttons offered now, by name. */
    private List<String> menu() {
        // Takes only the children that are VISIBLE, so hidden buttons do not show up in the list
        // of names.
        ViewGroup buttons = window(R.id.Kf).findViewById(R.id.Kf);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i).getVisibility() == View.VISIBLE) names.add(buttons.getChildAt(i).getContentDescription().toString());
        }
        return names;
    }

    private void press(String name) {
        ViewGroup buttons = window(R.id.Kf).findViewById(R.id.Kf);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Clicks every child whose description matches; a name with no match is ignored
            // without failing.
            if (name.contentEquals(buttons.getChildAt(i).getContentDescription())) buttons.getChildAt(i).performClick();
        }
    }

    @Test
    public void tappingTheButtonOpensAndClosesTheRecordMenu() {
        assertEquals(View.VISIBLE, window(R.id.l8).getVisibility());
        // Right after launch, the window holding R.id.l8 shows and the window holding R.id.Kf is
        // gone until a tap.
        assertEquals(View.GONE, window(R.id.Kf).getVisibility());

        tapButton();
        assertTrue(widget.isOpened());
        assertEquals(View.VISIBLE, window(R.id.Kf).getVisibility());
        // While idle the menu offers exactly these three buttons, in this order.
        assertEquals(List.of("Record", "Screenshot", "Settings"), menu());

        tapButton();
        assertFalse(widget.isOpened());
        assertEquals(View.GONE, window(R.id.Kf).getVisibility());
    }

    @Test
    public void menuButtonsRecordPauseResumeAndStop() throws Exception {
        tapButton();
        press("Record");
        client.awaitState(210);
        // Starting from the menu also closes the menu.
        assertFalse(widget.isOpened());

        tapButton();
        // While state 210 holds, Pause replaces the first button and Mark an area is added.
        assertEquals(List.of("Pause", "Record", "Settings", "Mark an area"), menu());
        press("Pause");
        client.awaitState(221);
        tapButton();
        assertEquals(List.of("Resume", "Record", "Settings", "Mark an area"), menu());
        press("Resume");
        client.awaitState(210);
        tapButton();
        // Pressing Record again in state 210 leads to state 301.
        press("Record");
        client.awaitState(301);

        // the MP4 in the video folder, listed on the video page once the media store has it
        String file = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // The recording's folder must be the movies folder from StoragePaths.
        assertEquals(new File(StoragePaths.getInstance().getMoviesDirPath()), new File(file).getParentFile());
        // A fake media store under the "media" authority receives a row for the file, and the
        // video page of MoreActivity has to list it by name.
        MediaPagesTest.MediaStoreRows store = Robolectric.setupContentProvider(MediaPagesTest.MediaStoreRows.class, "media");
        store.add(new File(file), 1, 5000);
        VideoListFragment videos = MediaPagesTest.page(Robolectric.buildActivity(MoreActivity.class).setup().get(), VideoListFragment.class);
        // settle waits until the page lists the file, since the page loads its rows
        // asynchronously.
        MediaPagesTest.settle(() -> MediaPagesTest.files(videos).contains(new File(file).getName()));
        assertTrue(MediaPagesTest.files(videos).contains(new File(file).getName()));
    }

    @Test
    public void missingPermissionsAreAskedForAndTheGrantedStartRecords() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        tapButton();
        press("Record");
        // With the camera denied, the Record button starts the permission screen asking for just
        // that one permission, and the state stays 301.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(RuntimePermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(List.of(Manifest.permission.CAMERA), ask.getStringArrayListExtra(RuntimePermissionActivity.EXTRA_PERMISSIONS));
        assertEquals(301, api.getState());

        // The permission screen's start once granted, then the notification's pause and stop.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Simulates the permission screen: after the grant, the action it received as an extra is
        // broadcast back and starts the recording.
        app.sendBroadcast(new Intent(ask.getStringExtra(RuntimePermissionActivity.EXTRA_ACTION)).addCategory(app.getPackageName()));
        client.awaitState(210);
        // The notification's pause and stop arrive as plain broadcasts with the package category.
        app.sendBroadcast(new Intent("action_pause_recording").addCategory(app.getPackageName()));
        client.awaitState(221);
        app.sendBroadcast(new Intent("action_stop_recording_noti").addCategory(app.getPackageName()));
        client.awaitState(301);
    }

    @Test
    public void theStartOfferedAfterAMicrophoneErrorRecordsWithoutAskingForTheMicrophone() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The audio-off extra lets recording start while RECORD_AUDIO is denied, and no permission
        // screen is opened.
        app.sendBroadcast(new Intent("action_start_recording").addCategory(app.getPackageName())
                .putExtra("extra_key_boolean_force_audio_off", true));
        client.awaitState(210);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        api.stop();
        client.awaitState(301);
    }

    @Test
    public void theNotificationsScreenshotSavesAScreenshot() throws Exception {
        // The broadcast is sent inside awaitCapture, which returns the saved file; a non-empty
        // file counts as a saved screenshot.
        assertTrue(ScreenshotTest.awaitCapture(api, () -> send("action_screen_shot")).length() > 0);
    }

    @Test
    public void theAudioSetupsStartRecordsAndTheNotificationsExitClosesTheWidgetOnlyWhenStopped() throws Exception {
        send("action_init_audio_after_start");
        client.awaitState(210);
        // The exit broadcast during a recording leaves the widget up; only after stop does the
        // same broadcast remove every overlay window.
        send("action_finish_widget_record");
        assertEquals(View.VISIBLE, window(R.id.l8).getVisibility());
        api.stop();
        client.awaitState(301);
        send("action_finish_widget_record");
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
    }

    @Test
    public void drawOpensTheDrawingScreenAndTheGifConverterItsWindow() {
        send("action_draw");
        assertEquals(DrawingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Earlier started services are cleared, so the next one read is the one the GIF action
        // starts.
        shadowOf(app).clearStartedServices();
        send("action_gif_converter");
        // The GIF converter action hides the window holding R.id.l8 and asks GIFService to attach
        // its screen window.
        assertEquals(View.GONE, window(R.id.l8).getVisibility());
        Intent gif = shadowOf(app).getNextStartedService();
        assertEquals(GIFService.class.getName(), gif.getComponent().getClassName());
        assertEquals(GIFService.COMMAND_ATTACH_GIF_SCREEN_WINDOW, gif.getStringExtra(GIFService.EXTRA_GIF_COMMAND));
    }

    @Test
    public void hidingTheWidgetHidesItsButtonUntilShown() {
        widget.hide();
        assertEquals(View.GONE, window(R.id.l8).getVisibility());
        widget.show();
        assertEquals(View.VISIBLE, window(R.id.l8).getVisibility());
    }
}
