package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.os.Looper;
import android.view.Surface;

import com.raltetix.srn30.ScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screenshot through the record API: one frame of the screen engine's display saved as PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> saved = new CopyOnWriteArrayList<>();

    @Test
    public void captureSavesWhatTheScreenShows() throws Exception {
        ScreenService engine = RecordSessionTest.registerServices(app);
        RecordApi api = RecordSessionTest.Client.bind(app).api;
        api.setStateCallback(new RecordApi.StateCallback.Adapter() {
            @Override
            public void onCaptured(String imageFile) {
                saved.add(imageFile);
            }
        });

        api.capture();
        // The screen shows red on the engine's display.
        Field field = ScreenService.class.getDeclaredField("display");
        field.setAccessible(true);
        long start = System.currentTimeMillis();
        while (field.get(engine) == null) {
            assertTrue(System.currentTimeMillis() - start < 10000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Surface screen = ((VirtualDisplay) field.get(engine)).getSurface();
        Canvas canvas = screen.lockHardwareCanvas();
        canvas.drawColor(Color.RED);
        screen.unlockCanvasAndPost(canvas);

        while (saved.isEmpty()) {
            assertTrue(System.currentTimeMillis() - start < 10000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        byte[] png = java.nio.file.Files.readAllBytes(new java.io.File(saved.get(0)).toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }
}
