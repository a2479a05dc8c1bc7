/*
 * Floating recording control bar shown as an overlay window, kept as two inflated layouts
 * (portrait and landscape) with the same click wiring. show runs layoutForOrientation, which picks
 * the layout matching the display, makes it rootView, and caches its child views and layout
 * params. resizeToPath, updateLayerSize, onRecordingStateChanged and startResizeAnimation then
 * mutate those cached views and params. Moving the bar through resizeToPath shrinks its thickness
 * and switches it to a minimized look below a threshold. Clicks go to the ScreenController through
 * startRecording, stopRecording, onStopClicked and onPauseClicked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raltetix.mvagent.R;

public class PanelLayer extends OverlayPanelBase implements View.OnClickListener {
    /**
     * Both layouts are inflated once in createView, and layoutForOrientation chooses one of them
     * as rootView.
     */
    private View landscapeView = null;
    private View portraitView = null;
    /**
     * These child views and params are looked up again from the chosen layout on every
     * layoutForOrientation call, so they refer to the current orientation's tree.
     */
    private View innerLayout = null;
    private View leftControls = null;
    private View outerLayout = null;
    private View rightMarginView = null;
    private View stopControls = null;
    private View pauseControls = null;
    private View recordButton = null;
    private ProgressBar progressBar = null;
    /**
     * Set from display width versus height; selects which axis updateLayerSize and resizeToPath
     * move and resize.
     */
    public boolean landscape = false;
    /**
     * Becomes true when resizeToPath drops scale below 0.75 and hides the side controls; it is
     * read by onRecordingStateChanged and startResizeAnimation.
     */
    private boolean minimized = false;
    /**
     * Current bar thickness divided by baseSize, as recomputed by resizeToPath.
     */
    private float scale = 1.0f;
    /**
     * Full bar thickness in pixels, read from a dimension resource in the constructor.
     */
    private int baseSize = 0;
    /**
     * Full bar length: the display width in portrait, or the window height in landscape. The outer
     * layout's length is targetSize times the clamped scale.
     */
    private int targetSize = 0;
    private ViewGroup.LayoutParams innerLayoutParams = null;
    private ViewGroup.LayoutParams outerLayoutParams = null;
    private boolean touchEnabled = true;
    /**
     * Pixel offsets recorded while the navigation bar or status bar is visible; resizeToPath adds
     * them to its minimum position.
     */
    private int sideOffset = 0;
    private int topOffset = 0;
    private WindowManager windowManager;

    public PanelLayer(Context context, ScreenController screenController) {
        super(context, screenController);
        // createView inflates both layouts and returns the portrait one as the initial root.
        this.rootView = createView();
        // Forces left-to-right layout direction (0) on API 17 and above, so the controls are not
        // mirrored under right-to-left locales.
        if (Build.VERSION.SDK_INT >= 17) {
            this.rootView.setLayoutDirection(0);
        }
        this.baseSize = context.getResources().getDimensionPixelSize(R.dimen.L9);
        this.windowManager = (WindowManager) context.getSystemService("window");
    }

    /**
     * Shifts or resizes the window when status or navigation bar visibility changes. It acts only
     * when the new state differs from the stored flags, so each bar's size is added or removed
     * once. In portrait, both bars move the window's y. In landscape, the status bar changes the
     * window and inner heights, and the navigation bar moves x. The window is re-laid out only
     * when updateLayer is true.
     */
    private void updateLayerSize(int uiVisibility, boolean updateLayer) {
        Logger2.log("changeLayerSize : " + uiVisibility + " , " + this.windowParams.y);
        boolean statusHidden = isStatusBarHidden(uiVisibility);
        boolean navigationHidden = isNavigationBarHidden(uiVisibility);
        if (!this.landscape) {
            if (this.navigationBarHidden != navigationHidden) {
                if (!navigationHidden) {
                    WindowManager.LayoutParams layoutParams = this.windowParams;
                    layoutParams.y += getNavigationBarSize(false);
                    this.sideOffset = getNavigationBarSize(false);
                } else {
                    WindowManager.LayoutParams layoutParams2 = this.windowParams;
                    layoutParams2.y -= getNavigationBarSize(false);
                    this.sideOffset = 0;
                }
            }
            // The status-bar shift applies only on API 26 and above, and on API 28 and above only
            // when the settings do not report a notched screen.
            if (Build.VERSION.SDK_INT >= 26 && this.statusBarHidden != statusHidden && (Build.VERSION.SDK_INT < 28 || !SettingsProvider.getInstance().isScreenNotchDevice())) {
                if (!statusHidden) {
                    this.windowParams.y += getStatusBarHeight();
                    this.topOffset = getStatusBarHeight();
                } else {
                    this.windowParams.y -= getStatusBarHeight();
                    this.topOffset = 0;
                }
            }
        } else {
            // In landscape the status bar adds no top offset; its height is taken from or given
            // back to the bar's height instead.
            this.topOffset = 0;
            if (this.statusBarHidden != statusHidden) {
                if (statusHidden) {
                    this.windowParams.y = 0;
                    WindowManager.LayoutParams layoutParams3 = this.windowParams;
                    layoutParams3.height += getStatusBarHeight();
                    this.innerLayoutParams.height += getStatusBarHeight();
                } else {
                    // Below API 26, a visible status bar is compensated by placing the window at
                    // minus its height.
                    if (Build.VERSION.SDK_INT < 26) {
                        this.windowParams.y = -getStatusBarHeight();
                    }
                    WindowManager.LayoutParams layoutParams4 = this.windowParams;
                    layoutParams4.height = layoutParams4.height - getStatusBarHeight();
                    this.innerLayoutParams.height -= getStatusBarHeight();
                }
                // Keeps targetSize and the outer height equal to the new inner height, so later
                // scaling in resizeToPath uses the adjusted length.
                int innerHeight = this.innerLayoutParams.height;
                this.targetSize = innerHeight;
                this.outerLayoutParams.height = innerHeight;
            }
            if (this.navigationBarHidden != navigationHidden) {
                if (!navigationHidden) {
                    WindowManager.LayoutParams layoutParams5 = this.windowParams;
                    layoutParams5.x += getNavigationBarSize(true);
                    this.sideOffset = getNavigationBarSize(true);
                } else {
                    WindowManager.LayoutParams layoutParams6 = this.windowParams;
                    layoutParams6.x -= getNavigationBarSize(true);
                    this.sideOffset = 0;
                }
            }
        }
        // The flags are saved after the comparisons, so an unchanged visibility on the next call
        // produces no shift.
        this.navigationBarHidden = navigationHidden;
        this.statusBarHidden = statusHidden;
        this.rootView.setLayoutParams(this.windowParams);
        if (updateLayer) {
            updateViewLayout();
        }
    }

    /**
     * Chooses portrait or landscape by comparing display width and height. The window spans the
     * display width with baseSize thickness in portrait, or the height below the status bar in
     * landscape. It then swaps rootView, re-reads every child view and restores the full-size,
     * unminimized state.
     */
    private void layoutForOrientation() {
        int size = this.baseSize;
        DisplayMetrics displayMetrics = getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        if (displayWidth < displayHeight) {
            this.windowParams.width = displayWidth;
            WindowManager.LayoutParams layoutParams = this.windowParams;
            layoutParams.height = size;
            this.rootView = this.portraitView;
            this.landscape = false;
            this.targetSize = displayWidth;
        } else {
            WindowManager.LayoutParams layoutParams2 = this.windowParams;
            layoutParams2.width = size;
            this.rootView = this.landscapeView;
            this.landscape = true;
            // Landscape starts at y 0 with the status bar removed from the height; for example, a
            // 1080 px display with a 63 px status bar gives 1017.
            layoutParams2.y = 0;
            layoutParams2.height = displayHeight - getStatusBarHeight();
            this.targetSize = this.windowParams.height;
        }
        this.innerLayout = this.rootView.findViewById(R.id.C3);
        this.innerLayoutParams = this.innerLayout.getLayoutParams();
        this.outerLayout = this.rootView.findViewById(R.id.wb);
        this.outerLayoutParams = this.outerLayout.getLayoutParams();
        this.leftControls = this.rootView.findViewById(R.id.Qr);
        this.recordButton = this.rootView.findViewById(R.id.Pr);
        this.stopControls = this.rootView.findViewById(R.id.m8);
        this.pauseControls = this.rootView.findViewById(R.id.G8);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.Me);
        // The progress maximum of 400 matches the value onRecordingStateChanged sets when
        // recording starts; the bar stays invisible (4) until then.
        this.progressBar.setMax(400);
        this.progressBar.setVisibility(4);
        this.scale = 1.0f;
        this.leftControls.setVisibility(0);
        this.recordButton.setVisibility(0);
        this.stopControls.setVisibility(0);
        this.pauseControls.setVisibility(0);
        this.minimized = false;
        this.outerLayout.setBackgroundColor(Color.parseColor("#d8000000"));
        this.recordButton.setScaleX(this.scale);
        this.recordButton.setScaleY(this.scale);
        this.leftControls.setScaleX(this.scale);
        this.leftControls.setScaleY(this.scale);
        this.recordButton.setSelected(false);
        this.rightMarginView = this.rootView.findViewById(R.id.o8);
        this.stopControls.setSelected(false);
        // Portrait copies the window's thickness into the inner layout, while landscape copies
        // both dimensions. The outer layout takes the full length targetSize, matching scale 1.0.
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            ViewGroup.LayoutParams layoutParams3 = this.innerLayoutParams;
            WindowManager.LayoutParams layoutParams4 = this.windowParams;
            layoutParams3.height = layoutParams4.height;
            this.outerLayoutParams.width = layoutParams4.width;
        } else {
            ViewGroup.LayoutParams layoutParams5 = this.innerLayoutParams;
            WindowManager.LayoutParams layoutParams6 = this.windowParams;
            layoutParams5.width = layoutParams6.width;
            layoutParams5.height = layoutParams6.height;
            this.outerLayoutParams.height = this.targetSize;
        }
        this.outerLayout.setLayoutParams(this.outerLayoutParams);
        this.innerLayout.setLayoutParams(this.innerLayoutParams);
    }

    /**
     * Repositions rightMarginView for the current display using RelativeLayout rule constants.
     * Portrait aligns it to the parent's right edge (11), centers it vertically (15) and sets a
     * right margin. Otherwise it aligns to the top (10), centers horizontally (14) and sets a top
     * margin. The opposite rules are removed first because RelativeLayout keeps rules until they
     * are cleared. It needs rightMarginView from layoutForOrientation.
     */
    public void alignRightButton() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rightMarginView.getLayoutParams();
        layoutParams.rightMargin = 0;
        layoutParams.topMargin = 0;
        if (metrics.widthPixels < metrics.heightPixels) {
            layoutParams.removeRule(10);
            layoutParams.removeRule(14);
            layoutParams.addRule(11, -1);
            layoutParams.addRule(15, -1);
            layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.I9);
            return;
        }
        layoutParams.removeRule(15);
        layoutParams.removeRule(11);
        layoutParams.addRule(14, -1);
        layoutParams.addRule(10, -1);
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.I9);
    }

    /**
     * Shows panel 1 or 2 (0 = VISIBLE) in both layouts so the panel survives an orientation swap.
     * Any other number does nothing, and the other panel is never hidden here.
     */
    public void showSelectedPanel(int panelNumber) {
        if (panelNumber == 1) {
            ((RelativeLayout) this.portraitView.findViewById(R.id.Sf)).setVisibility(0);
            ((RelativeLayout) this.landscapeView.findViewById(R.id.Sf)).setVisibility(0);
        } else if (panelNumber == 2) {
            ((RelativeLayout) this.portraitView.findViewById(R.id.Tf)).setVisibility(0);
            ((RelativeLayout) this.landscapeView.findViewById(R.id.Tf)).setVisibility(0);
        }
    }

    /**
     * Attaches the caller's listener to both selectable panels in both layouts; this class's own
     * onClick is wired separately in createView.
     */
    public void setClickListener(final View.OnClickListener onClickListener) {
        this.portraitView.findViewById(R.id.Sf).setOnClickListener(onClickListener);
        this.landscapeView.findViewById(R.id.Sf).setOnClickListener(onClickListener);
        this.portraitView.findViewById(R.id.Tf).setOnClickListener(onClickListener);
        this.landscapeView.findViewById(R.id.Tf).setOnClickListener(onClickListener);
    }

    public void setTouchEnabled(boolean touchEnabled2) {
        this.touchEnabled = touchEnabled2;
    }

    /**
     * Moves the bar to path along y (portrait) or x (landscape) and shrinks its thickness by how
     * far path lies beyond minPath. A path below minPath is clamped to minPath, unless the window
     * is already there, in which case nothing happens. scale = (baseSize - (path - minPath)) /
     * baseSize; for example, baseSize 200, minPath 100 and path 160 give scale 0.7 and an inner
     * thickness of 140. It does nothing while the window is not showing.
     */
    public void resizeToPath(int path, int defaultBottomPath) {
        if (!this.showing) {
            return;
        }
        // The minimum position includes the bar offsets recorded by updateLayerSize.
        int minPath = defaultBottomPath + this.sideOffset + this.topOffset;
        if (!this.landscape) {
            if (minPath > path) {
                WindowManager.LayoutParams layoutParams = this.windowParams;
                if (layoutParams.y != minPath) {
                    path = minPath;
                } else {
                    return;
                }
            }
            this.scale = ((float) (this.baseSize - (path - minPath))) / ((float) this.baseSize);
            this.windowParams.y = path;
            this.innerLayoutParams.height = (int) (((float) this.baseSize) * this.scale);
        } else {
            if (minPath > path) {
                WindowManager.LayoutParams layoutParams2 = this.windowParams;
                if (layoutParams2.x != minPath) {
                    path = minPath;
                } else {
                    return;
                }
            }
            this.scale = ((float) (this.baseSize - (path - minPath))) / ((float) this.baseSize);
            this.windowParams.x = path;
            this.innerLayoutParams.width = (int) (((float) this.baseSize) * this.scale);
        }
        // Control sizes never go below 0.7, even when the bar itself shrinks further.
        float tmpScale = this.scale;
        if (tmpScale < 0.7f) {
            tmpScale = 0.7f;
        }
        this.recordButton.setScaleX(tmpScale);
        this.recordButton.setScaleY(tmpScale);
        this.leftControls.setScaleX(tmpScale);
        this.leftControls.setScaleY(tmpScale);
        // Below 0.75 the bar switches into the minimized look: side and stop controls are hidden
        // and the background color changes. The visibility check makes this happen only on the
        // transition.
        if (this.scale < 0.75f) {
            tmpScale = 0.75f;
            if (this.leftControls.getVisibility() == 0) {
                this.leftControls.setVisibility(4);
                this.stopControls.setVisibility(4);
                this.outerLayout.setBackgroundColor(Color.parseColor("#d8ffffff"));
                this.minimized = true;
            }
        } else if (this.leftControls.getVisibility() == 4) {
            this.leftControls.setVisibility(0);
            if (this.progressBar.getVisibility() != 0) {
                this.stopControls.setVisibility(0);
            }
            this.outerLayout.setBackgroundColor(Color.parseColor("#d8000000"));
            this.minimized = false;
        }
        // The outer length is targetSize times the larger of scale and 0.75; for example,
        // targetSize 1080 with scale 0.6 gives 810.
        if (this.landscape) {
            this.outerLayoutParams.height = (int) (((float) this.targetSize) * tmpScale);
        } else {
            this.outerLayoutParams.width = (int) (((float) this.targetSize) * tmpScale);
        }
        this.outerLayout.setLayoutParams(this.outerLayoutParams);
        this.innerLayout.setLayoutParams(this.innerLayoutParams);
        updateViewLayout();
    }

    public void setProgress(int progress) {
        this.progressBar.setProgress(progress);
        updateViewLayout();
    }

    @Override
    public void show(boolean useAnimation) {
        layoutForOrientation();
        // Order matters: layoutForOrientation must come first, because resetScale uses the views
        // it caches for the chosen layout, and both must run before the base class show.
        setTouchEnabled(true);
        resetScale();
        super.show(useAnimation);
    }

    @Override
    public void onUiVisibilityChanged(int uiVisibility) {
        updateLayerSize(uiVisibility, true);
    }

    /**
     * Recording shows a full progress bar (400 of 400), selects the record button and hides the
     * pause and stop controls. Stopping brings back the stop and side controls only when not
     * minimized, so the minimized look is kept; pause always returns.
     */
    @Override
    public void onRecordingStateChanged(boolean recording) {
        if (recording) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(400);
            this.recordButton.setSelected(true);
            if (this.minimized) {
                this.leftControls.setVisibility(4);
            }
            this.pauseControls.setVisibility(4);
            this.stopControls.setVisibility(4);
        } else {
            this.progressBar.setVisibility(4);
            this.recordButton.setSelected(false);
            if (!this.minimized) {
                this.stopControls.setVisibility(View.VISIBLE);
                this.leftControls.setVisibility(View.VISIBLE);
            }
            this.pauseControls.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored while touchEnabled is false. R.id.m8 calls onStopClicked and R.id.G8 calls
     * onPauseClicked. R.id.zb toggles recording, treating a visible progress bar as recording, and
     * starts the matching resize animation. Starting also sends an analytics event labelled by
     * whether the bar is minimized, and any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        Logger2.log("click CenterBtn : " + this.touchEnabled);
        if (this.touchEnabled) {
            int id = view.getId();
            if (id != R.id.m8) {
                if (id != R.id.G8) {
                    if (id == R.id.zb) {
                        if (this.progressBar.getVisibility() == 0) {
                            this.screenController.stopRecording();
                            startResizeAnimation(false);
                            return;
                        }
                        this.screenController.startRecording();
                        startResizeAnimation(true);
                        Analytics.getTracker(this.context, "UA-00000000-0").sendEvent("Premium_screen_gif", "Gif_start", this.minimized ? "Mini" : "Normal");
                    }
                    return;
                }
                this.screenController.onPauseClicked();
                return;
            }
            this.screenController.onStopClicked();
        }
    }

    /**
     * Inflates both layouts with no parent and makes this object the listener for the same three
     * ids in each, so clicks work whichever layout is later shown. setInteractive(false) is
     * applied before the portrait layout is returned.
     */
    @Override
    public View createView() {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.portraitView = layoutInflater.inflate(R.layout.X1, null);
        this.portraitView.findViewById(R.id.G8).setOnClickListener(this);
        this.portraitView.findViewById(R.id.zb).setOnClickListener(this);
        this.portraitView.findViewById(R.id.m8).setOnClickListener(this);
        this.landscapeView = layoutInflater.inflate(R.layout.W1, null);
        this.landscapeView.findViewById(R.id.G8).setOnClickListener(this);
        this.landscapeView.findViewById(R.id.zb).setOnClickListener(this);
        this.landscapeView.findViewById(R.id.m8).setOnClickListener(this);
        setInteractive(false);
        return this.portraitView;
    }

    /**
     * Hides both selectable panels in both layouts with GONE (8), so they take no space.
     */
    public void hideSelectedPanel() {
        ((RelativeLayout) this.portraitView.findViewById(R.id.Sf)).setVisibility(8);
        ((RelativeLayout) this.landscapeView.findViewById(R.id.Sf)).setVisibility(8);
        ((RelativeLayout) this.portraitView.findViewById(R.id.Tf)).setVisibility(8);
        ((RelativeLayout) this.landscapeView.findViewById(R.id.Tf)).setVisibility(8);
    }

    /**
     * Resets scale only along the current axis: the record button's X and the inner layout's Y in
     * portrait, with the pivot at baseSize, or the mirror in landscape. Side and stop controls
     * become visible again and minimized is cleared.
     */
    public void resetScale() {
        if (!this.landscape) {
            this.recordButton.setScaleX(1.0f);
            this.innerLayout.setScaleY(1.0f);
            this.innerLayout.setPivotY((float) this.baseSize);
        } else {
            this.recordButton.setScaleY(1.0f);
            this.innerLayout.setScaleX(1.0f);
            this.innerLayout.setPivotX((float) this.baseSize);
        }
        this.leftControls.setVisibility(0);
        this.stopControls.setVisibility(0);
        this.minimized = false;
    }


    /**
     * Acts only while minimized. Over 600 ms it animates the outer layout's length (height in
     * landscape, width in portrait). With isResize true it grows to the inner layout's current
     * size; otherwise it returns to 0.75 of targetSize, the minimized length used by resizeToPath.
     */
    public void startResizeAnimation(boolean isResize) {
        if (this.minimized) {
            if (this.landscape) {
                Animation heightAnimation = new HeightAnimation(this.outerLayout, isResize ? this.innerLayout.getHeight() : (int) (((float) this.targetSize) * 0.75f));
                heightAnimation.setDuration(600);
                this.outerLayout.startAnimation(heightAnimation);
                return;
            }
            Animation widthAnimation = new WidthAnimation(this.outerLayout, isResize ? this.innerLayout.getWidth() : (int) (((float) this.targetSize) * 0.75f));
            widthAnimation.setDuration(600);
            this.outerLayout.startAnimation(widthAnimation);
        }
    }

    /**
     * Linearly interpolates a view's layout width from its width at construction to targetWidth,
     * updating the params and requesting layout each frame. For example, start 810 and target 140
     * give 475 at time 0.5.
     */
    public class WidthAnimation extends Animation {
        public View view;
        public final int targetWidth;
        public final int startWidth;

        public WidthAnimation(View view, int targetWidth) {
            this.view = view;
            this.targetWidth = targetWidth;
            // The start width is captured here, so the animation should be built just before it
            // starts.
            this.startWidth = view.getWidth();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            int start = this.startWidth;
            int width = (int) (((float) start) + (((float) (this.targetWidth - start)) * interpolatedTime));
            this.view.getLayoutParams().width = width;
            this.view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Returning true tells the animation framework that the view's bounds change.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Same interpolation as WidthAnimation, applied to layout height; for example, start 600
     * toward 1017 gives 704 at time 0.25.
     */
    public class HeightAnimation extends Animation {
        public View view;
        public final int targetHeight;
        public final int startHeight;

        public HeightAnimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.startHeight = view.getHeight();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            int start = this.startHeight;
            int height = (int) (((float) start) + (((float) (this.targetHeight - start)) * interpolatedTime));
            this.view.getLayoutParams().height = height;
            this.view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }


}
