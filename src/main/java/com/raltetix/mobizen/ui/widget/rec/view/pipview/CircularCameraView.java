/*
 * A CameraGLSurfaceView whose one change from its parent is the renderer: createRenderer hands
 * back a CircularCameraRenderer, and every constructor passes its arguments unchanged to the
 * matching parent constructor.
 */
package com.raltetix.mobizen.ui.widget.rec.view.pipview;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CameraPreviewRenderer;
import unnamed.CircularCameraRenderer;

public class CircularCameraView extends CameraGLSurfaceView {

	@Override
    public CameraPreviewRenderer createRenderer() {
        return new CircularCameraRenderer();
    }

    public CircularCameraView(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one Android's layout inflater calls when the view is declared
     * in an XML layout.
     */
    public CircularCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public CircularCameraView(Context context,
			PreviewSizeChangedListener previewSizeChangedListener) {
		super(context, previewSizeChangedListener);
	}
}
