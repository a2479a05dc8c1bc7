/*
 * Same shape as the circular view beside it, but createRenderer returns a new RectCameraRenderer,
 * and the constructors only forward to CameraGLSurfaceView.
 */
package com.raltetix.mobizen.ui.widget.rec.view.pipview;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CameraPreviewRenderer;
import unnamed.RectCameraRenderer;

public class RectCameraView extends CameraGLSurfaceView {

    @Override
    public CameraPreviewRenderer createRenderer() {
        // A new renderer object is built on every call; this view caches nothing.
        return new RectCameraRenderer();
    }

    public RectCameraView(Context context) {
        super(context);
    }

    public RectCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public RectCameraView(Context context,
			PreviewSizeChangedListener previewSizeChangedListener) {
		super(context, previewSizeChangedListener);
	}
}
