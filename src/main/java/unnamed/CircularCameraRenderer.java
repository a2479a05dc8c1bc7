/*
 * Gives the parent renderer a closed triangle fan over the unit disc, so the camera texture shows
 * as a circle.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * Draws the camera preview on a disc: a triangle fan around the centre.
 */
public class CircularCameraRenderer extends RectCameraRenderer {

    private static final int SEGMENTS = 72;

    @Override
    protected float[] createShape() {
        // Four floats per vertex (x, y, u, v): the centre, then 73 rim vertices whose last repeats
        // the first.
        float[] shape = new float[(SEGMENTS + 2) * 4];
        shape[0] = 0f;
        shape[1] = 0f;
        shape[2] = 0.5f;
        shape[3] = 0.5f;
        for (int i = 0; i <= SEGMENTS; i++) {
            double angle = 2 * Math.PI * i / SEGMENTS;
            float x = (float) Math.cos(angle);
            float y = (float) Math.sin(angle);
            int at = (i + 1) * 4;
            shape[at] = x;
            shape[at + 1] = y;
            shape[at + 2] = (x + 1f) / 2f;
            // Texture v is flipped: y=1 gives v=0.
            shape[at + 3] = (1f - y) / 2f;
        }
        return shape;
    }

    @Override
    protected int getDrawMode() {
        return GLES20.GL_TRIANGLE_FAN;
    }
}
