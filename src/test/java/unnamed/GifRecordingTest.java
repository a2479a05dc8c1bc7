/*
 * Robolectric tests of GIF recording, from the camera screen and from the screen GIF service. Both
 * record into the GifStorage singleton, reset first, and poll its state while idling the main
 * looper until frames are captured. The camera test feeds preview frames, checks that the saved
 * file is a GIF and deletes it from the complete dialog, while the screen test checks that the
 * captured pixels show the red activity behind the window. ScanShadow makes media scans finish at
 * once, so saving never waits on a scanner.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mobizen.ui.widget.gif.service.GIFService;
import com.raltetix.mobizen.ui.widget.gif.view.camera.GIFCameraActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mvagent.MediaFilesTest;
import com.raltetix.mvagent.R;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Camera GIF to the complete dialog, and the screen GIF service's commands. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GifRecordingTest.ScanShadow.class)
public class GifRecordingTest {

    /** The media scanner answers at once, as the device's does after a scan. */
    @Implements(MediaScannerConnection.class)
    public static class ScanShadow {
        /**
         * Calls the listener at once with the first path and a null URI, so code waiting for the
         * scan goes on without a looper turn.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener listener) {
            if (listener != null) listener.onScanCompleted(paths[0], null);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between tries, and fails with
     * "timed out" after 10 seconds.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void cameraGifIsSavedAndItsDialogDeletesIt() throws Exception {
        // The default uncaught exception handler is saved and restored in finally, so a handler
        // set during the test does not carry into later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // Registers a back-facing camera 0 with orientation 90 before the activity opens it.
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(0, info);
            GIFCameraActivity activity = Robolectric.buildActivity(GIFCameraActivity.class).setup().get();
            SurfaceView surface = activity.findViewById(R.id.Vi);
            // Reports the preview surface as 640 by 480; the camera and controller are then read
            // from private fields so frames can be fed to them.
            shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
            CameraPreview preview = ReflectionHelpers.getField(activity, "cameraController");
            Camera camera = ReflectionHelpers.getField(preview, "camera");
            final GifStorage gif = GifStorage.getInstance(app);
            // The storage is a singleton, so it is reset to drop any state left by another test.
            gif.reset();

            activity.findViewById(R.id.zb).performClick();
            waitFor(() -> gif.getState() == GifStorage.STATE_RECORDING);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.N9).getVisibility());
            // An all-zero NV21 frame of width × height × 3 / 2 bytes; for 640 by 480 that is
            // 460,800.
            byte[] nv21 = new byte[preview.getPreviewWidth() * preview.getPreviewHeight() * 3 / 2];
            // Three frames spaced a little over GifStorage.STEP_MS apart.
            for (int i = 0; i < 3; i++) {
                shadowOf(camera).invokePreviewCallback(nv21);
                Thread.sleep(GifStorage.STEP_MS + 10);
            }
            activity.findViewById(R.id.zb).performClick();
            // The complete dialog is opened through TranslucentActivity, so the test waits until
            // that activity start is queued.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                    && TranslucentActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));

            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(GifCompleteDialog.class.getName(), open.getStringExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH));
            File file = new File(open.getStringExtra(GifCompleteDialog.KEY_GIF_FILE));
            byte[] head = new byte[6];
            try (FileInputStream in = new FileInputStream(file)) {
                in.read(head);
            }
            // The first six bytes must be the GIF89a signature, and the storage must be back to
            // idle.
            assertEquals("GIF89a", new String(head, "US-ASCII"));
            assertEquals(GifStorage.STATE_IDLE, gif.getState());

            MediaFilesTest.MediaStoreRows mediaStore = new MediaFilesTest.MediaStoreRows();
            // The fake media store is registered under the "media" authority, so the dialog's
            // delete reaches it and is recorded in deleted.
            ShadowContentResolver.registerProviderInternal("media", mediaStore);
            Robolectric.buildActivity(TranslucentActivity.class, open).setup();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The positive button removes both the file and its media store row, matched by
            // absolute path.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(file.exists());
            assertEquals(file.getAbsolutePath(), mediaStore.deleted.get(0));
            // opened from the camera (type 1): closing it does not bring back the screen window
            Intent next;
            // Drains every started service and checks that none carries the show-window command.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                assertNotEquals(GIFService.COMMAND_SHOW_GIF_WINDOW, next.getStringExtra(GIFService.EXTRA_GIF_COMMAND));
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void screenGifRecordsTheScreenUntilScreenOffAndStopEndsTheService() throws Exception {
        RecordSessionTest.registerServices(app);
        // A red activity behind the GIF window gives the screen capture a known color.
        Activity red = Robolectric.buildActivity(Activity.class).setup().get();
        red.getWindow().getDecorView().setBackgroundColor(Color.RED);
        ServiceController<GIFService> controller = Robolectric.buildService(GIFService.class).create();
        GifStorage gif = GifStorage.getInstance(app);
        gif.reset();
        // Start id 1 attaches the screen window; the last view in the window manager is taken as
        // that window.
        controller.withIntent(new Intent().putExtra(GIFService.EXTRA_GIF_COMMAND, GIFService.COMMAND_ATTACH_GIF_SCREEN_WINDOW)).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ViewGroup window = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) window = (ViewGroup) view;
        // The child at index 1 is expected to be the record button, showing the start label.
        Button record = (Button) window.getChildAt(1);
        assertEquals(app.getString(R.string.gif_window_start), record.getText().toString());

        record.performClick();
        waitFor(() -> gif.getState() == GifStorage.STATE_RECORDING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.gif_window_stop), record.getText().toString());
        // Each poll moves the clock on by one step, until the private frames list holds at least
        // two frames.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GifStorage.STEP_MS));
            return ReflectionHelpers.<java.util.List<?>>getField(gif, "frames").size() >= 2;
        });
        // Turning the screen off must stop the recording and open the complete dialog.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(GifStorage.STATE_RECORDING, gif.getState());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // the GIF shows the screen: red around the GIF window
        Bitmap first = BitmapFactory.decodeFile(shadowOf(app).getNextStartedActivity().getStringExtra(GifCompleteDialog.KEY_GIF_FILE));
        // A pixel at the bottom-left corner, outside the GIF window, must be mostly red; the loose
        // limits allow for the color changes of GIF encoding.
        int pixel = first.getPixel(1, first.getHeight() - 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);

        // The stop command makes the service stop itself; destroying it then starts SplashActivity
        // with flag_launch_mode set to true.
        controller.withIntent(new Intent().putExtra(GIFService.EXTRA_GIF_COMMAND, GIFService.COMMAND_STOP_GIF_SERVICE)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("flag_launch_mode", false));
    }
}
