/*
 * Checks screen capture under Robolectric with native graphics. The first test draws a known
 * two-colour view and registers a real ScreenService binder. It binds it through MediaPermission2
 * and expects CaptureRecorder.capture() to write a full-width JPEG into the screenshot folder,
 * pass its path to the media scanner and reproduce the view's pixels. The second test shows that
 * bind, when called on the main thread, returns false until the looper runs the connection. The
 * third shows that capture returns null when no ScreenService binder has been registered.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.raltetix.srn30.ScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureRecorderTest {

    /**
     * The Robolectric application, used as the Context for binding, for the permission object and
     * for the recorder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Compares only the red, green and blue channels, each within 15, because JPEG compression
     * shifts colours slightly; alpha is ignored. For example 0xFFF20A05 counts as near Color.RED,
     * since the channels differ by 13, 10 and 5.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16 && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    @Test
    public void screenshotLeavesAJpegOfTheScreenInTheScreenshotFolder() throws Exception {
        // on screen: a view red in its top half, blue in its bottom half
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view paints itself blue and then covers its upper half with red, so the capture can
        // be sampled at a quarter and at three quarters of its height.
        View view = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(Color.BLUE);
                Paint red = new Paint();
                red.setColor(Color.RED);
                canvas.drawRect(0, 0, getWidth(), getHeight() / 2f, red);
            }
        };
        activity.setContentView(view);
        // Idling the main looper runs layout and drawing, so the view has a size and a screen
        // position before anything is captured.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric connects a bindService call only to a binder registered for that component;
        // here it is the binder of a ScreenService set up by Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenService.class),
                Robolectric.setupService(ScreenService.class).onBind(null));
        MediaPermission2 permission = new MediaPermission2(app);
        // bind runs on a worker thread because, on the main thread, it reports false until the
        // looper has delivered the connection, as the second test shows.
        FutureTask<Boolean> bind = new FutureTask<>(() -> permission.bind(new PermissionResult(-1, null)));
        new Thread(bind).start();
        // Idles the main looper and sleeps 10 ms per round until bind returns, so any callback
        // that bind waits on gets to run on the main thread.
        while (!bind.isDone()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertTrue(bind.get());

        // capture returns the path of the written file, or null when it has nothing to capture
        // with, as in the last test.
        String path = new CaptureRecorder(app, permission).capture();

        File file = new File(path);
        // The file must sit directly in StoragePaths' external screenshot folder, end in .jpg, and
        // have had its path passed to the media scanner.
        assertEquals(new File(StoragePaths.getInstance().getExternalScreenshotsPath(true)), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The shot spans the full screen width, so the view's location on screen can be used
        // directly as pixel coordinates in it.
        assertEquals(DisplayUtil.getScreenSize(app).x, shot.getWidth());
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Samples the view's horizontal centre. For a view at y 100 with height 800, the red check
        // reads row 300 and the blue check reads row 700.
        int x = at[0] + view.getWidth() / 2;
        assertTrue(near(Color.RED, shot.getPixel(x, at[1] + view.getHeight() / 4)));
        assertTrue(near(Color.BLUE, shot.getPixel(x, at[1] + view.getHeight() * 3 / 4)));
    }

    @Test
    public void screenEngineBoundOnTheMainThreadCountsOnlyOnceConnected() {
        // A binder is registered but the looper has not run yet, so the first bind on the main
        // thread returns false; after idle delivers the connection, the same call returns true.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenService.class),
                Robolectric.setupService(ScreenService.class).onBind(null));
        MediaPermission2 permission = new MediaPermission2(app);
        assertFalse(permission.bind(new PermissionResult(-1, null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(permission.bind(new PermissionResult(-1, null)));
    }

    @Test
    public void screenshotWithoutTheEngineServiceGivesNoFile() {
        // With no binder registered for ScreenService, capture is expected to give no path at all
        // rather than an empty file.
        assertNull(new CaptureRecorder(app, new MediaPermission2(app)).capture());
    }
}
