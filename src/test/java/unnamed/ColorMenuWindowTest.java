/*
 * Checks that ColorMenuWindow, built over a stub DrawingWindowView, passes a tapped swatch's
 * colour to the DrawingView's paint, updates which swatch is selected and then closes itself. The
 * stub hands back fixed views and a fixed position, and counts its handleHide calls.
 */
package unnamed;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.mobizen.ui.widget.drawing.view.DrawingView;
import com.raltetix.mvagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorMenuWindowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DrawingView drawingView = new DrawingView(app);
    private final ImageView colorButton = new ImageView(app);
    /**
     * Counts calls to the stub's handleHide; exactly one is expected once a colour has been
     * picked.
     */
    private int hides = 0;

    private final DrawingWindowView drawing = new DrawingWindowView() {
        public ConstraintLayout getLayoutDrawingMenu() { return new ConstraintLayout(app); }
        public Point getPosition() { return new Point(10, 500); }
        public DrawingView getDrawingView() { return drawingView; }
        public ImageView getColorMenuButton() { return colorButton; }
        public boolean onTouch(View v, MotionEvent event) { return false; }
        public void handleHide() { hides++; }
    };

    @Test
    public void pickedColourGoesToThePenAndClosesTheMenu() {
        // The lambda supplies a 1080x1920 screen size. Straight after construction the pen already
        // holds #f42440.
        ColorMenuWindow window = new ColorMenuWindow(app, () -> new Point(1080, 1920), drawing);
        assertEquals(Color.parseColor("#f42440"), drawingView.getPaintColor());

        window.showAt(10, 500);
        assertTrue(window.isShowing());
        assertTrue(window.isShowColorMenu());
        // Clicking swatch T3 should set the pen to #6bdd8f, mark T3 selected, clear V3's selection
        // and close the menu.
        window.getView().findViewById(R.id.T3).performClick();
        // Advances the main looper clock by 500 ms, so that delayed work posted by the click runs
        // before the checks.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals(Color.parseColor("#6bdd8f"), drawingView.getPaintColor());
        assertTrue(window.getView().findViewById(R.id.T3).isSelected());
        assertFalse(window.getView().findViewById(R.id.V3).isSelected());
        assertFalse(window.isShowColorMenu());
        assertFalse(window.isShowing());
        assertEquals(1, hides);
    }
}
