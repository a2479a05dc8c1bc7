/*
 * Opens the front camera, streams its preview into an external OES texture through a
 * SurfaceTexture, and draws that texture on a shape whose vertices and draw mode subclasses may
 * replace. setupPreview opens and configures the camera and starts the preview. Each new frame
 * asks the GL view to render; drawFrame then latches the frame, and draw binds the program,
 * texture and vertex data. initShaders must run before the first draw, and resize keeps the shape
 * square. After release, drawFrame only clears.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

import com.raltetix.mobizen.ui.widget.rec.view.pipview.CameraGLSurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the front camera's preview on a square; the circular renderer changes only the shape.
 */
public class RectCameraRenderer extends CameraPreviewRenderer {

    private Camera camera;
    private Camera.Size previewSize;
    private Camera.ErrorCallback errorCallback;
    private SurfaceTexture surfaceTexture;
    private GLSurfaceView glSurface;
    private int textureId;
    private int program;
    /**
     * Identity from initShaders until resize replaces it with an orthographic projection that
     * keeps the shape square.
     */
    private final float[] mvpMatrix = new float[16];
    private FloatBuffer shapeBuffer;

    /** Vertices as x, y, u, v; drawn with {@link #getDrawMode()}. */
    protected float[] createShape() {
        // Two floats of position and two of texture coordinate per vertex. v is 1 at the bottom
        // vertices and 0 at the top ones, so the texture's first row is drawn at the top. Four
        // vertices as a triangle strip give two triangles covering -1..1 on both axes.
        return new float[]{
                -1f, -1f, 0f, 1f,
                1f, -1f, 1f, 1f,
                -1f, 1f, 0f, 0f,
                1f, 1f, 1f, 0f};
    }

    /**
     * Must suit the vertices from createShape; draw takes the vertex count as the float count
     * divided by 4.
     */
    protected int getDrawMode() {
        return GLES20.GL_TRIANGLE_STRIP;
    }

    @Override
    public void setupPreview(GLSurfaceView glSurface, Display display,
                             CameraGLSurfaceView.PreviewSizeChangedListener listener) {
        // Kept before the camera opens, so onFrameAvailable can ask this view to render.
        this.glSurface = glSurface;
        try {
            camera = Camera.open(findFrontCamera());
            // Only a callback set before setupPreview reaches the camera and the failure path
            // below.
            if (errorCallback != null) camera.setErrorCallback(errorCallback);
            Camera.Parameters parameters = camera.getParameters();
            Point point = new Point();
            display.getRealSize(point);
            // If no size results, the camera keeps its own preview size and the listener is not
            // told.
            previewSize = resolvePreviewSize(previewSize, parameters, point);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
                listener.onPreviewSizeChanged(previewSize.width, previewSize.height);
            }
            camera.setDisplayOrientation(displayOrientation(display));

            // GLES calls here need a GL context current on the calling thread.
            textureId = createOesTexture();
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure releases whatever was opened so far and reports CAMERA_ERROR_UNKNOWN
            // with a null camera.
            Logger2.error(e);
            release();
            if (errorCallback != null) errorCallback.onError(Camera.CAMERA_ERROR_UNKNOWN, null);
        }
    }

    /**
     * Returns the first front-facing id. With no front camera it returns 0, the first camera
     * whatever its facing.
     */
    private int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        return 0;
    }

    private int displayOrientation(Display display) {
        int degrees;
        switch (display.getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0; break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findFrontCamera(), info);
        // front camera: mirror, as the camera docs compute it
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: sensor orientation 270 and display rotation 90 give (360 - 360 % 360) % 360
            // = 0. A back camera at 90 with rotation 0 would give 90 from the line below.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Camera frames from a SurfaceTexture can only be sampled through the external OES target.
     * External textures allow only clamp-to-edge wrapping.
     */
    private int createOesTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    @Override
    public void setErrorCallback(Camera.ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Each new camera frame asks the view to render again; before setupPreview it is ignored.
        if (glSurface != null) glSurface.requestRender();
    }

    @Override
    public void drawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Before setup or after release, only a transparent frame is drawn.
        if (surfaceTexture == null) return;
        // Latches the newest camera frame into the OES texture. This needs the GL context current
        // on this thread.
        surfaceTexture.updateTexImage();
        draw(mvpMatrix);
    }

    @Override
    public void initShaders() {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, getVertexShaderCode());
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, getFragmentShaderCode());
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        float[] shape = createShape();
        // Four bytes per float. A direct buffer in native order is what glVertexAttribPointer
        // reads from client memory.
        shapeBuffer = ByteBuffer.allocateDirect(shape.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        shapeBuffer.put(shape).position(0);
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    private static int loadShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void draw(float[] mvpMatrix) {
        GLES20.glUseProgram(program);
        // These names must match the attributes and uniform in the shader code.
        int position = GLES20.glGetAttribLocation(program, "vPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "vTexCoord");
        int matrix = GLES20.glGetUniformLocation(program, "uMVPMatrix");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        shapeBuffer.position(0);
        // A stride of 16 bytes is one vertex of four floats; position is read from float 0.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, shapeBuffer);
        GLES20.glEnableVertexAttribArray(position);
        // Texture coordinates start at float 2 of each vertex.
        shapeBuffer.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, shapeBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(matrix, 1, false, mvpMatrix, 0);

        // The default square gives 16 / 4 = 4 vertices.
        GLES20.glDrawArrays(getDrawMode(), 0, shapeBuffer.capacity() / 4);

        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    @Override
    public void resize(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // keeps the shape square inside a view of any ratio
        float ratio = height == 0 ? 1f : (float) width / height;
        // Example: a 1080x540 view gives ratio 2 and x from -2 to 2, so the -1..1 shape covers 540
        // px in both directions.
        if (ratio >= 1f) {
            Matrix.orthoM(mvpMatrix, 0, -ratio, ratio, -1f, 1f, -1f, 1f);
        } else {
            Matrix.orthoM(mvpMatrix, 0, -1f, 1f, -1f / ratio, 1f / ratio, -1f, 1f);
        }
    }

    @Override
    public synchronized void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public Camera.Size getPreviewSize() {
        return previewSize;
    }
}
