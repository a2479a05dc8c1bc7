/*
 * Tests of the camera preview helper and the loading view. The first test connects Robolectric's
 * shadow camera to CameraPreview, feeds blank NV21 frames for about a second of real time, and
 * checks that frames are passed on only while capture is on and at a throttled rate, that
 * GifStorage encodes each delivered frame, and that the GIF is turned upright. The second test
 * checks that LoadingEyes builds its child only when made visible and builds a new one for each
 * run.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltetix.mobizen.ui.more.media.common.view.LoadingEyes;
import com.raltetix.mvagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPreviewTest {

    @Test
    public void cameraFramesReachTheGifEncoderAtTheThrottledRate() throws Exception {
        // A back camera mounted at 90 degrees is registered as camera 0, the value getCameraDegree
        // must report.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Activity activity = Robolectric.setupActivity(Activity.class);
        SurfaceView surfaceView = new SurfaceView(activity);
        RelativeLayout layout = new RelativeLayout(activity);
        // -1 is MATCH_PARENT, so the surface fills the layout.
        layout.addView(surfaceView, new RelativeLayout.LayoutParams(-1, -1));
        activity.setContentView(layout);

        CameraPreview preview = new CameraPreview(activity);
        preview.setSurfaceView(surfaceView);
        preview.setBottomLayoutResizer(height -> { });
        final GifStorage gif = GifStorage.getInstance(activity);
        // GifStorage is a shared instance, so it is reset to drop state left by earlier tests.
        gif.reset();
        // A one-element array lets the anonymous listener count frames.
        final int[] delivered = {0};
        preview.setFrameListener(new CameraPreview.FrameListener() {
            @Override
            public void onFrame(Bitmap bmp) {
                delivered[0]++;
                SystemClock.sleep(GifStorage.STEP_MS); // each frame in its own 50 ms step
                gif.addFrame(bmp);
            }
        });
        // Reporting a 640 by 480 surface change makes the preview open the camera and start
        // previewing.
        shadowOf(surfaceView).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        // The camera is a private field, read through reflection.
        Camera camera = ReflectionHelpers.getField(preview, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, preview.getCameraDegree());

        // The recorder receives the written GIF's path; await blocks until it arrives.
        GifStorageTest.Recorder recorder = new GifStorageTest.Recorder();
        gif.start(new Rect2(0, 0, preview.getPreviewWidth(), preview.getPreviewHeight()), preview.getCameraDegree(), recorder);
        // NV21 needs width times height times 3/2 bytes; for 640 by 480 that is 460800.
        byte[] nv21 = new byte[preview.getPreviewWidth() * preview.getPreviewHeight() * 3 / 2];
        shadowOf(camera).invokePreviewCallback(nv21); // not capturing yet: dropped
        assertEquals(0, delivered[0]);

        // Frames are offered about every 5 ms for one second, around 200 at most, far more than
        // the throttle lets through.
        preview.startFrameCapture();
        long begin = System.nanoTime();
        int offered = 0;
        while (System.nanoTime() - begin < 1_000_000_000L) {
            shadowOf(camera).invokePreviewCallback(nv21);
            offered++;
            Thread.sleep(5);
        }
        preview.stopFrameCapture();
        // This frame arrives after capture stopped and must not be delivered.
        shadowOf(camera).invokePreviewCallback(nv21);
        gif.stop();

        // 15 fps for about a second, with the throttle's start-up slack
        double seconds = (System.nanoTime() - begin) / 1e9;
        // At 15 fps for 1.0 s, at most 19 frames may arrive, and at least 8 must.
        assertTrue(delivered[0] + " of " + offered, delivered[0] >= 8 && delivered[0] <= 15 * seconds + 4);
        assertTrue(offered > delivered[0] * 2);
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(recorder.await()))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            // getNumImages(true) reads the whole file, so the count includes every frame written.
            assertEquals(delivered[0], reader.getNumImages(true));
            // the landscape preview is turned upright
            assertEquals(preview.getPreviewHeight(), reader.getWidth(0));
            assertEquals(preview.getPreviewWidth(), reader.getHeight(0));
        }
        preview.release();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void loadingEyesSpinOnlyWhileVisible() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingEyes eyes = new LoadingEyes(activity);
        // No children until the view is made visible.
        assertEquals(0, eyes.getChildCount());
        eyes.setVisibility(View.VISIBLE);
        View first = eyes.getChildAt(0);
        assertTrue(first.findViewById(R.id.Z8) != null && first.findViewById(R.id.b9) != null);
        eyes.setVisibility(View.VISIBLE); // already spinning: same eyes
        assertTrue(first == eyes.getChildAt(0));
        eyes.setVisibility(View.GONE);
        eyes.setVisibility(View.VISIBLE); // a new run builds new eyes
        // After GONE and then VISIBLE there is still one child, but a new instance.
        assertEquals(1, eyes.getChildCount());
        assertTrue(first != eyes.getChildAt(0));
    }
}
