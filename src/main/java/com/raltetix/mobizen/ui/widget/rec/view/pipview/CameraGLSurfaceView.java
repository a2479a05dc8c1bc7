/*
 * Acts as its own GLSurfaceView.Renderer and hands each GL callback to the CameraPreviewRenderer
 * that the subclass builds in the constructor. Creating the surface sets up the shaders and the
 * preview, a size change resizes, and each frame is drawn by the renderer. Frames are drawn on
 * demand (RENDERMODE_WHEN_DIRTY), not continuously. A size listener passed to the three-argument
 * constructor is reached through a wrapper, so it may be left null.
 */
package com.raltetix.mobizen.ui.widget.rec.view.pipview;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.CameraPreviewRenderer;

/**
 * GL surface that shows the camera preview of the PiP window. Subclasses choose the shape by the
 * renderer they create.
 */
public abstract class CameraGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public interface PreviewSizeChangedListener {
        void onPreviewSizeChanged(int width, int height);
    }

    private final CameraPreviewRenderer renderer;
    private PreviewSizeChangedListener previewSizeChangedListener;

    public abstract CameraPreviewRenderer createRenderer();

    public CameraGLSurfaceView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The abstract createRenderer runs here, before any subclass field initializer or
        // constructor body, so it must not rely on the subclass's own fields.
        renderer = createRenderer();
        // GLSurfaceView needs the client version before setRenderer, and setRenderMode only after
        // it, so these three calls must stay in this order.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public CameraGLSurfaceView(Context context, PreviewSizeChangedListener previewSizeChangedListener) {
        this(context, (AttributeSet) null);
        // This is set after the chained constructor has already installed the renderer; the
        // wrapper in onSurfaceCreated reads the field when the size changes, so it sees this
        // value.
        this.previewSizeChangedListener = previewSizeChangedListener;
    }

    public CameraPreviewRenderer getRenderer() {
        return renderer;
    }

    public void setErrorCallback(Camera.ErrorCallback errorCallback) {
        renderer.setErrorCallback(errorCallback);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.initShaders();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        renderer.setupPreview(this, wm.getDefaultDisplay(), new PreviewSizeChangedListener() {
            @Override
            public void onPreviewSizeChanged(int width, int height) {
                if (previewSizeChangedListener != null) {
                    previewSizeChangedListener.onPreviewSizeChanged(width, height);
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.resize(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        renderer.drawFrame();
    }

    @Override
    public void onPause() {
        // the camera is given back before the GL thread pauses
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Queued to the GL thread, so it runs there after any events already queued.
                renderer.release();
            }
        });
        super.onPause();
    }
}
