/*
 * Base for a camera preview renderer that also listens for SurfaceTexture frames. It carries GLSL
 * sources that draw an external camera texture through an MVP matrix and leaves setup, drawing,
 * resizing and release to subclasses. It also picks a preview size from the camera's supported
 * list: resolvePreviewSize calls selectPreviewSize, which calls getOptimalPreviewSize.
 */
package unnamed

import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.view.Display
import com.raltetix.mobizen.ui.widget.rec.view.pipview.CameraGLSurfaceView
import javax.microedition.khronos.opengles.GL10
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class CameraPreviewRenderer : SurfaceTexture.OnFrameAvailableListener {

    /**
     * The vertex stage passes each texture coordinate through unchanged and places each vertex by
     * uMVPMatrix, the matrix given to draw.
     */
    val vertexShaderCode = "" +
            "uniform mat4 uMVPMatrix;" +
            "attribute vec4 vPosition;" +
            "attribute vec2 vTexCoord;\n" +
            "varying vec2 texCoord;\n" +
            "void main() {" +
            "  texCoord = vTexCoord;\n" +
            "  gl_Position = uMVPMatrix * vPosition;" +
            "}"
    /**
     * samplerExternalOES needs the OES extension line; it samples the external texture a
     * SurfaceTexture fills, which a plain sampler2D cannot read.
     */
    val fragmentShaderCode = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "varying vec2 texCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture,texCoord);\n" +
            "}"

    abstract fun setupPreview(
        glSurface: GLSurfaceView,
        display: Display,
        listener: CameraGLSurfaceView.PreviewSizeChangedListener
    )

    abstract fun setErrorCallback(errorCallback: Camera.ErrorCallback)
    abstract fun drawFrame()
    abstract fun initShaders()
    abstract fun draw(mvpMatrix: FloatArray)
    abstract fun release()
    abstract fun resize(unused: GL10, width: Int, height: Int)

    abstract fun getPreviewSize(): Camera.Size?

    private fun getOptimalPreviewSize(sizes: List<Camera.Size>, width: Int, height: Int): Camera.Size? {
        max(width, height)
        min(width, height)
        var optimalSize: Camera.Size? = null
        // Starting at 0.0 lets the test below pass only for diff 0. For example, 640x480, 720x720
        // and 1080x1080 give 1080x1080, chosen by the larger width plus height.
        var minDiff = 0.0

        // Only sizes with an exact 1:1 aspect ratio qualify here; the largest one wins
        for (size in sizes) {
            Logger2.e("getOptimalPreviewSize : " + size.width + " : " + size.height)
            val ratio = size.width.toDouble() / size.height
            val diff = if (ratio >= 1.0) ratio - 1 else 1 - ratio
            if (minDiff >= diff) {
                if (optimalSize == null || size.width + size.height > optimalSize.width + optimalSize.height) {
                    optimalSize = size
                }
                minDiff = diff
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // The fallback picks the size whose height is nearest the given height and keeps the
            // first one on ties. For example, height 720 among 480, 720 and 1080 gives 720. The
            // result is null only when sizes is empty.
            minDiff = Double.MAX_VALUE
            for (size in sizes) {
                if (abs(size.height - height) < minDiff) {
                    optimalSize = size
                    minDiff = abs(size.height - height).toDouble()
                }
            }
        }
        return optimalSize
    }

    /**
     * Locks on this renderer so concurrent callers choose a size one at a time.
     */
    @Synchronized
    fun selectPreviewSize(parameters: Camera.Parameters?, point: Point): Camera.Size? {
        if (parameters == null) {
            return null
        }

        if (parameters.supportedPreviewSizes.isNotEmpty()) {
            val sizes = parameters.supportedPreviewSizes
            // The list is non-empty here, so the fallback always finds a size and the !! holds.
            val preivewSize = getOptimalPreviewSize(sizes, point.x, point.y)!!
            Logger2.e("preivewSize " + preivewSize.width + "/" + preivewSize.height)
            return preivewSize
        }

        return null
    }


    fun resolvePreviewSize(
        current: Camera.Size?,
        param: Camera.Parameters,
        point: Point
    ): Camera.Size? {
        val candidate = selectPreviewSize(param, point)
        // Keeps current when its area equals the candidate's, as with 1280x720 against 720x1280
        // (both 921600 pixels). Otherwise, or when current is null, it returns the candidate.
        val currentArea = current?.let {
            it.width * it.height == candidate?.width!! * candidate.height
        } ?: false
        return if (currentArea) current else candidate
    }


}
