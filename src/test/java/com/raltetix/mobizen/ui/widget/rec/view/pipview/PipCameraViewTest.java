/*
 * Builds the circular and the rectangular camera view with one shared preview-size listener. It
 * checks that each view creates its own renderer class and that the circular one renders only when
 * dirty.
 */
package com.raltetix.mobizen.ui.widget.rec.view.pipview;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CircularCameraRenderer;
import unnamed.RectCameraRenderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PipCameraViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachShapeBuildsItsViewWithItsRenderer() {
        // A two-slot array lets the lambda store the width and height, because any local the
        // lambda captures must be effectively final.
        final int[] size = new int[2];
        CameraGLSurfaceView.PreviewSizeChangedListener listener = (w, h) -> { size[0] = w; size[1] = h; };

        CameraGLSurfaceView circle = new CircularCameraView(app, listener);
        CameraGLSurfaceView rect = new RectCameraView(app, listener);

        assertSame(CircularCameraRenderer.class, circle.getRenderer().getClass());
        assertSame(RectCameraRenderer.class, rect.getRenderer().getClass());
        assertEquals(CameraGLSurfaceView.RENDERMODE_WHEN_DIRTY, circle.getRenderMode());
    }
}
