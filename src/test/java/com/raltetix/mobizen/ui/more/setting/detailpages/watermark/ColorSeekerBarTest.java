/*
 * Checks, under Robolectric with native graphics, that a ColorSeekerBar laid out at 1060 by 80
 * pixels reports a maximum of 259, shows white before any progress is chosen, and reports magenta
 * once its progress is set to 44.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorSeekerBarTest {

    @Test
    public void startsOnWhiteAndPicksTheRampColourOfTheProgress() {
        ColorSeekerBar bar = new ColorSeekerBar(RuntimeEnvironment.getApplication());
        // The white asserted below is read after this start progress of -1 is set and before any
        // other progress is given.
        bar.setStartProgress(-1);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1060, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1060, 80);
        // Measure, layout and one draw all run before the assertions, so the bar has a size and
        // has drawn once when its max and colour are read.
        bar.draw(new Canvas(Bitmap.createBitmap(1060, 80, Bitmap.Config.ARGB_8888)));

        assertEquals(259, bar.getMax());
        assertEquals(Color.WHITE, bar.getSeekColorBackgrount());
        bar.setProgress(1 + 43);
        assertEquals(Color.rgb(255, 0, 255), bar.getSeekColorBackgrount());
    }
}
