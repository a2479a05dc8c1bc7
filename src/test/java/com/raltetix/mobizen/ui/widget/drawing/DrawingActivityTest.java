/*
 * Drives DrawingActivity under Robolectric with native graphics. The test opens the colour menu,
 * picks the green swatch, draws a horizontal stroke by dispatching touch events to the drawing
 * view, reads pixels from a bitmap that view is drawn into, then taps close. Each click that
 * changes the menu's visibility is followed by idling the main looper, so posted work has run
 * before the visibility is checked.
 */
package com.raltetix.mobizen.ui.widget.drawing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raltetix.mvagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

    @Test
    public void drawsAStrokeInTheChosenColourAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawingActivity.class)
                .putExtra(DrawingActivity.EXTRA_IS_CLEAR, true);
        // setup() takes the activity through create, start and resume, so its views exist for the
        // lookups below.
        DrawingActivity activity = Robolectric.buildActivity(DrawingActivity.class, intent).setup().get();

        // The colour menu's id comes from the com.raltetix.mvagent.cn R class, while the button
        // ids come from com.raltetix.mvagent.R.
        View colorMenu = activity.findViewById(com.raltetix.mvagent.cn.R.id.layout_color_menu);
        activity.findViewById(R.id.drawing_color_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, colorMenu.getVisibility());
        activity.findViewById(R.id.T3).performClick(); // green
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, colorMenu.getVisibility());

        View drawingView = activity.findViewById(R.id.drawing_view);
        long t = SystemClock.uptimeMillis();
        // The stroke runs along y = 200 from x = 40 to x = 160, so x = 100 lies on it; all three
        // events share one down time and form a single gesture.
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 200, 0));
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, 200, 0));
        drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, 200, 0));
        Bitmap shot = Bitmap.createBitmap(drawingView.getWidth(), drawingView.getHeight(), Bitmap.Config.ARGB_8888);
        drawingView.draw(new Canvas(shot));
        // The pixel at (100, 200) is mid-stroke and must be the swatch colour; the one 60 pixels
        // below is off the stroke and must stay fully transparent.
        assertEquals(Color.parseColor("#6bdd8f"), shot.getPixel(100, 200));
        assertEquals(0, Color.alpha(shot.getPixel(100, 260)));

        activity.findViewById(R.id.drawing_close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
