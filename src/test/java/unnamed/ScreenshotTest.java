/*
 * Takes a screenshot through the bound record API while an activity shows a red view. It then
 * checks the saved JPEG's pixels, the capture-complete notification, and that the photo page lists
 * the new file. awaitCapture installs a callback that collects captured paths, runs the given
 * action and polls until a path arrives. The test reuses RecordSessionTest's service registration
 * and client binding, and MediaPagesTest's media-store provider and page helpers.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.raltetix.mobizen.ui.more.MediaPagesTest;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.widget.rec.service.WidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screenshot through the record API: what the screen shows saved as JPEG, its notification, the photo page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs what takes the screenshot and waits for the record API's file, in the screenshots folder. */
    static File awaitCapture(RecordApi api, Runnable capture) throws InterruptedException {
        List<String> saved = new CopyOnWriteArrayList<>();
        // The callback is installed before capture runs, so a path reported during or right after
        // the capture is not missed.
        api.setStateCallback(new RecordApi.StateCallback.Adapter() {
            @Override
            public void onCaptured(String imageFile) {
                saved.add(imageFile);
            }
        });
        capture.run();
        long start = System.currentTimeMillis();
        while (saved.isEmpty()) {
            // Fails after 10 seconds without a captured path; idle delivers main-thread work and
            // the sleep lets other threads run.
            assertTrue(System.currentTimeMillis() - start < 10000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        File file = new File(saved.get(0));
        // The file must sit directly in the external screenshots folder that StoragePaths reports
        // for true.
        assertEquals(new File(StoragePaths.getInstance().getExternalScreenshotsPath(true)), file.getParentFile());
        return file;
    }

    @Test
    public void captureSavesWhatTheScreenShowsAndPostsItsNotification() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View red = new View(activity);
        red.setBackgroundColor(Color.RED);
        activity.setContentView(red);
        RecordSessionTest.registerServices(app);
        Robolectric.buildService(WidgetService.class).create();
        RecordApi api = RecordSessionTest.Client.bind(app).api;

        File file = awaitCapture(api, api::capture);
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        int[] at = new int[2];
        red.getLocationOnScreen(at);
        // Samples the middle of the red view, adding the view's on-screen offset because
        // getLocationOnScreen gives screen coordinates.
        int pixel = picture.getPixel(at[0] + red.getWidth() / 2, at[1] + red.getHeight() / 2);
        // JPEG compression shifts colours slightly, so the check accepts near-red instead of
        // exactly 255, 0, 0.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(IRecordNotification.ID_COMPLETE_CAPTURE));

        // the device's media store indexes what the app had scanned; the photo page lists it
        MediaPagesTest.MediaStoreRows store = Robolectric.setupContentProvider(MediaPagesTest.MediaStoreRows.class, "media");
        // Each path the app passed to the media scanner is added to the provider registered under
        // the media authority, as the device's store would index it.
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) store.add(new File(path), 1, 0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoListFragment photos = MediaPagesTest.page(Robolectric.buildActivity(MoreActivity.class).setup().get(), PhotoListFragment.class);
        // settle polls the condition, and the assert after it still fails with a clear message if
        // the name never appears.
        MediaPagesTest.settle(() -> MediaPagesTest.files(photos).contains(file.getName()));
        assertTrue(MediaPagesTest.files(photos).contains(file.getName()));
    }
}
