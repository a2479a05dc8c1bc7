/*
 * A seek bar that paints a strip of video-frame thumbnails under a trim selection bounded by two
 * draggable handles, with markers for split points drawn on top. initView installs a one-shot
 * pre-draw listener that builds the TrimDrawer once the view has a size. Touches go to
 * TrimDrawer.onTouch, which hands them to the two Indicators, jumps progress to a handle, or
 * scrubs through ScrollHelper. load() runs a ThumbnailLoader on a pool thread that passes each
 * scaled frame to the drawer's onBitmap, which appends it to the strip. A ReentrantLock held by
 * load, onDraw, attach, detach, reset and the loader's hand-off keeps the drawer and strip from
 * being swapped mid-use.
 */
package com.raltetix.mobizen.ui.editor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.raltetix.mvagent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.DisplayUtil;
import unnamed.Logger2;
import unnamed.MediaFileInfo;
import unnamed.SplitTracker;

/**
 * getMax() is treated as milliseconds: it is multiplied by 1000L wherever a microsecond value such
 * as durationUs is needed, and compared against minSelectedTimeSec times 1000000.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ThumbnailSeekBar extends AppCompatSeekBar implements SplitTracker.SplitListener {

    /**
     * Set through the overridden setOnSeekBarChangeListener. The superclass always holds
     * seekBarListener, which forwards here, so replacing or clearing this field never unhooks the
     * forwarding.
     */
    private SeekBar.OnSeekBarChangeListener userSeekListener = null;
    /**
     * Created in initView and shared by the UI thread and the loader thread; it guards trimDrawer
     * and the strip bitmap while they are drawn, filled, released or rebuilt.
     */
    private ReentrantLock lock = null;
    // Selection bounds in per-mille of the thumbnail strip width.
    public float leftPercent;
    /**
     * Same per-mille scale as leftPercent; written by Indicator drags and by setSelectionPercent,
     * and passed on unchanged to SelectionListener.
     */
    public float rightPercent;
    /**
     * Pixel slack subtracted from the strip width in every position-to-time mapping and used as
     * the touch margin around each handle line.
     */
    private int handleWidth = 0;
    /**
     * Turned into a minimum pixel gap between handles by TrimDrawer.setup and refreshMinSpace, and
     * into a minimum selection length in onMoved.
     */
    private int minSelectedTimeSec = 0;
    /**
     * Enabled state given to every TrimDrawer built later, whether in pre-draw, on attach or in
     * reset.
     */
    private boolean limitedDrawableEnable = true;
    /**
     * Receives the selection in microseconds each time a handle moves.
     */
    private SelectionListener presentationListener = null;
    /**
     * Told true when a handle is picked up and false when an Indicator sees the gesture end.
     */
    private PressListener pressListener;
    /**
     * Given to both Indicators by TrimDrawer.setup; it keeps the playhead inside the selection and
     * reports the new range.
     */
    private IndicatorListener indicatorListener = new IndicatorListener() {
        @Override
        public void onPressed(int type) {
            Logger2.v("indicator pressed : " + type);
        }

        @Override
        public void onMoved(int type, int position, int size) {

            // A left handle pushed past the playhead drags progress with it. Example: max 60000,
            // position 100 of size 1000 gives 6000, so progress 3000 becomes 6000.
            if (type == TrimDrawer.Indicator.TYPE_LEFT) {
                long calcTime = computeTime(position, size, getMax());
                if (getProgress() < calcTime)
                    setProgress((int) calcTime);
            } else if (type == TrimDrawer.Indicator.TYPE_RIGHT) {
                // Mirror case: a right handle pulled before the playhead pulls progress back to
                // the handle's time.
                long calcTime = computeTime(position, size, getMax());
                if (getProgress() > calcTime)
                    setProgress((int) calcTime);
            }

            if (presentationListener != null) {
                // getPosition returns the offset from the left padding in x and the usable width
                // in y, so computeTime(x, y, ...) maps each handle onto the time range.
                Point leftPoint = trimDrawer.leftIndicator.getPosition();
                Point rightPoint = trimDrawer.rightIndicator.getPosition();
                long leftTime = 0, rightTime = 0;

                // Multiplying by 1000L gives microseconds in long arithmetic, matching the
                // microsecond minimum below.
                leftTime = computeTime(leftPoint.x, leftPoint.y, getMax() * 1000L);
                rightTime = computeTime(rightPoint.x, rightPoint.y, getMax() * 1000L);

                // Minimum selection in microseconds; 3 seconds gives 3000000.
                long minimumTime = minSelectedTimeSec * 1000 * 1000;
                long distance = rightTime - leftTime;
                long distanceDiff = 0;

                // Stretch the end so the selection spans at least the minimum time.
                if (distance < minimumTime) {
                    // Only the end is moved. Example: left 2000000, right 3500000, minimum 3000000
                    // gives distance 1500000, so the end becomes 5000000.
                    distanceDiff = minimumTime - distance;
                    rightTime += distanceDiff;
                }

                // The percent values are the ones the moving Indicator wrote just before calling
                // onMoved.
                presentationListener.onSelectionChanged(leftTime, rightTime, leftPercent, rightPercent);
            }
        }

        @Override
        public void onReleased(int type) {
            Logger2.v("indicator released : " + type);
        }
    };
    /**
     * Null until the first pre-draw pass and again after detach, so every user checks it first.
     */
    private TrimDrawer trimDrawer = null;
    /**
     * The thumbnail task currently running; load cancels it before starting another and detach
     * cancels it.
     */
    private ThumbnailLoader loader = null;

    // Maps a position within width onto the range [0, duration].
    private long computeTime(int positionX, int width, long duration) {
        // Float division keeps the fraction. Example: position 250 of width 1000 with duration
        // 60000 gives 0.25 times 60000, which is 15000.
        float ratio = (float) positionX / width;
        return (long) (ratio * (duration));
    }

    /**
     * Every constructor ends in initView, which wires the listeners and defers building the drawer
     * until layout has given the view a width.
     */
    public ThumbnailSeekBar(Context context) {
        super(context);
        initView();
    }

    public ThumbnailSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThumbnailSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThumbnailSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Installed on the superclass. TrimDrawer also calls its tracking methods directly, so a
     * handle drag or scrub reaches the user listener as a start and stop of tracking.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (userSeekListener != null)
                userSeekListener.onProgressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (userSeekListener != null)
                userSeekListener.onStartTrackingTouch(seekBar);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (userSeekListener != null)
                userSeekListener.onStopTrackingTouch(seekBar);
        }
    };

    private void initView() {
        // Calls super because the override only stores the listener in userSeekListener.
        super.setOnSeekBarChangeListener(seekBarListener);
        handleWidth = (int) getResources().getDimension(R.dimen.y8);
        lock = new ReentrantLock();

        // TrimDrawer.setup needs getWidth and the paddings, which are not known at construction,
        // so the drawer is built in the first pre-draw pass.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener makes it run once; returning false cancels this drawing
                // pass, so the next frame is drawn with the drawer ready.
                ThumbnailSeekBar.this.getViewTreeObserver().removeOnPreDrawListener(this);
                trimDrawer = new TrimDrawer();
                trimDrawer.setup(indicatorListener);
                trimDrawer.setEnabled(limitedDrawableEnable);
                return false;
            }
        });

        // Until the drawer exists this returns false and the seek bar's own touch handling runs.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (trimDrawer != null) {
                    return trimDrawer.onTouch(v, event);
                }
                return false;
            }
        });
    }

    @Override
    public void onSplit(long position) {
        // A split position uses the same unit as the marker scale durationUs. Adding one also
        // turns the trim handles off until onFinished.
        if (trimDrawer != null) {
            if (trimDrawer.splitDrawable != null)
                trimDrawer.splitDrawable.addSplit(position);
            if (trimDrawer.isEnabled())
                trimDrawer.setEnabled(false);
        }
    }

    @Override
    public void onSplitRemoved(long position) {
        Logger2.v("onRemoved : " + position);
        // Removing one split leaves the enabled state alone; only onFinished turns trimming back
        // on.
        if (trimDrawer != null && trimDrawer.splitDrawable != null) {
            trimDrawer.splitDrawable.removeSplit(position);
        }
    }

    @Override
    public void onFinished() {
        Logger2.v("onEmpty");
        // Clears every marker and restores trimming after the last split is gone.
        if (trimDrawer != null) {
            if (trimDrawer.splitDrawable != null)
                trimDrawer.splitDrawable.clearSplits();
            if (!trimDrawer.isEnabled())
                trimDrawer.setEnabled(true);
        }
    }

    /**
     * Owns the thumbnail strip bitmap, the two Indicators, the SplitDrawable and the ScrollHelper.
     * setup must run on a laid-out view before draw or onTouch, and release ends its use. As a
     * BitmapCallback it receives frames on the loader thread.
     */
    public class TrimDrawer implements View.OnTouchListener, BitmapCallback {
        /**
         * Only used to derive the fallback width when the view is not yet laid out.
         */
        private int indicatorHeight = 0;
        private Paint borderPaint = null;
        private Paint bracketPaint = null;
        private Paint bgPaint = null;
        private Paint highlightPaint = null;
        private Indicator leftIndicator = null;
        private Indicator rightIndicator = null;
        /**
         * Chooses between the two colour sets in setSelected; Indicator.draw shows the handle
         * images only while it is true.
         */
        private boolean selected = false;
        /**
         * Its width is the view width minus both paddings; thumbnails are painted onto it and it
         * is drawn at the left padding.
         */
        private Bitmap thumbnailStrip = null;
        private SplitDrawable splitDrawable = null;
        /**
         * Its translation advances after each thumbnail so the next one lands to the right; load
         * resets the matrix before a new run.
         */
        private Canvas stripCanvas = null;
        /**
         * The vertical band of the bar; both Indicator line rects span its top to bottom.
         */
        private Rect bounds = null;
        private Rect selection = null;
        /**
         * Thickness of each handle line; multiples of it set the selection border and the split
         * marker width.
         */
        private int strokeWidth = 0;
        private Paint outsidePaint = null;
        private ScrollHelper scrollHelper = null;
        /**
         * When false, onTouch returns false at once and the default seek bar handling applies.
         */
        private boolean enabled;

        private boolean isSelected() {
            return selected;
        }

        private Bitmap loadScaledBitmap(int resId, int height, float ratio) {
            Bitmap source = BitmapFactory.decodeResource(getResources(), resId);
            // Width follows the aspect ratio: height 60 with ratio 1.5 gives a 40 by 60 bitmap.
            // The decoded source is recycled once the copy exists.
            Bitmap scaledIndicator = Bitmap.createScaledBitmap(source, (int) ((float) height / ratio), height, false);
            source.recycle();
            return scaledIndicator;
        }

        /**
         * Only down, up and cancel are reported; moves produce no call.
         */
        private void dispatchTouchState(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                seekBarListener.onStartTrackingTouch(ThumbnailSeekBar.this);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                seekBarListener.onStopTrackingTouch(ThumbnailSeekBar.this);
            }
        }

        /**
         * Only the paints change here; the new colours show on the next draw.
         */
        private void setSelected(boolean select) {
            selected = select;

            if (!selected) {
                borderPaint.setColor(getResources().getColor(R.color.x0));
                bracketPaint.setColor(getResources().getColor(R.color.J0));
                highlightPaint.setColor(getResources().getColor(R.color.J0));
            } else {
                borderPaint.setColor(getResources().getColor(R.color.K0));
                bracketPaint.setColor(getResources().getColor(R.color.K0));
                highlightPaint.setColor(getResources().getColor(R.color.H0));
            }
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            Logger2.e("onBitmap");
            if (stripCanvas == null)
                return;

            // Thumbnails are appended left to right on the strip.
            stripCanvas.drawBitmap(bitmap, 0, 0, null);
            // With 40-pixel thumbnails the third one is drawn at x 80. Frames the loader skipped
            // leave no gap, because the shift only follows delivered bitmaps.
            stripCanvas.translate(bitmap.getWidth(), 0);
            bitmap.recycle();
            // postInvalidate rather than invalidate because this runs off the UI thread.
            postInvalidate();
        }

        /**
         * Paint order sets the layering: background, the highlight band, its inner fill, the
         * thumbnails, shading outside the selection, split markers, then the handles on top.
         */
        public void draw(Canvas canvas) {
            final float y = getResources().getDimension(R.dimen.w8);

            // 배경 .
            canvas.drawRect(bounds, bgPaint);
            // 기본 문양
            selection = new Rect(leftIndicator.rect.left, bounds.top, rightIndicator.rect.right, bounds.bottom);
            canvas.drawRect(selection, highlightPaint);
            // Filling the inside with the background again, inset by three strokes top and bottom,
            // leaves the highlight visible only as a border above and below the selection.
            canvas.drawRect(new Rect(leftIndicator.rect.left, bounds.top + strokeWidth * 3, rightIndicator.rect.right, bounds.bottom - strokeWidth * 3), bgPaint);

            // The strip starts at the left padding and is centred vertically in the band. Example:
            // band 10 to 110 and strip height 80 gives a top of 10 + 1 + 10 = 21.
            canvas.drawBitmap(thumbnailStrip, getPaddingLeft(), bounds.top + 1 + (bounds.bottom - bounds.top - thumbnailStrip.getHeight()) / 2, null);

            // The two dark rects cover everything left of the left line and right of the right
            // line.
            canvas.drawRect(new Rect(bounds.left, bounds.top, leftIndicator.rect.left, bounds.bottom), outsidePaint);
            canvas.drawRect(new Rect(rightIndicator.rect.right, bounds.top, bounds.right, bounds.bottom), outsidePaint);

            if (splitDrawable != null)
                splitDrawable.drawSplits(canvas);

            // Drawn last so the handle lines and images sit above the thumbnails and markers.
            leftIndicator.draw(canvas);
            rightIndicator.draw(canvas);
        }

        /**
         * Needs a measured view for getWidth and the paddings; it also requires getMax to be set
         * already, since minDistance and the marker scale read it.
         */
        public void setup(IndicatorListener listener) {
            indicatorHeight = (int) getResources().getDimension(R.dimen.u8);
            final float drawerHeight = getResources().getDimension(R.dimen.v8);
            final int drawerWidth = indicatorHeight * 4;
            strokeWidth = (int) getResources().getDimension(R.dimen.x8);
            final int indicatorDist = (int) getResources().getDimension(R.dimen.w8);
            borderPaint = new Paint();
            bracketPaint = new Paint();
            bracketPaint.setStrokeWidth(strokeWidth);
            bgPaint = new Paint();
            bgPaint.setColor(getResources().getColor(R.color.G0));
            highlightPaint = new Paint();
            highlightPaint.setColor(getResources().getColor(R.color.H0));
            // Called after the paints exist, since setSelected recolours them.
            setSelected(true);
            enabled = true;

            // The minimum time is converted to pixels on the usable width, plus two strokes.
            // Example: 3 s, max 60000 and 1000 usable pixels gives 3000 / 60000 * 1000 = 50, plus
            // strokes of 4 gives 58.
            final int minDistance = strokeWidth * 2 + (int) computeTime(minSelectedTimeSec * 1000, getMax(), getWidth() - getPaddingLeft() - getPaddingRight());

            // One decoded bitmap serves both handles, and its height shapes the band and strip
            // sizes below.
            Bitmap leftIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ui);
            int top = (int) getResources().getDimension(R.dimen.j8);
            // The band starts half a handle image below the top padding, less indicatorDist and
            // one pixel, so the handle images drawn above and below it fit the view.
            bounds = new Rect(0, getPaddingTop() + leftIndicatorBitmap.getHeight() / 2 - indicatorDist - 1, getWidth(), top - leftIndicatorBitmap.getHeight() / 2 + indicatorDist);
            leftIndicator = new Indicator(Indicator.TYPE_LEFT);

            leftIndicator.setup(getPaddingLeft(), leftIndicatorBitmap, minDistance);
            leftIndicator.setListener(listener);
            rightIndicator = new Indicator(Indicator.TYPE_RIGHT);
            int dw = getWidth();
            // Not laid out yet: fall back to the display width.
            if (dw == 0) {
                Point point = DisplayUtil.getScreenSize(getContext());
                dw = point.x - drawerWidth;
            }

            rightIndicator.setup(dw - getPaddingRight(), leftIndicatorBitmap, minDistance);
            rightIndicator.setListener(listener);
            // Each handle is limited by the other's line rect. Those Rects are changed in place by
            // drags and setLeft, so the limits follow without calling setLimits again.
            leftIndicator.setLimits(rightIndicator.rect, rightIndicator.bounds);
            rightIndicator.setLimits(leftIndicator.rect, leftIndicator.bounds);
            // Strip height is the fixed height less two handle images and two indicatorDist gaps.
            int strip_height = (int) getResources().getDimension(R.dimen.j8) - leftIndicatorBitmap.getHeight() * 2 - indicatorDist * 2;
            thumbnailStrip = Bitmap.createBitmap(dw - getPaddingLeft() - getPaddingRight(), strip_height, Bitmap.Config.ARGB_8888);
            stripCanvas = new Canvas(thumbnailStrip);
            int y0 = getPaddingTop() + leftIndicatorBitmap.getHeight() / 2 - indicatorDist - 1;
            // Same top as the band, so the split markers cover the full band height.
            int sd_height = top - leftIndicatorBitmap.getHeight() / 2 + indicatorDist - y0;
            // Markers use the microsecond duration and are three strokes wide. Their x origin and
            // scale width are trimmed by the handle and stroke widths.
            splitDrawable = new SplitDrawable(getMax() * 1000L, getPaddingLeft() - handleWidth / 2 + strokeWidth, y0, thumbnailStrip.getWidth() - strokeWidth * 2, sd_height, strokeWidth * 3, sd_height);
            outsidePaint = new Paint();
            outsidePaint.setColor(getResources().getColor(R.color.L0));
            // Built last; its constructor snapshots the view's screen rect at this moment.
            scrollHelper = new ScrollHelper();
        }

        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isEnabled())
                return false;

            // The or short-circuits, so the right handle sees the event only if the left one did
            // not take it.
            if (leftIndicator.onTouch(v, event) || rightIndicator.onTouch(v, event)) {
                dispatchTouchState(event);
                setSelected(true);
                ThumbnailSeekBar.this.invalidate();
                return true;
            } else if (event.getY() <= leftIndicator.rect.top || event.getY() >= leftIndicator.rect.bottom) {
                Logger2.e("event.getY() : " + event.getY());
                return true;
            } else if (event.getX() < leftIndicator.rect.right + handleWidth / 2 && !scrollHelper.isActive()) {
                dispatchTouchState(event);
                Point position = leftIndicator.getPosition();
                int progress = (int) computeTime(position.x, position.y, getMax());
                setProgress(progress);
                return true;
            } else if (event.getX() > rightIndicator.rect.left - handleWidth && !scrollHelper.isActive()) {
                dispatchTouchState(event);
                Point position = rightIndicator.getPosition();
                int progress = (int) computeTime(position.x, position.y, getMax());
                setProgress(progress);
                return true;
            } else if (scrollHelper.onDrag(event)) {
                dispatchTouchState(event);
                return true;
            }
            return false;
        }

        /**
         * Frees every bitmap and drops the helpers; callers then null the drawer or replace it,
         * since draw needs these objects.
         */
        public void release() {
            if (rightIndicator != null) {
                rightIndicator.release();
                rightIndicator = null;
            }
            if (leftIndicator != null) {
                leftIndicator.release();
                leftIndicator = null;
            }

            if (thumbnailStrip != null) {
                thumbnailStrip.recycle();
                thumbnailStrip = null;
            }

            if (splitDrawable != null) {
                splitDrawable.release();
                splitDrawable = null;
            }
            scrollHelper = null;
            // A null stripCanvas makes any late onBitmap return without drawing.
            stripCanvas = null;
        }

        /**
         * Disabled drawers use the unselected colours and ignore touches; postInvalidate lets this
         * be called from any thread.
         */
        public void setEnabled(boolean enable) {
            this.enabled = enable;
            if (!this.enabled) {
                setSelected(false);
            } else {
                setSelected(true);
            }

            ThumbnailSeekBar.this.postInvalidate();
        }

        /**
         * Same formula as in setup, rerun when getMax changes.
         */
        public void refreshMinSpace() {
            final int minDistance = strokeWidth * 2 + (int) computeTime(minSelectedTimeSec * 1000, getMax(), getWidth() - getPaddingLeft() - getPaddingRight());
            leftIndicator.setMinSpace(minDistance);
            rightIndicator.setMinSpace(minDistance);
        }

        /**
         * One trim handle. rect is the thin line across the band and bounds is the image box
         * spanning the view's full height. Pick-up is tested on bounds widened by one image width
         * each side.
         */
        public class Indicator implements View.OnTouchListener {
            public static final int TYPE_LEFT = 0;
            public static final int TYPE_RIGHT = 1;
            private Bitmap bitmap = null;
            private Rect rect = null;
            private Rect bounds = null;
            private IndicatorListener listener;
            /**
             * True from a qualifying down event until the gesture ends; only then do move events
             * change the position.
             */
            private boolean dragging = false;
            /**
             * Minimum pixel gap kept to the other handle during drags.
             */
            private int minSpace = 0;
            private int type = TYPE_LEFT;
            /**
             * The other handle's line rect, mutated live by that handle.
             */
            private Rect limitRect;
            private Rect limitRect2;
            /**
             * Set only when a move was clamped against the other handle.
             */
            private boolean moved = false;

            public Indicator(int type) {
                this.type = type;
            }

            /**
             * The line is always drawn; the images above and below the band only while the drawer
             * is selected.
             */
            public void draw(Canvas canvas) {
                canvas.drawRect(rect, borderPaint);

                if (isSelected()) {
                    canvas.drawBitmap(bitmap, bounds.left, TrimDrawer.this.bounds.top - bitmap.getHeight(), null);
                    canvas.drawBitmap(bitmap, bounds.left, TrimDrawer.this.bounds.bottom, null);
                }
            }

            public Point getPosition() {

                if (type == TYPE_LEFT) {
                    // Example: strip 1000, handleWidth 20, left padding 10 gives a usable width of
                    // 970; a line at 110 gives offset 100.
                    return new Point(rect.left - getPaddingLeft(), thumbnailStrip.getWidth() - handleWidth - getPaddingLeft());
                } else if (type == TYPE_RIGHT) {
                    // The right handle also subtracts its image width and handleWidth, so both
                    // handles map onto the same 0 to usable-width scale.
                    return new Point(rect.left - bitmap.getWidth() - handleWidth - getPaddingLeft(), thumbnailStrip.getWidth() - handleWidth - getPaddingLeft());
                }
                // Any other type gives the origin.
                return new Point();
            }

            public void setup(int x, Bitmap loadedBmp, int minDistance) {
                bitmap = loadedBmp;
                int y1 = (int) getResources().getDimension(R.dimen.j8) + getPaddingTop() + getPaddingBottom();
                rect = new Rect(x, TrimDrawer.this.bounds.top, x + strokeWidth, TrimDrawer.this.bounds.bottom);
                // Centres the image on the line: image 30 and stroke 4 at x 100 give bounds from
                // 87 to 117.
                x -= (loadedBmp.getWidth() - strokeWidth) / 2;
                Rect bounds2 = new Rect(x, 0, x + loadedBmp.getWidth(), y1);
                bounds = bounds2;
                this.minSpace = minDistance;
            }

            public void release() {
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }

            public void setListener(IndicatorListener listener) {
                this.listener = listener;
            }

            public void setLimits(Rect rect, Rect rect2) {
                limitRect = rect;
                limitRect2 = rect2;
            }

            public void setMinSpace(int space) {
                minSpace = space;
            }

            /**
             * Moves the line and recentres the image with the same formula as setup, without any
             * clamping.
             */
            public void setLeft(int left) {
                rect.left = left;
                rect.right = left + strokeWidth;
                bounds.left = left - (bitmap.getWidth() - strokeWidth) / 2;
                bounds.right = bounds.left + bitmap.getWidth();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    Logger2.e("ACTION_DOWN : getX : " + event.getX());
                    Logger2.e("ACTION_DOWN : rect2.left : " + bounds.left + ", rect2.right : " + bounds.right);
                    moved = false;

                    // The handles are drawn above and below the bar, so grab only outside it vertically.
                    if (event.getX() >= bounds.left - bitmap.getWidth() && event.getX() <= bounds.right + bitmap.getWidth()) {
                        if (event.getY() <= rect.top || event.getY() >= rect.bottom) {
                            dragging = true;
                            // The seek bar thumb is hidden while a handle is dragged and shown
                            // again when the gesture ends.
                            getThumb().setAlpha(0);
                            if (pressListener != null) {
                                pressListener.onPressChanged(true);
                            }
                            if (listener != null) {
                                listener.onPressed(type);
                            }
                        } else {
                            dragging = false;
                            if (listener != null)
                                listener.onReleased(type);
                        }
                    } else {
                        dragging = false;
                        if (listener != null)
                            listener.onReleased(type);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Logger2.e("ACTION_MOVE : " + dragging);
                    if (dragging) {
                        // The gap check runs before the padding checks, so the minimum gap wins.
                        // Example: other line at 600, image 30, gap 58, stroke 4 gives a limit of
                        // 508, and a finger at 550 leaves the line at 508.
                        if (limitRect != null && type == TYPE_LEFT && event.getX() > limitRect.left - bitmap.getWidth() - minSpace - strokeWidth) {
                            moved = true;
                            // 하나의 rect 이동
                            rect.left = limitRect.left - bitmap.getWidth() - minSpace - strokeWidth;
                            // The line and image box are then kept from leaving the view on the
                            // left.
                            if (rect.left < 0) {
                                rect.left = 0;
                            }
                            rect.right = rect.left + strokeWidth;

                            // 비트맵 이동
                            bounds.left = rect.left - (bitmap.getWidth() - strokeWidth) / 2;
                            if (bounds.left < 0) {
                                bounds.left = 0;
                            }
                            bounds.right = bounds.left + bitmap.getWidth();
                        } else if (limitRect != null && type == TYPE_RIGHT
                                && event.getX() < limitRect.left + bitmap.getWidth() + minSpace + strokeWidth) {
                            moved = true;
                            rect.left = limitRect.left + bitmap.getWidth() + minSpace + strokeWidth;
                            rect.right = rect.left + strokeWidth;
                            // Both the line and the box are then kept inside the view width.
                            if (rect.right > getWidth()) {
                                rect.right = getWidth();
                                rect.left = rect.right - strokeWidth;
                            }

                            bounds.left = rect.left - (bitmap.getWidth() - strokeWidth) / 2;
                            bounds.right = bounds.left + bitmap.getWidth();
                            if (bounds.right > getWidth()) {
                                bounds.right = getWidth();
                                bounds.left = bounds.right - bitmap.getWidth();
                            }
                        } else if (event.getX() <= getPaddingLeft()) {
                            moved = false;
                            rect.left = getPaddingLeft();
                            rect.right = rect.left + strokeWidth;

                            // 비트맵 이동
                            bounds.left = rect.left - (bitmap.getWidth() - strokeWidth) / 2;
                            bounds.right = bounds.left + bitmap.getWidth();
                        } else if (event.getX() >= getWidth() - getPaddingRight()) {
                            moved = false;
                            rect.left = getWidth() - getPaddingRight() + strokeWidth;
                            rect.right = rect.left + strokeWidth;

                            // 비트맵 이동
                            bounds.left = rect.left - (bitmap.getWidth() - strokeWidth) / 2;
                            bounds.right = bounds.left + bitmap.getWidth();
                        } else {
                            moved = false;
                            rect.left = (int) event.getX();
                            rect.right = rect.left + strokeWidth;

                            bounds.left = rect.left - (bitmap.getWidth() - strokeWidth) / 2;
                            bounds.right = bounds.left + bitmap.getWidth();
                        }

                        // Both percentages are refreshed on every move of either handle. Example:
                        // offset 100 on a 1000-pixel strip gives 100 per mille.
                        leftPercent = (float) trimDrawer.leftIndicator.getPosition().x / trimDrawer.thumbnailStrip.getWidth() * 1000;
                        rightPercent = (float) (trimDrawer.rightIndicator.rect.left - trimDrawer.rightIndicator.bitmap.getWidth()) / trimDrawer.thumbnailStrip.getWidth() * 1000;
                        if (listener != null) {
                            if (type == TYPE_LEFT) {
                                // The left handle reports its raw line x; the right one subtracts
                                // its image width and handleWidth so both share one scale.
                                listener.onMoved(type, rect.left, thumbnailStrip.getWidth() - handleWidth);
                            } else if (type == TYPE_RIGHT) {
                                listener.onMoved(type, rect.left - bitmap.getWidth() - handleWidth, thumbnailStrip.getWidth() - handleWidth);
                            }
                        }

                    }
                } else {
                    // Every action other than down or move ends the gesture, even one that never
                    // dragged.
                    if (pressListener != null) {
                        pressListener.onPressChanged(false);
                    }
                    getThumb().setAlpha(255);

                    // The finally runs after the return value is read, so the old dragging value
                    // is returned before it is cleared and release is reported.
                    try {
                        return dragging;
                    } finally {
                        dragging = false;
                        if (listener != null) {
                            listener.onReleased(type);
                        }
                    }
                }

                return dragging;
            }
        }

        /**
         * Fine scrubbing by dragging above the view, clamped to the current selection.
         */
        public class ScrollHelper {
            private float lastX = 0f;
            private Rect trackRect = null;

            public ScrollHelper() {
                trackRect = new Rect();
                // Screen coordinates of the view at construction; trackRect.top scales the drag
                // factor.
                getGlobalVisibleRect(trackRect);
            }

            public boolean isActive() {
                // A nonzero lastX marks a scrub under way.
                return lastX != 0;
            }

            // Dragging above the view scrubs the progress; the further up, the finer the step.
            public boolean onDrag(MotionEvent event) {
                if (event.getY() < 0) {
                    // Example: top 400 and y -100 give 0.75; y -400 gives 0.
                    float factor = (trackRect.top - Math.abs(event.getY())) / trackRect.top;
                    int diffPos = 0;

                    // The first move of a scrub only records lastX, so the playhead does not jump.
                    if (lastX != 0)
                        diffPos = (int) (event.getX() - lastX);

                    lastX = event.getX();
                    // Example: 10 pixels on a 1000-pixel strip with max 60000 gives 600, scaled by
                    // 0.75 to 450.
                    int progress = (int) (computeTime(diffPos, thumbnailStrip.getWidth(), getMax()) * factor);
                    int seekPosition = ThumbnailSeekBar.this.getProgress() + progress;
                    Point leftPosition = leftIndicator.getPosition();
                    int lowPosition = (int) computeTime(leftPosition.x, leftPosition.y, getMax());
                    Point rightPosition = rightIndicator.getPosition();
                    int rightPos = (int) computeTime(rightPosition.x, rightPosition.y, getMax());

                    // The result is clamped between the times of the two handles.
                    if (seekPosition < lowPosition) {
                        setProgress(lowPosition);
                    } else if (seekPosition > rightPos) {
                        setProgress(rightPos);
                    } else {
                        setProgress(seekPosition);
                    }
                    return true;
                } else {
                    // Leaving the area above the view ends the scrub so the next one starts fresh.
                    lastX = 0;
                }
                return false;
            }
        }

        /**
         * Holds split times and draws one prebuilt marker bitmap at each. Its methods are
         * synchronized on the instance so list changes and drawing do not interleave.
         */
        public class SplitDrawable {
            private final int backgroundStartX;
            private final int backgroundStartY;
            private final int backgroundWidth;
            private final int backgroundHeight;
            private final int itemWidth;
            private final int itemHeight;
            /**
             * Not final because setMax rewrites it when the duration changes.
             */
            private long durationUs = 0L;
            /**
             * addSplit refuses duplicates, so each time appears once.
             */
            private List<Long> splits = null;
            private Bitmap splitBitmap = null;

            public SplitDrawable(long durationUs,
                                 int backgroundStartX, int backgroundStartY, int backgroundWidth, int backgroundHeight,
                                 int itemWidth, int itemHeight) {
                Logger2.v("SplitDrawable durationUs(" + durationUs + ")," +
                        "backgroundStartX(" + backgroundStartX + ")," +
                        "backgroundStartY(" + backgroundStartY + ")," +
                        "backgroundWidth(" + backgroundWidth + ")," +
                        "backgroundHeight(" + backgroundHeight + ")," +
                        "itemWidth(" + itemWidth + ")," +
                        "itemHeight(" + itemHeight + ")");
                this.durationUs = durationUs;
                this.backgroundStartX = backgroundStartX;
                this.backgroundStartY = backgroundStartY;
                this.backgroundWidth = backgroundWidth;
                this.backgroundHeight = backgroundHeight;
                this.itemWidth = itemWidth;
                this.itemHeight = itemHeight;
                splits = new ArrayList<Long>();

                // Built once and drawn for every split.
                splitBitmap = Bitmap.createBitmap(itemWidth, itemHeight, Bitmap.Config.ARGB_8888);
                drawSplitMarker(splitBitmap, itemWidth, itemHeight);
            }

            private int positionOf(Long pos, long duration, int width) {
                // Example: 15000000 of 60000000 on a 400-pixel width gives 100.
                int x = (int) ((float) pos / (float) duration * width);
                Logger2.v("currentSplitPositionX : " + x);
                return x;
            }

            /**
             * A filled rect with a dashed vertical line down its centre, one third of the marker
             * width thick.
             */
            private void drawSplitMarker(Bitmap splitBm, int width, int height) {
                Canvas canvas = new Canvas(splitBm);
                Paint splitPaint = new Paint();
                splitPaint.setColor(getResources().getColor(R.color.J0));
                canvas.drawRect(0, 0, width, height, splitPaint);
                Paint splitLinePaint = new Paint();
                splitLinePaint.setColor(getResources().getColor(R.color.I0));
                splitLinePaint.setStrokeWidth(width / 3);
                splitLinePaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 4.0f}, 1.0f));
                canvas.drawLine(width / 2, 0, width / 2, height, splitLinePaint);
            }

            public synchronized void addSplit(long position) {
                // The invalidate only happens when the list actually changes.
                if (splits != null && !splits.contains(position)) {
                    if (splits.add(position))
                        postInvalidate();

                }
            }

            public synchronized void clearSplits() {
                if (splits != null)
                    splits.clear();
                // Invalidates even when the list was already empty.
                postInvalidate();
            }

            public synchronized void drawSplits(Canvas canvas) {
                if (splits == null || splitBitmap == null)
                    return;
                for (Long time : splits) {
                    int x = positionOf(time, durationUs, backgroundWidth);
                    // Each marker is centred on its scaled x from backgroundStartX.
                    canvas.drawBitmap(splitBitmap, backgroundStartX + x - itemWidth / 2, backgroundStartY, null);
                }
            }

            /**
             * The list stays non-null, so adds still work, but drawSplits returns early once the
             * bitmap is gone.
             */
            public synchronized void release() {
                if (splits != null) {
                    splits.clear();
                }

                if (splitBitmap != null) {
                    splitBitmap.recycle();
                    splitBitmap = null;
                }
            }

            public synchronized void removeSplit(long position) {
                if (splits != null) {
                    // Long.valueOf selects List.remove(Object) instead of remove by int index.
                    if (splits.remove(Long.valueOf(position))) {
                        postInvalidate();
                    }
                }
            }
        }
    }

    /**
     * Arguments for one load. callback stays null if the drawer did not exist when load ran, and
     * then every frame is recycled unused.
     */
    public class LoadParams {
        private MediaFileInfo info = null;
        private BitmapCallback callback = null;
        private float ratio = 0f;
    }

    /**
     * Decodes evenly spaced frames on a pool thread. onPreExecute sizes them from the current
     * layout first, on the calling thread.
     */
    public class ThumbnailLoader extends AsyncTask<LoadParams, Integer, Integer> {
        public int thumbHeight = 0;
        public int thumbWidth = 0;

        @Override
        public Integer doInBackground(LoadParams... param) {
            LoadParams params = param[0];
            MediaFileInfo info = params.info;
            Logger2.e("mediaFileInfo filepath : " + info.getFileName());
            long duration = info.getDurationUs();
            float ratio = params.ratio;
            // Thumbnail width from height and aspect ratio, rounded down to even: height 60 with
            // ratio 1.5 gives 40.
            int thumbAreaWidth = (int) ((float) thumbHeight / ratio);
            thumbAreaWidth = thumbAreaWidth / 2 * 2;
            // One frame beyond what fits covers the strip's right edge. Example: width 1000 and
            // thumbnails 40 wide give 26 frames, a step of duration / 26.
            int adjustedThumbCount = thumbWidth / thumbAreaWidth + 1;
            int step = (int) (duration / adjustedThumbCount);

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(info.getFileName());

                for (int i = 0; i < adjustedThumbCount; i++) {
                    // Checked before each frame so a cancelled run stops with -1.
                    if (isCancelled()) {
                        Logger2.verbose("canceled.");
                        return -1;
                    }
                    long timeUs = (long) step * i;
                    Bitmap bitmap = retriever.getFrameAtTime(timeUs);

                    // Undecodable times are skipped.
                    if (bitmap == null) {
                        Logger2.e("bitmap = null " + timeUs + " / " + duration);
                        continue;
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, thumbAreaWidth, thumbHeight, false);

                    // Ownership of the scaled bitmap passes to the callback, which recycles it.
                    // Without a callback, or once cancelled, it is recycled here.
                    lock.lock();
                    try {
                        if (params.callback != null && !isCancelled()) {
                            params.callback.onBitmap(scaled);
                        } else {
                            scaled.recycle();
                        }
                    } finally {
                        lock.unlock();
                    }
                    // The full-size frame is recycled once the scaled copy has been handed on.
                    bitmap.recycle();
                }
                return 0;
            } finally {
                // The retriever is released on every exit, including cancellation; errors from
                // release are only logged.
                try {
                    retriever.release();
                } catch (Exception e) {
                    Logger2.e("retriever release : " + e);
                }
            }
        }

        @Override
        public void onCancelled(Integer result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Runs before the background work, so the sizes follow the current layout and
            // paddings.
            thumbHeight = (int) getResources().getDimension(R.dimen.v8);
            thumbWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
        }
    }

    /**
     * Must be called on the UI thread, as AsyncTask requires for execution. Under the lock it
     * cancels the old task and rewinds and clears the strip, so new frames start at x 0.
     */
    public void load(MediaFileInfo mediaFileInfo, float ratio) {
        lock.lock();
        LoadParams params = new LoadParams();
        params.info = mediaFileInfo;
        params.ratio = ratio;
        if (trimDrawer != null)
            params.callback = trimDrawer;

        if (loader != null)
            loader.cancel(true);
        if (trimDrawer != null && trimDrawer.stripCanvas != null) {
            trimDrawer.stripCanvas.setMatrix(null);
            trimDrawer.thumbnailStrip.eraseColor(Color.TRANSPARENT);
        }
        loader = new ThumbnailLoader();
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        lock.unlock();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        lock.lock();
        // A drawer released on detach is rebuilt when the view already has its size.
        if (trimDrawer == null && getWidth() > 0) {
            trimDrawer = new TrimDrawer();
            trimDrawer.setup(indicatorListener);
            trimDrawer.setEnabled(limitedDrawableEnable);
        }
        lock.unlock();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lock.lock();

        if (loader != null) {
            loader.cancel(true);
            loader = null;
        }

        if (trimDrawer != null) {
            trimDrawer.release();
            trimDrawer = null;
        }
        lock.unlock();
        setOnSeekBarChangeListener(null);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        Logger2.e("onDraw");
        lock.lock();
        int sp = canvas.save();
        if (trimDrawer != null)
            trimDrawer.draw(canvas);
        canvas.restoreToCount(sp);
        lock.unlock();
        super.onDraw(canvas);
    }

    /**
     * The receiver owns the bitmap and must recycle it.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Rebuilds only an existing drawer, giving an empty strip, a full-width selection and no
     * markers; under the lock so drawing and loading cannot overlap.
     */
    public void reset() {
        lock.lock();
        if (trimDrawer != null) {
            trimDrawer.release();
            trimDrawer = new TrimDrawer();
            trimDrawer.setup(indicatorListener);
            trimDrawer.setEnabled(limitedDrawableEnable);
        }
        lock.unlock();
    }

    @Override
    public void setEnabled(boolean enable) {
        // The drawer follows the view's enabled state, which also sets its colours and touch
        // handling.
        super.setEnabled(enable);
        if (trimDrawer != null) {
            trimDrawer.setEnabled(enable);
        }
    }

    public void setLimitedDrawableEnable(boolean limitedDrawableEnable) {
        this.limitedDrawableEnable = limitedDrawableEnable;
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        if (trimDrawer != null) {
            trimDrawer.refreshMinSpace();
            if (trimDrawer.splitDrawable != null) {
                trimDrawer.splitDrawable.durationUs = max * 1000L;
            }
        }
    }

    /**
     * onMoved reads the value live; the handle gap uses it on the next setMax or drawer setup.
     */
    public void setMinSelectedTime(int minSelectedTimeSec) {
        this.minSelectedTimeSec = minSelectedTimeSec;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Stores the listener only; the superclass keeps seekBarListener, which forwards to it.
        this.userSeekListener = l;
    }

    public void setOnSelectedPresentationListener(SelectionListener presentationListener) {
        this.presentationListener = presentationListener;
    }

    public void setOnTrimBarPressListener(PressListener l) {
        this.pressListener = l;
    }

    // Positions are given in per-mille of the strip width.
    public void setSelectionPercent(float leftPos, float rightPos) {
        this.leftPercent = leftPos;
        this.rightPercent = rightPos;
        if (leftPos > 0.0f || rightPos < 1000.0f) {
            trimDrawer.setSelected(true);
        }
        if (leftPos > 0.f) {
            float leftWidth = trimDrawer.thumbnailStrip.getWidth() * (leftPos / 1000.0f);
            trimDrawer.leftIndicator.setLeft((int) leftWidth);
        }
        if (rightPos < 1000.f) {
            float rightWidth = (trimDrawer.thumbnailStrip.getWidth() + trimDrawer.rightIndicator.bitmap.getWidth()) * (rightPos / 1000.0f);
            trimDrawer.rightIndicator.setLeft((int) rightWidth);
        }
    }

    /**
     * begin and end are microseconds; leftPos and rightPos are per mille of the strip width.
     */
    public interface SelectionListener {
        void onSelectionChanged(long begin, long end, float leftPos, float rightPos);
    }

    /**
     * positionX and width are pixels on the usable strip scale.
     */
    public interface IndicatorListener {
        void onPressed(int indicator);

        void onMoved(int indicator, int positionX, int width);

        void onReleased(int indicator);
    }

    /**
     * isPressed is true on handle pick-up and false at each gesture end an Indicator sees, dragged
     * or not.
     */
    public interface PressListener {
        void onPressChanged(boolean isPressed);
    }
}
