/*
 * Shows a floating circle that can be dragged and flung across the screen, taps open or close the
 * controller, and a long press can open a menu. Its icon background and an elapsed-time label
 * follow the recording state. onTouch passes events to GestureTouchHandler, which calls
 * GestureListener. A scroll moves the layout position directly. A fling drives edgeHider, which
 * delayedShowTask steps every 17 ms, and each of these paths can end in snapToEdge, which parks
 * the circle partly off the nearest side. Recording and settings callbacks lead to applyIconState,
 * which also starts or stops the 500 ms label ticks of timerHandler. onViewCreated registers the
 * listeners and onRelease removes them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ScrollerCompat;

import com.raltetix.mobizen.core.client.dto.RecordConfigureGSon;
import com.raltetix.mvagent.R;

public class AirCircleWidget extends BaseWidget implements View.OnTouchListener {
    /**
     * Fraction of the widget height that snapToEdge pushes past the screen edge; with a height of
     * 100 the circle rests 30 px off-screen.
     */
    private final float shrinkRatio = 0.3F;
    private GestureTouchHandler gestureDetector = null;
    /**
     * Taken away from raw touch y in onScroll and onFling to get the layout y, and also used by
     * snapToEdge as the bottom bound.
     */
    private int statusBarHeight = 0;
    /**
     * Simulates a fling; delayedShowTask reads its current position and moves the widget there.
     */
    private ScrollerCompat edgeHider = null;
    /**
     * Last action seen by onTouch; onEnabledChanged calls exit only while this equals ACTION_UP.
     */
    private int touchAction = 0;
    private ImageView iconView = null;
    /**
     * The running snap animation; onHide and onRelease cancel it and set it to null.
     */
    private AnimatorSet moveAnimator = null;
    /**
     * Fallback used by getWidth and getHeight while the view reports a size of 0.
     */
    private int defaultSize = 0;
    private FadeHintAnimator fadeHint = null;
    private AppSettings2 recorder = null;
    private boolean registeredListener = false;
    /**
     * Widget mode from settings, used when the controller is locked. Below 2, onTouch ignores
     * every touch; at exactly 2, touches reach the handlers, but taps, scrolls and flings do
     * nothing.
     */
    private int recordMode = 0;
    /**
     * Sends what = 0 to timerCallback; each tick posts the next one 500 ms later while the
     * controller stays closed.
     */
    private Handler timerHandler = null;
    private TextView timeText = null;
    /**
     * Record time in ms at the last label update; the label is rewritten only when the
     * whole-second value changes.
     */
    private long lastRecordTime = 0;
    /**
     * Counts 500 ms ticks while paused; every 4 ticks make one 2 s blink cycle of the label.
     */
    private int blinkCount = 0;
    /**
     * Set by onPaused and cleared on stop, completion and error; it makes timerCallback blink the
     * label instead of keeping it visible.
     */
    private boolean blinking = false;
    /**
     * Keeps recordMode current. It is added only when record mode was enabled at construction, and
     * registeredListener records that so onRelease removes only what was added.
     */
    private AppSettings2.SettingsListener.RecorderCallback recorderCallback = new AppSettings2.SettingsListener.RecorderCallback() {
        @Override
        public void onStepChanged(int state) {
            recordMode = state;
        }
    };

    /**
     * Shows the drag overlay and the long-press menu; created in onViewCreated and set to null by
     * onRelease, so it must not be used after release.
     */
    public DragMenuController dragController;
    /**
     * True from the first ACTION_MOVE until ACTION_UP, so the drag overlay is shown only once per
     * gesture.
     */
    public boolean dragging = false;
    /**
     * Makes view l8 fully transparent while dragging; cancelHideIcon removes this task if it is
     * still pending and restores alpha 1.
     */
    public Runnable hideIconTask = new Runnable() {

        @Override
        public void run() {
            // The task is posted to the view queue, so the view may already be gone when it runs.
            if (null != getView()) {
                getView().findViewById(R.id.l8).setAlpha(0f);
                getView().invalidate();
            }
        }

    };
    public WindowManager windowManager;
    /**
     * Toggles the controller between open and closed, unless one of the two guards below returns
     * first.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getController().isLocked()) {
                if (recordMode == 2) {
                    return;
                }
            }

            // Taps do nothing while the record state is 300.
            int recordState = getController().getRecordAPI().getState();
            if (recordState == 300) {
                return;
            }
            if (!getController().isOpened()) {
                getController().open();
            } else {
                getController().close();
            }
        }
    };
    /**
     * Posted by onShow and removed again in onRelease, so a snap still waiting in the queue cannot
     * run after release.
     */
    private Runnable snapToEdgeTask = new Runnable() {
        @Override
        public void run() {
            snapToEdge();
        }
    };
    /**
     * Redraws the icon in its open or closed look whenever the controller changes state.
     */
    private WidgetStateListener widgetListener = new WidgetStateListener() {

        @Override
        public void onOpened() {
            updateRecordState(true);
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onClosed() {
            updateRecordState(false);
        }

    };
    /**
     * Steps the fling. Each run moves the widget to the scroller's current point and posts itself
     * 17 ms later. It calls snapToEdge instead when the scroller reports no further offset, or
     * when this step finishes the scroll.
     */
    private Runnable delayedShowTask = new Runnable() {
        @Override
        public void run() {
            if (edgeHider.computeScrollOffset()) {
                int lastX = edgeHider.getCurrX();
                int lastY = edgeHider.getCurrY();
                // computeScrollOffset can mark the scroller finished on this step, so the last
                // frame snaps to the edge instead of moving to the fling end point.
                if (edgeHider.isFinished()) {
                    snapToEdge();
                } else {
                    moveTo(lastX, lastY);
                    h_postDelayedShow();
                }
            } else {
                snapToEdge();
            }
        }
    };
    /**
     * Settings listener; changes to opacity or time display redraw the icon, and mode changes show
     * or hide the widget.
     */
    public AppSettings2.SettingsListener.RecorderCallback recordStateCallback = new AppSettings2.SettingsListener.RecorderCallback() {
        @Override
        public void onTimeTypeChanged(int recordingTimeType) {
            if (null != fadeHint && fadeHint.isFading()) {
                // 닳아지는 아이콘을 반복하는 동안은 아이콘 리프레쉬를 하지 않는다.
                return;
            }
            updateRecordState(getController().isOpened());
        }

        @Override
        public void onOpacityChanged(int translucent) {
            if (null != fadeHint && fadeHint.isFading()) {
                // 닳아지는 아이콘을 반복하는 동안은 아이콘 리프레쉬를 하지 않는다.
                return;
            }
            updateRecordState(getController().isOpened());
        }

        // Acts only in record states 210 and 221. Mode 0 shows the widget and redraws it as
        // closed; any other mode closes the controller and resets, which hides the widget.
        @Override
        public void onModeChanged(int newMode) {
            int state = getController().getRecordAPI().getState();
            if (state == 210 || state == 221) {
                if (newMode == 0) {
                    onShow();
                    updateRecordState(false);
                } else {
                    if (getController().isOpened()) {
                        getController().setOpened(false);
                    }
                    reset();
                }
            }
        }
    };
    /**
     * Updates the icon, the label and the fade hint as recording stops, fails, pauses or
     * completes; the empty progress, prepare, start and file callbacks change nothing.
     */
    public RecordApi.StateCallback recordEventCallback = new RecordApi.StateCallback.Adapter() {
        @Override
        public void onStopped(String filename) {
            updateRecordState(getController().isOpened());
            blinking = false;
            lastRecordTime = 0;
            if (null != timeText) {
                timeText.setText(TextFilter.formatSeconds(0));
                timeText.setVisibility(View.GONE);
            }
            if (null != fadeHint) {
                fadeHint.schedule();
            }
        }


        // Unlike onStopped, this also drops any pending tick, so the label loop ends at once.
        @Override
        public void onError(int err) {
            updateRecordState(getController().isOpened());
            blinkCount = 0;
            lastRecordTime = 0;
            blinking = false;
            if (null != timeText) {
                timeText.setVisibility(View.GONE);
            }
            if (timerHandler != null) {
                timerHandler.removeMessages(0);
            }
        }


        @Override
        public void onPaused() {
            blinking = true;
            if (null != fadeHint) {
                fadeHint.stop();
            }
        }


        @Override
        public void onCompleted(String filename) {
            updateRecordState(getController().isOpened());
            blinking = false;
            if (null != fadeHint) {
                fadeHint.stop();
            }
        }

        public void onRecordProgress(int progress) {
        }

        public void onRecordPrepared(RecordConfigureGSon recordConfigureGSon) {
        }

        public void onRecordStarted(RecordConfigureGSon recordConfigureGSon) {
        }

        public void onRecordFileCreated(String filename) {
        }

    };
    /**
     * One label tick. With lastRecordTime 4999 and a current time of 5001, the whole seconds are 4
     * and 5, so the text becomes formatSeconds(5). While blinking, tick 2 shows the label and tick
     * 4 hides it, so at 500 ms each the label is visible 1 s and hidden 1 s. An open controller
     * hides the label and ends the loop, because the next tick is posted only while closed.
     */
    private Handler.Callback timerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            long nowTimeText = getController().getRecordAPI().getRecordTime();
            if (lastRecordTime / 1000 != nowTimeText / 1000) {
                if (null != timeText) {
                    timeText.setText(TextFilter.formatSeconds(nowTimeText / 1000));
                }
                lastRecordTime = nowTimeText;
            }
            if (blinking) {
                blinkCount++;
                if (blinkCount % 4 == 0 && timeText.getVisibility() != View.INVISIBLE) {
                    timeText.setVisibility(View.INVISIBLE);
                }
                if (blinkCount % 4 == 2 && timeText.getVisibility() != View.VISIBLE) {
                    timeText.setVisibility(View.VISIBLE);
                }
            } else {
                if (timeText.getVisibility() != View.VISIBLE) {
                    timeText.setVisibility(View.VISIBLE);
                }
                blinkCount = 0;
            }
            if (getController().isOpened()) {
                timeText.setVisibility(View.GONE);
            } else if (timerHandler != null) {
                timerHandler.sendEmptyMessageDelayed(0, 500);
            }
            return false;
        }
    };

    /**
     * Reads recordMode once here, and recorderCallback keeps it current afterwards only if record
     * mode was enabled at this point.
     */
    public AirCircleWidget(Context context, WidgetController le) {
        super(context, le);
        this.gestureDetector = new GestureTouchHandler(context, new GestureListener());
        statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        edgeHider = ScrollerCompat.create(context);
        defaultSize = getContext().getResources().getDimensionPixelSize(R.dimen.Nl);

        recorder = AppSettings2.getInstance();
        if (recorder.isRecordModeEnabled()) {
            registeredListener = true;
            recorder.addCallback(recorderCallback);
        }
        recordMode = recorder.getWidgetMode();
    }

    /**
     * Reads translucency and time-display settings from the record API and applies them with the
     * current open state.
     */
    private void updateRecordState(boolean isOpened) {
        AppSettings2 setting = getController().getRecordAPI().getSettings();
        applyIconState(isOpened, setting.getTranslucent(), setting.getTimeView());
    }

    /**
     * Open shows k8, hides the label and stops the ticks. Closed in states 210 or 221: translucent
     * 0 shows t8 with no label. A nonzero value shows F8 with the label if showTime is 1,
     * otherwise u8, and applies translucent as the background alpha. Any other state shows u8
     * fully opaque.
     */
    private void applyIconState(boolean open, int translucent, int showTime) {
        if (open) {
            if (null != iconView) {
                iconView.setBackgroundResource(R.drawable.k8);
            }
            if (timeText != null) {
                timeText.setVisibility(View.GONE);
            }
            if (timerHandler != null) {
                timerHandler.removeMessages(0);
            }
        } else {
            if (null != iconView) {
                if (getController().getRecordAPI().getState() == 210 || getController().getRecordAPI().getState() == 221) {
                    if (translucent == 0) {
                        iconView.setBackgroundResource(R.drawable.t8);

                        timeText.setVisibility(View.GONE);
                        if (timerHandler != null) {
                            timerHandler.removeMessages(0);
                        }
                    } else {
                        if (showTime == 1) {
                            iconView.setBackgroundResource(R.drawable.F8);
                            timeText.setVisibility(View.VISIBLE);

                            // Label alpha is double the translucency, capped at 255: 100 gives
                            // 200, and 200 gives 400, which is capped to 255.
                            int alpha = translucent * 2;
                            if (alpha > 255) {
                                alpha = 255;
                            }

                            timeText.setTextColor(Color.argb(alpha, 255, 255, 255));
                            if (timerHandler != null) {
                                // Removing the pending tick before sending a new one keeps only
                                // one tick chain running.
                                timerHandler.removeMessages(0);
                                timerHandler.sendEmptyMessage(0);
                            }
                        } else {
                            iconView.setBackgroundResource(R.drawable.u8);
                            timeText.setVisibility(View.GONE);
                            if (timerHandler != null) {
                                timerHandler.removeMessages(0);
                            }
                        }
                        iconView.getBackground().setAlpha(translucent);
                    }
                } else {
                    iconView.setBackgroundResource(R.drawable.u8);
                    iconView.getBackground().setAlpha(255);
                    if (timeText != null) {
                        timeText.setVisibility(View.GONE);
                    }
                    if (timerHandler != null) {
                        timerHandler.removeMessages(0);
                    }
                }
            }
        }
        if (null != iconView) {
            iconView.invalidate();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.G4;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns a new listener on each call, and every path returns true. When locked in any mode
     * other than 2 it does nothing. Otherwise the menu opens only in record state 301 or in states
     * of 399 and above.
     */
    @Override
    public View.OnLongClickListener getLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getController().isLocked()) {
                    int mode = AppSettings2.getInstance().getWidgetMode();
                    if (mode != 2) {
                        return true;
                    }
                }

                if (getController().getRecordAPI().getState() == 301 || getController().getRecordAPI().getState() >= 399) {
                    if (null != dragController) {
                        dragController.showMenu();
                    }
                }
                return true;
            }
        };
    }

    @Override
    public void onViewCreated() {
        // iconView and timeText are both taken from this layout. Listener registration depends on
        // iconView being found, and onRelease repeats that check when removing them.
        iconView = (ImageView) getView().findViewById(R.id.l8);
        fadeHint = new FadeHintAnimator();
        timerHandler = new Handler(timerCallback);
        timeText = getView().findViewById(R.id.Lq);
        if (null != iconView) {
            updateRecordState(getController().isOpened());
            getController().addStateListener(widgetListener);
            getController().getRecordAPI().setStateCallback(recordEventCallback);
            getController().getRecordAPI().getSettings().addCallback(recordStateCallback);
        }
        // Attaching here is matched by the detach in onRelease.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        dragController = new DragMenuController(getContext(), getController());
        dragController.attach(windowManager);
    }

    @Override
    public View.OnTouchListener getTouchListener() {
        return this;
    }

    /**
     * When the widget is disabled right after an ACTION_UP, the app control exits.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        super.onEnabledChanged(enabled);
        if (!enabled && touchAction == MotionEvent.ACTION_UP) {
            getController().getRecordAPI().getAppControl().exit();
        }
    }

    @Override
    public String getTag() {
        return "Main-AirCircle";
    }

    public float getShrinkRatio() {
        return shrinkRatio;
    }

    public int getTopMargin() {
        return statusBarHeight;
    }

    /**
     * Posted rather than run directly, so cancelHideIcon can still remove it before it runs.
     */
    public void postHideIcon() {
        getView().post(hideIconTask);
    }

    @Override
    public int getWidth() {
        // 取得に失敗した場合はデフォルトのサイズを返却する
        if (0 != super.getWidth()) {
            return super.getWidth();
        }
        return defaultSize;
    }

    /**
     * Drops a hide that has not run yet and restores full opacity, so the icon reappears when a
     * drag ends.
     */
    public void cancelHideIcon() {
        getView().removeCallbacks(hideIconTask);
        getView().findViewById(R.id.l8).setAlpha(1f);
        getView().invalidate();
    }

    /**
     * Example: screen 1080x1920, height and width 100, status bar 60, shrink 0.3, so sideAlpha is
     * 30. At x 700 the center is 750, which is more than 540, so left = 1080 - 100 + 30 = 1010. At
     * x 200 left is -30. A y above 1860 - 100 becomes 1790, a y of -30 or more is kept, and a y
     * below -30 becomes -30. The move takes 180 ms.
     */
    public synchronized void snapToEdge() {
        if (!isAttached()) {
            return;
        }
        final Point i = getController().getDisplayResolution();
        int left = 0;
        int top = 0;
        int sideAlpha = (int) (getHeight() * this.getShrinkRatio());
        top = -sideAlpha;
        int defY = this.getLayoutParams().y;
        int searchPadding = this.getLayoutParams().x + this.getHeight() / 2;
        int isLeft = i.x / 2;
        if (searchPadding > isLeft) {
            left = i.x - this.getHeight() + sideAlpha;
        } else {
            left = top;
        }
        if (this.getLayoutParams().y + this.getWidth() > i.y - this.statusBarHeight) {
            top = i.y - this.getWidth() - statusBarHeight + sideAlpha;
        } else if (this.getLayoutParams().y >= top) {
            top = defY;
        }

        moveAnimator = AnimatorFactory.createMove(this, left, top, 180);
        moveAnimator.addListener(new Animator.AnimatorListener() {
            // The view is disabled while the widget moves and enabled again at the end or on
            // cancel; removing the listeners keeps a reused animator from calling these again.
            @Override
            public void onAnimationStart(Animator animation) {
                if (getView() != null) {
                    getView().setEnabled(false);
                }
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                if (getView() != null) {
                    getView().setEnabled(true);
                }
            }


            @Override
            public void onAnimationCancel(Animator animation) {
                animation.removeAllListeners();
                if (getView() != null) {
                    getView().setEnabled(true);
                }
            }


            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        moveAnimator.start();
    }

    @Override
    public int getHeight() {
        // 取得に失敗した場合はデフォルトのサイズを返却する
        if (0 != super.getHeight()) {
            return super.getHeight();
        }
        return defaultSize;
    }

    /**
     * The ticks stop and the counters are cleared only when iconView was found. onHide and the
     * fade stop always run.
     */
    @Override
    public void reset() {
        if (null != iconView) {
            timeText.setVisibility(View.GONE);
            if (timerHandler != null) {
                timerHandler.removeMessages(0);
            }
            lastRecordTime = 0;
            blinkCount = 0;
        }
        onHide();
        if (null != fadeHint) {
            fadeHint.stop();
        }
        super.reset();
    }

    /**
     * Touches are ignored while locked in modes below 2. ACTION_DOWN stops a running fling, and
     * the first ACTION_MOVE starts a drag. On ACTION_UP, a drop in the menu's drop area exits and
     * returns early. Otherwise the drag ends and, if the gesture handler did not take the event,
     * the widget snaps.
     */
    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        if (!isAttached()) {
            return false;
        }

        if (getController().isLocked()) {
            if (recordMode < 2) {
                return false;
            }
        }

        touchAction = event.getAction();
        if ((touchAction == MotionEvent.ACTION_DOWN) && !edgeHider.isFinished()) {
            edgeHider.abortAnimation();
        }
        if (!dragging) {
            if (touchAction == MotionEvent.ACTION_MOVE) {
                dragging = true;
                dragController.setPosition(getLayoutParams().x, getLayoutParams().y);
                dragController.show();
                postHideIcon();
            }
        }
        boolean result = this.gestureDetector.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (fadeHint != null) {
                    fadeHint.stop();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (fadeHint != null) {
                    if (!getController().isOpened()) {
                        // The fade countdown restarts only while closed and in record state 301.
                        if (getController().getRecordAPI().getState() == 301) {
                            fadeHint.schedule();
                        }
                    }
                }

                if (dragController.isInDropArea()) {
                    // Moves touchAction off ACTION_UP so onEnabledChanged does not take its exit
                    // path; the exit runs in dropAndRun instead.
                    touchAction = 32;
                    dragController.dropAndRun(new Runnable() {
                        @Override
                        public void run() {
                            if (null != getController()) {
                                getController().getRecordAPI().getAppControl().exit();
                            }
                        }
                    });
                    // Returning here skips both snapToEdge and onTouched for this gesture.
                    return true;
                }

                if (dragging) {
                    dragging = false;
                    cancelHideIcon();
                    dragController.hide();
                }
                if (!result) {
                    snapToEdge();
                }
                break;
            default:
                break;
        }
        getController().onTouched(this);
        return result;
    }

    /**
     * The overlay is hidden before the new configuration reaches it, then the circle snaps using
     * the resolution read from the controller.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        dragController.hide();
        dragController.onConfigurationChanged(newConfig);
        snapToEdge();
    }

    /**
     * Undoes onViewCreated and the constructor: it detaches the drag controller, removes listeners
     * only if iconView was found, resets, and removes pending snap and step tasks. It then cancels
     * the animation, releases the fade, and removes recorderCallback only if it was added.
     */
    @Override
    public synchronized void onRelease() {
        Logger2.e("release");
        if (null != dragController) {
            dragController.detach(windowManager);
            dragController.release();
            dragController = null;
        }
        if (null != iconView) {
            getController().removeStateListener(widgetListener);
            getController().getRecordAPI().removeStateCallback(recordEventCallback);
            getController().getRecordAPI().getSettings().removeCallback(recordStateCallback);
        }
        reset();
        getView().removeCallbacks(snapToEdgeTask);
        getView().removeCallbacks(delayedShowTask);
        if (null != moveAnimator) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
        if (null != fadeHint) {
            fadeHint.release();
            fadeHint = null;
        }
        if (null != recorder) {
            if (registeredListener) {
                recorder.removeCallback(recorderCallback);
            }
        }
        super.onRelease();
    }

    /**
     * Posts a snap. It starts a fade countdown when the controller is closed, unlocked and in
     * state 301. In any state other than 301 it starts the label ticks 500 ms later.
     */
    @Override
    public void onShow() {
        super.onShow();
        if (getView() != null) {
            getView().post(snapToEdgeTask);
        }
        if (null != fadeHint) {
            if (!getController().isOpened() && !getController().isLocked()) {
                if (getController().getRecordAPI().getState() == 301) {
                    fadeHint.schedule();
                }
            }
        }
        if (getController().getRecordAPI().getState() != 301) {
            if (timerHandler != null) {
                timerHandler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    /**
     * If a fling was still running, stepping resumes once the widget is attached.
     */
    @Override
    public void onAttached(WindowManager windowManager) {
        super.onAttached(windowManager);
        if (!edgeHider.isFinished()) {
            h_postDelayedShow();
        }
    }

    private void h_postDelayedShow() {
        getView().postDelayed(delayedShowTask, 17);
    }

    /**
     * Stops the snap animation and the fling, and drops any pending step, so nothing moves the
     * widget while it is hidden.
     */
    @Override
    public void onHide() {
        if (null != moveAnimator) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
        if (null != edgeHider) {
            edgeHider.abortAnimation();
            getView().removeCallbacks(delayedShowTask);
        }
        super.onHide();
    }

    public class Marker {
    }

    /**
     * onDown returns false, so a plain press is not taken until a tap, scroll, fling or long press
     * is recognized.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent ev) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent ev) {
        }

        /**
         * A single tap reuses the click listener, so taps go through the same lock and state
         * checks as clicks.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            if (null != AirCircleWidget.this.getClickListener()) {
                AirCircleWidget.this.getClickListener().onClick(getView());
            }
            return true;
        }

        /**
         * Centers the widget under the finger: a raw x of 500 with height 100 gives x 450. Moving
         * the widget closes an open controller.
         */
        @Override
        public boolean onScroll(MotionEvent orgEvent, MotionEvent newEvent, float distanceX, float distanceY) {
            if (getController().isLocked()) {
                if (recordMode == 2) {
                    return true;
                }
            }

            getLayoutParams().x = (int) newEvent.getRawX() - getHeight() / 2;
            getLayoutParams().y = (int) newEvent.getRawY() - getWidth() / 2 - AirCircleWidget.this.statusBarHeight;
            dragController.setPosition(getLayoutParams().x, getLayoutParams().y);
            if (getController().isOpened()) {
                getController().setOpened(false);
            }
            return true;
        }

        /**
         * The velocity signs come from the displacement between the first and current events, so
         * the fling follows the drag direction. Bounds let the widget travel from one full size
         * off-screen on the left or top up to the screen size.
         */
        @Override
        public boolean onFling(MotionEvent orgEvent, MotionEvent newEvent, float velocityX, float velocityY) {
            if (getController().isLocked()) {
                if (recordMode == 2) {
                    return true;
                }
            }

            if (!edgeHider.isFinished()) {
                edgeHider.abortAnimation();
            }
            Point dm = getController().getDisplayResolution();
            if (orgEvent.getRawX() > newEvent.getRawX()) {
                velocityX = -Math.abs(velocityX);
            } else {
                velocityX = Math.abs(velocityX);
            }
            if (orgEvent.getRawY() > newEvent.getRawY()) {
                velocityY = -Math.abs(velocityY);
            } else {
                velocityY = Math.abs(velocityY);
            }
            int x = (int) newEvent.getRawX() - getHeight() / 2;
            int y = (int) newEvent.getRawY() - getWidth() / 2 - statusBarHeight;
            edgeHider.fling(x, y, (int) velocityX, (int) velocityY, -getHeight(), dm.x, -getWidth(), dm.y);
            h_postDelayedShow();
            return true;
        }

        /**
         * Logs the record state, then runs the same listener as a long click.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            Logger2.e("longPressed : " + getController().getRecordAPI().getState());
            AirCircleWidget.this.getLongClickListener().onLongClick(getView());
        }
    }

    /**
     * Shrinks and dims the idle icon 4 s after schedule. Its Handler is created when the animator
     * is built in onViewCreated and uses that thread's looper.
     */
    public class FadeHintAnimator implements Runnable {
        private boolean released = false;
        private Handler handler = null;
        private boolean fading = false;

        public FadeHintAnimator() {
            handler = new Handler();
        }

        /**
         * Clearing the animation returns the icon to full size and opacity, and clearing fading
         * lets settings changes redraw the icon again.
         */
        public synchronized void stop() {
            fading = false;
            if (handler != null) {
                handler.removeCallbacks(this);
            }
            if (null != iconView) {
                iconView.clearAnimation();
            }
        }

        public boolean isFading() {
            return fading;
        }

        /**
         * Restarts the 4000 ms countdown, so repeated calls push the fade further back.
         */
        public synchronized void schedule() {
            stop();
            if (handler != null) {
                handler.postDelayed(this, 4000);
            }
        }

        /**
         * Works like stop, but also sets released, so a run already taken from the queue does
         * nothing.
         */
        public synchronized void release() {
            fading = false;
            released = true;
            if (handler != null) {
                handler.removeCallbacks(this);
            }
            if (null != iconView) {
                iconView.clearAnimation();
            }
        }

        /**
         * Skips when the controller is open or the state is 210. Otherwise it scales the icon to
         * 0.8 about its center and sets alpha to 0.4 over 200 ms, and fillAfter keeps that look
         * until clearAnimation.
         */
        @Override
        public void run() {
            synchronized (this) {
                if (!released) {
                    if (getController().isOpened()) {
                        return;
                    }
                    if (getController().getRecordAPI().getState() == 210) {
                        return;
                    }

                    fading = true;
                    AnimationSet animSet = new AnimationSet(true);
                    animSet.setFillAfter(true);
                    animSet.setDuration(200);
                    animSet.addAnimation(new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
                    animSet.addAnimation(new AlphaAnimation(1.0F, 0.4F));
                    if (null != iconView) {
                        iconView.startAnimation(animSet);
                    }
                }
            }
        }
    }
}
