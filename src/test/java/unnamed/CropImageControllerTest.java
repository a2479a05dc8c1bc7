/*
 * Checks CropImageController with real bitmaps. A 400x800 image, red above and blue below, is
 * loaded into a 400x400 container with a 200-pixel crop box. The image is then dragged up 100
 * pixels with dispatched touch events and cropped. The crop must be 200x200, blue throughout its
 * middle column, and transparent at a corner pixel.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageControllerTest {

    @Test
    public void cropsTheRegionMovedUnderTheFocusAtTheCropSize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(400, 400));
        // Asks for a 200-pixel crop box; the controller is built over the container it fills.
        CropImageController controller = new CropImageController(activity, container).setCropSize(200, 2);

        // 400x800: red top half, blue bottom half; scaled to 200x400 under a 200 box
        Bitmap image = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // Rows 400 to 799 turn blue. At the half scale described above, the colour boundary lands
        // 200 pixels down the displayed image.
        for (int y = 400; y < 800; y++) for (int x = 0; x < 400; x++) image.setPixel(x, y, Color.BLUE);
        // The container gets its exact 400x400 size before setBitmap; the controller only reports
        // ready after the main looper has been idled.
        layout(container);
        controller.setBitmap(image);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(controller.isReady());

        // drag the image up by 100 px: the blue half comes under the focus
        View imageView = ((FrameLayout) container.getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The image view is the first child of the FrameLayout that the controller puts first in
        // the container. All three events share down time t, and the down at y 300 followed by the
        // move to y 200 drags the image 100 pixels up.
        imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 200, 0));
        imageView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        // Blue at both (100, 20) and (100, 180) shows that after the drag the whole box lies below
        // the colour boundary; the corner at (2, 2) must have alpha 0.
        Bitmap cropped = controller.getCroppedBitmap(0, Color.BLACK);
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(100, 20));
        assertEquals(Color.BLUE, cropped.getPixel(100, 180));
        assertEquals(0, Color.alpha(cropped.getPixel(2, 2)));
    }

    /**
     * Measures and lays out with exact 400-pixel specs, as a window would, so the views get real
     * sizes without a full layout pass.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }
}
