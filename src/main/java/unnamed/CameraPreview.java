/*
 * Shows a live android.hardware.Camera preview on a SurfaceView and, while frame capture is
 * switched on, converts each NV21 preview frame to an ARGB bitmap with RenderScript and passes it
 * to a FrameListener. setSurfaceView registers a callback: surfaceChanged marks the surface ready
 * and calls startPreview, which calls openCamera and then sets display orientation and parameters
 * and starts the preview. surfaceDestroyed releases the camera and saves the current facing into
 * cameraConfig. The RenderScript context and script live until release, while the two allocations
 * are rebuilt for each opened camera and freed in releaseCamera. setSurfaceView and
 * setBottomLayoutResizer must be called before a preview size is chosen, because findClosestSize
 * uses both.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.raltetix.mvagent.R;

import java.io.IOException;
import java.util.List;

public class CameraPreview {

	private static final int THROTTLE_LIMIT_FPS = 20;
	private static final int BASE_FPS = 15;

	private Camera camera = null;
	/**
	 * Set in startPreview before setup and cleared on setup failure or in releaseCamera;
	 * stopPreview, startIfIdle and switchCamera act according to it.
	 */
	private boolean previewing = false;
	/**
	 * Starts as the back camera, switches to front in the constructor if cameraConfig says so, and
	 * openCamera switches it to front when the back camera fails to open.
	 */
	private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

	private SurfaceView  cameraSurfaceView = null;
	private SurfaceHolder surfaceHolder = null;
	private Context context = null;
	/**
	 * Null until openCamera picks a size, so getPreviewWidth and getPreviewHeight need a prior
	 * successful open; the frame callback sizes its bitmap from it to match rgbaAllocation.
	 */
	private Rect2 previewRect = null;
	/**
	 * A 180 degree rotation, applied only to frames from the front camera.
	 */
	private Matrix flipMatrix = null;

	private RenderScript renderScript = null;
	private ScriptIntrinsicYuvToRGB yuvToRgbScript = null;
	private Allocation yuvAllocation = null;
	private Allocation rgbaAllocation = null;
	private Camera.Parameters cameraParameters = null;

	private boolean surfaceReady = false;
	private LanguageChangeEvent cameraConfig = null;
	/**
	 * findClosestSize calls this without a null check whenever it finds a size, so it must be set
	 * before the preview starts.
	 */
	private SurfaceHeightListener bottomLayoutResizer = null;

	private FpsController throttle = new FpsController();

	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		// surfaceReady is set before startPreview because startPreview starts the preview only
		// when the flag is true.
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			surfaceReady = true;
			startPreview();
			Logger2.debug("surfaceChanged : " + width +" , "+height);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Logger2.debug("surfaceCreated");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The facing is stored after release so a new CameraPreview, whose constructor reads
			// cameraConfig, opens the same camera again.
			releaseCamera();
			surfaceReady = false;
			if (cameraConfig != null)
			cameraConfig.setBackCamera(getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_BACK);
		}
	};

	private int displayOrientation = 0;

	private boolean paused = false;

	private FrameListener frameListener = null;

	public interface FrameListener {
		void onFrame(Bitmap bmp);
	}

	public interface SurfaceHeightListener {
		void onSurfaceHeightChanged(int height);
	}

	public CameraPreview(Context context) {
		this.context = context;
		throttle.setup(new FpsController.FrameThrottle(2, THROTTLE_LIMIT_FPS),
				BASE_FPS);

		this.renderScript = RenderScript.create(context);
		this.yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(this.renderScript,
				Element.U8_4(this.renderScript));

		// cameraConfig is used without a null check here, so ServiceLocator must supply a
		// LanguageChangeEvent before construction.
		this.cameraConfig = ServiceLocator.get(context, LanguageChangeEvent.class);
		if (!this.cameraConfig.isBackCamera()) {
			this.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		}

	}

	/**
	 * Returns the chosen size and also writes it into params, so it reaches the camera only when
	 * startPreview later calls setParameters with cameraParameters.
	 */
	private Camera.Size selectPreviewSize(Camera.Parameters params) throws NullPointerException {
		Camera.Size previewSize;

		Logger2.info("<<picture>> "+"W:"+params.getPictureSize().width+" H:"+params.getPictureSize().height);
		Logger2.info("<<preview>> "+"W:"+params.getPreviewSize().width+" H:"+params.getPreviewSize().height);

		Point pictureRatio = computeAspectRatio(params.getPictureSize().width, params.getPictureSize().height);

		Logger2.debug("result pictureRatio - " + pictureRatio.x + ":" + pictureRatio.y);

		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenWidth = size.x;
		int screenHeight = size.y;

		Logger2.debug("real size - " + screenWidth + "/" + screenHeight);

		// Using the longer side as width gives the landscape ratio, e.g. a 720x1280 portrait
		// display becomes 1280x720, ratio 16:9.
		if (screenWidth < screenHeight) {
			// swap
			int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}

		Point realScreenRatio = computeAspectRatio(screenWidth, screenHeight);
		Logger2.debug("result screen Ratio - " + realScreenRatio.x + ":" + realScreenRatio.y);

		List<Camera.Size> sizeList = params.getSupportedPreviewSizes();
		previewSize = findClosestSize(sizeList, realScreenRatio, realScreenRatio, screenHeight);
		if ( previewSize == null ) {
			previewSize = findClosestSize(sizeList, pictureRatio, realScreenRatio, screenHeight);
		}

		if (previewSize != null) {
			params.setPreviewSize(previewSize.width, previewSize.height);
		}


		return previewSize;
	}

	/**
	 * Walks the supported sizes in list order. The first size whose reduced ratio is exactly 4:3
	 * wins at once, even if an earlier one was closer; otherwise it keeps the size whose
	 * width/height ratio is nearest the screen's. Each time a new size is chosen, the surface
	 * view's layout height is set to height / y * x.
	 */
	private Camera.Size findClosestSize(List<Camera.Size> sizes, Point base, Point realScreen, int height) {

		float ratioDiff = Float.MAX_VALUE;
		int previewBottomLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.preview_bottom_layout_height);

		Camera.Size targetSize = null;
		for (Camera.Size size : sizes) {

			Point targetRatio = computeAspectRatio(size.width, size.height);
			// a 4:3 size is taken right away
			if (targetRatio.x == 4 && targetRatio.y == 3) {
				targetSize = size;

				RelativeLayout.LayoutParams surfaceParams = (RelativeLayout.LayoutParams)cameraSurfaceView.getLayoutParams();

				// Integer division happens before the multiply: with height 1080 and ratio 4:3,
				// 1080 / 3 * 4 = 1440.
				surfaceParams.height = height / targetRatio.y * targetRatio.x;

				break;
			}
			try {
			// Example: a 16:9 screen gives 1.778, a 5:3 size gives 1.667, a difference of 0.111;
			// the smallest difference seen so far wins.
			float compareRatio = (float) realScreen.x / realScreen.y;
				float originalRatio = (float) targetRatio.x / targetRatio.y;
				float newRatio = Math.abs(compareRatio - originalRatio);

				if (newRatio < ratioDiff) {

					try {
						RelativeLayout.LayoutParams surfaceParams = (RelativeLayout.LayoutParams) cameraSurfaceView.getLayoutParams();

						surfaceParams.height = height / targetRatio.y * targetRatio.x;

						Logger2.debug("result previewRatio - "+ targetRatio.x+":"+targetRatio.y);
						Logger2.debug("result previewSize - "+surfaceParams.height+"/"+size.width+":"+size.height);

					} catch (ArithmeticException e) {
					}

					ratioDiff = newRatio;
					targetSize = size;

				}
			} catch (ArithmeticException e) {
			}
		}

		// The listener gets the preview_bottom_layout_height dimension, not the height computed
		// above.
		if ( targetSize != null ) {
			this.bottomLayoutResizer.onSurfaceHeightChanged(previewBottomLayoutHeight);
		}

		return targetSize;
	}

	/**
	 * Reduces width:height by their greatest common divisor, found with Euclid's algorithm: a
	 * starts as the smaller side and b as the larger, and the first modulo swaps them.
	 */
	private Point computeAspectRatio(int width, int height) {

		// find gcd
		int temp, a, b;
		if (width < height) {
			a = width;
			b = height;
		} else {
			a = height;
			b = width;
		}

		// Trace for 1920x1080: remainders 1080, 840, 240, 120, 0 leave b = 120, giving 16:9. A
		// zero side makes the other side the divisor, and two zero sides throw ArithmeticException
		// from the modulo.
		while (true) {

			temp = a % b;

			if (temp == 0) {
				break;
			}
			a = b;
			b = temp;
		}

		int widthRatio = width / b;
		int heightRatio = height / b;


		return new Point(widthRatio, heightRatio);
	}

	/**
	 * Frees any open camera and the old allocations first, then opens the camera, picks a preview
	 * size and builds the two RenderScript allocations for that size. Returns false when no
	 * parameters or no size are available.
	 */
	private boolean openCamera(int id) {
		releaseCamera();

		// releaseCamera has freed any open camera, so a new one is opened here.
		synchronized (this) {
			int cameraIdLocal = id;
			if (camera == null) {
				try {
					// If the back camera fails to open, cameraId is switched to front so later
					// frame handling and getCameraFacing match; a failure on this second open
					// propagates out of the method.
					camera = Camera.open(cameraIdLocal);

				} catch (RuntimeException e) {
					// try other camera
					if (cameraIdLocal == Camera.CameraInfo.CAMERA_FACING_BACK) {
						this.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
						cameraIdLocal = this.cameraId;
					}

					camera = Camera.open(cameraIdLocal);
				}
			}

			if (camera == null) {
				return false;
			}

			this.cameraParameters = camera.getParameters();
			if(this.cameraParameters == null){
				return false;
			}
		}

		Logger2.debug("cameraSurfaceView.getWidth() : " + cameraSurfaceView.getWidth() + "/" + cameraSurfaceView.getHeight());

		Camera.Size previewSize = this.selectPreviewSize(this.cameraParameters);
		if (previewSize == null) {
			return false;
		}

		int width = previewSize.width;
		int height = previewSize.height;

		this.previewRect = new Rect2(0, 0, width, height);
		this.flipMatrix = new Matrix();
		this.flipMatrix.postRotate(180);

		// NV21 frame: width * height luma bytes plus half as many chroma bytes
		int size = width * height;
		// For 640x480 this is 307200 + 153600 = 460800 bytes.
		int bufferSize = size * 3 / 2;

		if (this.yuvAllocation != null) {
			this.yuvAllocation.destroy();
			this.rgbaAllocation.destroy();
		}

		// A flat byte allocation exactly one frame long, so copyFrom(data) in the preview callback
		// fills it from the preview buffer; it becomes the conversion script's input.
		Type.Builder builder = new Type.Builder(this.renderScript, Element.U8(this.renderScript)).setX(bufferSize);
		this.yuvAllocation = Allocation.createTyped(this.renderScript, builder.create(), Allocation.USAGE_SCRIPT);
		this.yuvToRgbScript.setInput(this.yuvAllocation);


		// The output is width by height RGBA, matching the ARGB_8888 bitmap that copyTo fills in
		// the frame callback.
		Type.Builder rgbaBuilder = new Type.Builder(this.renderScript, Element.RGBA_8888(this.renderScript));
		rgbaBuilder.setX(width);
		rgbaBuilder.setY(height);
		this.rgbaAllocation = Allocation.createTyped(this.renderScript, rgbaBuilder.create(), Allocation.USAGE_SCRIPT);

		boolean autoFocus = false;

		// Support is read from fresh camera parameters, but the focus mode is set on the cached
		// cameraParameters that startPreview later applies; startPreview may replace it with
		// continuous video.
		List<String> focusModeList = camera.getParameters().getSupportedFocusModes();
		if (focusModeList != null) {
			if (focusModeList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				autoFocus = true;
			}
		}

		if (autoFocus) {
			this.cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}

		this.cameraParameters.set("orientation", "landscape");

		return true;
	}

	private void setLayoutSize( int width, int height ) {
		ViewGroup.LayoutParams params = this.cameraSurfaceView.getLayoutParams();
		params.width = width;
		params.height = height;

		this.cameraSurfaceView.setLayoutParams(params);
	}

	public void setSurfaceView(SurfaceView cameraSurfaceView) {
		this.cameraSurfaceView = cameraSurfaceView;

		this.surfaceHolder = this.cameraSurfaceView.getHolder();
		this.surfaceHolder.addCallback(this.surfaceCallback);
	}

	public void setFrameListener(FrameListener gifCameraLinstner) {
		this.frameListener = gifCameraLinstner;
	}

	public void setBottomLayoutResizer( SurfaceHeightListener reSizeBottomLayout ) {
		this.bottomLayoutResizer = reSizeBottomLayout;
	}

	/**
	 * Switching this flag on is what lets onPreviewFrame pass frames on; stopFrameCapture switches
	 * it off.
	 */
	public void startFrameCapture() {
		this.paused = true;
	}

	public void onHostPaused() {

	}

	public void startPreview() {
		// openCamera is evaluated first, so the camera is opened even while the surface is not
		// ready yet.
		if (openCamera(this.cameraId) && this.surfaceReady) {
			this.previewing = true;

			try {
				this.camera.setPreviewDisplay(this.surfaceHolder);
				this.camera.setPreviewCallback(new Camera.PreviewCallback() {
					@Override
					public void onPreviewFrame(byte[] data, Camera camera) {
						// frames are only delivered while the flag set by startFrameCapture() is on
						if (throttle.isFrameReady() || !paused) {
							return;
						}

						if (frameListener == null) {
							return;
						}

						// The raw preview bytes are copied into the input allocation and the
						// script fills rgbaAllocation with RGBA pixels.
						yuvAllocation.copyFrom(data);
						yuvToRgbScript.forEach(rgbaAllocation);

						// Each delivered frame gets a new bitmap; the front camera gets a second,
						// rotated copy made with flipMatrix.
						Bitmap original = Bitmap.createBitmap(previewRect.width, previewRect.height, Bitmap.Config.ARGB_8888);
						rgbaAllocation.copyTo(original);

						Bitmap newBmp = original;
						if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
							newBmp = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight()
									, flipMatrix, false);
						}

						frameListener.onFrame(newBmp);
					}
				});

				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(this.cameraId, info);
				
				WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				int rotation = display.getRotation();
				
				int degrees = 0;
				switch ( rotation ) {
				case Surface.ROTATION_0:
					degrees = 0;
					break;
				case Surface.ROTATION_90:
					degrees = 90;
					break;
				case Surface.ROTATION_180:
					degrees = 180;
					break;
				case Surface.ROTATION_270:
					degrees = 270;
					break;
				}
				
				// Back camera with sensor orientation 90 at rotation 0 gives (90 - 0 + 360) % 360
				// = 90; front camera at 270 with rotation 0 gives 270, then (360 - 270) % 360 =
				// 90.
				int result = 0;
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					result = (info.orientation + degrees) % 360;
					result = (360 - result) % 360; // compensate the mirror
				} else { // back-facing
					result = (info.orientation - degrees + 360) % 360;
				}
				
				this.camera.setDisplayOrientation(result);
				this.displayOrientation = result;

				// If supported, continuous video focus replaces the auto focus chosen in
				// openCamera; the preview size, focus mode and orientation key all take effect
				// only in the setParameters call that follows.
				List<String> focusModes = this.cameraParameters.getSupportedFocusModes();
				if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					this.cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}

				this.camera.setParameters(this.cameraParameters);
				this.camera.startPreview();
			} catch (RuntimeException e) {
				// A failed setup frees the camera and clears previewing, so a later startIfIdle
				// tries again.
				this.camera.release();
				this.camera = null;
				this.previewing = false;
				
				Logger2.error(e);
				
			} catch (IOException e) {
				this.camera.release();
				this.camera = null;
				this.previewing = false;
				
				e.printStackTrace();
			}
		}
	}

	public void stopFrameCapture() {
		this.paused = false;
	}

	/**
	 * Does nothing unless previewing. The camera opened here is released and opened again by
	 * startPreview's own openCamera.
	 */
	public void switchCamera() {
		if (this.previewing) {

			if (this.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				this.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			} else {
				this.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
			}

			releaseCamera();
			openCamera(this.cameraId);

			this.startPreview();
		}
	}

	/**
	 * The camera is freed whenever it is open; the preview is stopped only while previewing.
	 * The allocations are always destroyed.
	 */
	public void releaseCamera() {
		if (this.camera != null) {
			if (this.previewing) {
				this.camera.stopPreview();
			}
			// The preview callback is cleared before release so no later frame reaches the
			// allocations destroyed below.
			this.camera.setPreviewCallback(null);
			this.camera.release();
			this.camera = null;
			this.previewing = false;
		}

		if (this.rgbaAllocation != null) {
			this.rgbaAllocation.destroy();
			this.rgbaAllocation = null;
		}

		if (this.yuvAllocation != null) {
			this.yuvAllocation.destroy();
			this.yuvAllocation = null;
		}
	}

	/**
	 * Holds the value last passed to setDisplayOrientation, or 0 before any preview started.
	 */
	public int getCameraDegree() {
		return this.displayOrientation;
	}

	public int getPreviewHeight() {
		return this.previewRect.height;
	}

	public int getPreviewWidth() {
		return this.previewRect.width;
	}

	public int getCameraFacing() {
		return this.cameraId;
	}

	public boolean canSwitchCamera() {
		Logger2.debug("Camera.getNumberOfCameras() : "+ Camera.getNumberOfCameras());
		return Camera.getNumberOfCameras() > 1;
	}

	public void stopPreview() {
		if ( this.previewing ) {
			this.releaseCamera();
		}
	}

	/**
	 * The allocations and the script were created from renderScript, so they are destroyed before
	 * the context itself.
	 */
	public void release() {
		this.releaseCamera();

		if (this.yuvToRgbScript != null) {
			this.yuvToRgbScript.destroy();
			this.yuvToRgbScript = null;
		}

		if (this.renderScript != null) {
			this.renderScript.destroy();
			this.renderScript = null;
		}
	}

	public void startIfIdle() {
		if ( !this.previewing ) {
			this.startPreview();
		}
	}
}
