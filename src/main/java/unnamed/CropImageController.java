package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltetix.mobizen.ui.more.setting.cropImage.views.CropFocusSurfaceView;
import com.raltetix.mobizen.ui.more.setting.cropImage.views.ScaleImageView;

/**
 * Puts a pan/zoom image under a round crop focus into the given container, and cuts the part of
 * the image inside the focus.
 */
public class CropImageController {

    private final ScaleImageView imageView;
    private final CropFocusSurfaceView focusView;
    private boolean ready = false;

    public CropImageController(Activity activity, LinearLayout container) {
        FrameLayout frame = new FrameLayout(activity);
        imageView = new ScaleImageView(activity);
        focusView = new CropFocusSurfaceView(activity);
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(focusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.removeAllViews();
        container.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        focusView.initSurface();
    }

    /** Crop box side in pixels and the focus ring's stroke width. */
    public CropImageController setCropSize(int size, int strokeWidth) {
        imageView.setCropBoxSize(size);
        focusView.setBoxSize(size);
        focusView.setStrockWidth(strokeWidth);
        return this;
    }

    /** Scaling needs the laid-out view size, so it is set up once the layout is done. */
    public CropImageController setBitmap(final Bitmap bitmap) {
        ready = false;
        imageView.setScaleBitmap(bitmap);
        if (imageView.getWidth() > 0 && !imageView.isLayoutRequested()) {
            setupScaling();
        } else {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    setupScaling();
                }
            });
        }
        return this;
    }

    private void setupScaling() {
        imageView.setupScaling();
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** The part inside the round focus, cut to a circle with a border of borderWidth pixels. */
    public Bitmap getCroppedBitmap(int borderWidth, int borderColor) {
        return imageView.toCircleBitmap(imageView.cropBitmap(), borderWidth, borderColor);
    }
}
