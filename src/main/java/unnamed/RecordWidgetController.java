/*
 * Runs the floating record widget: it owns the overlay buttons keyed by id, where 1 is the main
 * button, opens and closes the floating menu around it, and drives screen recording, screenshots
 * and GIF capture through a RecordApi. Commands arrive as broadcasts, USB button clicks and menu
 * touches. Each start path passes a chain of gates before recordStart calls bindEngine, and
 * onEngineBound then runs storage and help checks before the countdown and the actual start.
 * Callbacks from RecordApi and its settings feed back into the buttons, picture-in-picture, camera
 * and helper popups. setRecordApi must come before initialize, which dereferences the API, and
 * launch registers the listeners that terminate removes.
 */
package unnamed;

import android.Manifest;
import android.animation.Animator;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.mobizen.core.client.dto.RecordConfigureGSon;
import com.raltetix.mobizen.core.client.dto.RecordRequestOption;
import com.raltetix.mobizen.ui.common.activity.RuntimePermissionActivity;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.record.AudioAnimationDummyActivity;
import com.raltetix.mobizen.ui.widget.drawing.DrawingActivity;
import com.raltetix.mobizen.ui.widget.gif.service.GIFService;
import com.raltetix.mvagent.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements WidgetController, so every button, popup and window built here is given this instance
 * and calls back into it for layout updates, closing and activity starts.
 */
public class RecordWidgetController implements WidgetController {
    /**
     * Broadcast actions handled by actionReceiver; initialize registers every one of them in a
     * single IntentFilter together with the package-name category.
     */
    public static final String ACTION_FINISH_WIDGET_RECORD = "action_finish_widget_record";
    public static final String ACTION_STOP_RECORDING = "action_stop_recording";
    public static final String ACTION_PAUSE_RECORDING = "action_pause_recording";
    public static final String ACTION_RESUME_RECORDING = "action_resume_recording";
    public static final String ACTION_SCREEN_SHOT = "action_screen_shot";
    public static final String ACTION_GIF_CONVERTER = "action_gif_converter";
    /**
     * Boolean extra read only by the start-recording actions; when true, the audio controller is
     * disabled before recordStart runs.
     */
    public static final String EXTRA_KEY_BOOLEAN_FORCE_AUDIO_OFF = "extra_key_boolean_force_audio_off";

    /**
     * The _NOTI variants run the same branch as their plain counterparts and differ only in the
     * analytics event label they send.
     */
    public static final String ACTION_START_RECORDING_NOTI = "action_start_recording_noti";
    public static final String ACTION_STOP_RECORDING_NOTI = "action_stop_recording_noti";
    public static final String ACTION_RESUME_RECORDING_NOTI = "action_resume_recording_noti";
    public static final String ACTION_START_RECORDING = "action_start_recording";

    /**
     * Storage and help dialog results. Move-storage clears the API and opens the settings page;
     * after-obtain-storage, help OK and init-audio-after-start all resume at
     * prepareAndStartRecording, the last one after a 500 ms delay.
     */
    public static final String ACTION_MOVE_STORAGE_SETTING = "action_move_storage_setting";
    public static final String ACTION_AFTER_OBTAIN_STORAGE = "action_after_obtain_storage";
    public static final String ACTION_HELP_DIALOG_OK = "action_help_dialog_ok";
    public static final String ACTION_INIT_AUDIO_AFTER_START = "action_init_audio_after_start";
    public static final String ACTION_PIP_CAMERA = "action_pip_camera";
    public static final String ACTION_DRAW = "action_draw";

    /**
     * Sent back by the API level 22 warning dialog; each one sets its matching dismissed flag and
     * then retries the call that the warning interrupted.
     */
    public static final String ACTION_LOLLIPOP_RECORD_OK = "action_lollipop_record_ok";
    public static final String ACTION_LOLLIPOP_SCREENSHOT_OK = "action_lollipop_screenshot_ok";
    public static final String ACTION_LOLLIPOP_GIF_OK = "action_lollipop_gif_ok";

    private static final String TRACKING_ID = "UA-00000000-0";

    /**
     * appContext serves system services, windows, receivers and activity starts; baseContext is
     * used here only for getString.
     */
    private Context appContext = null;
    private Context baseContext = null;
    /**
     * Display size in pixels. It is filled once in the constructor and refreshed in place on
     * orientation change, so the same Point object is the one given to ButtonPositioner and
     * returned by getScreenSize.
     */
    private Point screenSize = null;
    /**
     * Background looper for GIF work. It is created on the first GIF request, reused by later
     * ones, and quit by terminate, which also clears gifHandler.
     */
    private HandlerThread gifThread = null;
    private Handler gifHandler = null;
    private Handler mainHandler = null;
    private WindowManager windowManager = null;
    /**
     * Overlay buttons keyed by id; key 1 is the main button and key 268435456 the hole-button
     * helper. LinkedHashMap keeps insertion order for the hide, update, arrange and release loops.
     */
    private HashMap<Integer, BaseWidget> floatingButtons = null;
    /**
     * Buttons that hide() found showing, so that show() brings back only those and then empties
     * the list.
     */
    private List<BaseWidget> hiddenButtons = null;
    private RecordApi recordAPI = null;
    private boolean receiverRegistered = false;
    private List<WidgetStateListener> stateListeners = null;
    private MenuPopup menuPopup = null;
    /**
     * Last Configuration orientation seen. It starts at 0, so the first onConfigurationChanged
     * that carries a real orientation runs the full relayout.
     */
    private int orientation = 0;
    /**
     * Set by launch and cleared by terminate; while it is false, terminate skips tearing down the
     * windows, the receiver and the buttons.
     */
    private boolean started = false;
    private int launchMode = 0;
    private FloatingButtonLayout buttonLayout = null;
    private ButtonPositioner buttonPositioner = null;
    private HoleButtonView holeButton = null;
    private CoachingPopup coachingPopup = null;
    private HelperPopup helperPopup = null;
    private PipWindow pipWindow = null;
    private FloatingMenuController floatingManager = null;
    private DrawingWindow drawingWindow = null;
    /**
     * Non-null only while a countdown runs. actionReceiver drops every broadcast while it is set,
     * and recordStart refuses to start while it reports running.
     */
    private CountdownTimer countdownTimer = null;
    private KillProcessTask killProcessTask = null;
    private UsbDeviceHandler sessionController = null;

    /**
     * Set when the USB button begins a start. While it is set, a start broadcast copies
     * recordStart's result into usbStartRecord. recordStop and USB errors clear it.
     */
    private boolean startRecordPending = false;
    /**
     * True while a start or recording was begun from the USB button. It blocks a second USB start,
     * keeps the helper popup from being shown or hidden by the record flow, and makes
     * checkRecordPossible return false.
     */
    private boolean usbStartRecord = false;
    /**
     * The value usbStartRecord takes back after recordStop or a record error. It is set through
     * setBackupUsbStartRecordFlag and reset to false each time it is applied.
     */
    private boolean backupUsbStartRecord = false;
    /**
     * Remembers that restoreDrawingView hid the drawing in clean mode, so
     * updateDrawingWindowVisibility can show it again exactly once.
     */
    private boolean drawingViewVisible = false;
    private boolean pendingOverlay = false;
    /**
     * Set when the user accepts the API level 22 warning for record, screenshot or GIF, so the
     * retried call skips the warning; each flag is cleared again once its call gets past every
     * check.
     */
    private boolean recordWarningDismissed = false;
    private boolean screenShotWarningDismissed = false;
    private boolean gifWarningDismissed = false;
    /**
     * Built once in the constructor and reused: onPaused shows it and open cancels it.
     */
    private Toast toast;


    /**
     * Capture callbacks. screenShot hides the floating buttons before capturing, so both result
     * paths show the main button again and redisplay the menu if the floating manager still
     * reports it as showing.
     */
    private CaptureApi.CaptureListener captureListener = new CaptureApi.CaptureListener() {
        // Attaches a flash overlay for the capture, then detaches and releases it when its
        // animation ends. A RuntimeException while attaching or animating is logged, and the
        // capture continues without the effect.
        private void showCaptureEffect() {
            try {
                final CaptureFlashView flashView = new CaptureFlashView(appContext, RecordWidgetController.this);
                flashView.attach(windowManager);
                flashView.startAnimation(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        flashView.detach(windowManager);
                        flashView.release();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}

                    @Override
                    public void onAnimationStart(Animator animation) {}
                });
            } catch (RuntimeException e) {
                Logger2.error(e.getMessage());
            }
        }

        @Override
        public void onCaptureError(int errorCode) {
            BaseWidget floatingButton = getFloatingButton(1);
            if (!floatingButton.isShowing()) {
                floatingButton.show();
                if (floatingManager.isMenuShowing()) {
                    floatingManager.showMenu();
                }
            }

            if (errorCode == 9202) {
                Tracker2 tracker2 = Analytics.getTracker(appContext, TRACKING_ID);
                tracker2.sendScreen("Cap_copytight_pop");
            }

            close();
            dismissHoleButton();
        }

        @Override
        public void onCaptured(String filePath) {
            BaseWidget floatingButton = getFloatingButton(1);
            if (!floatingButton.isShowing()) {
                floatingButton.show();
                if (floatingManager.isMenuShowing()) {
                    floatingManager.showMenu();
                }
            }
            refreshButtons();
        }

        @Override
        public void onCaptureStart() {
            showCaptureEffect();
        }
    };

    /**
     * Audio callbacks registered in launch through addAudioListener.
     */
    private RecordStateListener recordStateListener = new RecordStateListener() {
        @Override
        public void onOboeDenied() {
            // Reports a denied audio recorder by showing a help popup through showOboeDeniedHelp,
            // which does nothing below API 23.
            showOboeDeniedHelp();
        }

        @Override
        public void onAudioInputChecked() {
            if(null != recordAPI &&
                    recordAPI.getSettings().getLastAudioInput() == RecordRequestOption.AUDIO_INPUT_NONE) {
                recordAPI.getSettings().setAudioInput(RecordRequestOption.AUDIO_INPUT_NONE);
            }
        }

        @Override
        public void onAudioReleased() {

        }
    };

    /**
     * Engine and recording callbacks. onEngineBound is where the start flow begun by recordStart's
     * bindEngine continues.
     */
    private RecordApi.Callback.Listener recordEventListener = new RecordApi.Callback.Listener() {
        @Override
        public void onError(int error) {
            if (getRecordApi().getSettings().getRecordUiMode() == 0) {
                if (!getRecordApi().getSettings().isShowButtonWhileRecording()) {
                    BaseWidget floatingButton = getFloatingButton(1);
                    if (!floatingButton.isShowing()) {
                        floatingButton.show();
                    }
                }
            } else {
                BaseWidget floatingButton = getFloatingButton(1);
                if (!floatingButton.isShowing()) {
                    floatingButton.show();
                }
            }

            Logger2.error("errorCode : " + error);

            // Tears down the recording UI: the menu, hole button, picture-in-picture and popups.
            // It then reapplies the drawing window and resets the audio controller for the next
            // attempt.
            close();
            dismissHoleButton();
            dismissRecordPopups();
            updateDrawingWindowVisibility();
            getRecordApi().getSettings().getAudioController().reset();

            // Show-touches is switched off after an error, mirroring what onStop does on a normal
            // stop.
            ShowTouchSetting showTouchSetting = new ShowTouchSetting(appContext);
            if (showTouchSetting.isEnabled()) {
                showTouchSetting.disable();
            }

            // The USB start flag takes its backup value, the same restore that recordStop
            // performs.
            usbStartRecord = backupUsbStartRecord;
            backupUsbStartRecord = false;
        }

        @Override
        public void onDetectProgress(int i) {
            Logger2.debug("onDetectProgress : "+i);
        }

        @Override
        public void onChangeSupportConfigure(RecordConfigureGSon recordConfigureGSon) {
            Logger2.debug("onChangeSupportConfigure : "+recordConfigureGSon.getJSONText());
        }

        @Override
        public void onFinished(String path) {
            BaseWidget floatingButton = getFloatingButton(1);
            if (null == floatingButton) {
                return;
            }

            if (!floatingButton.isShowing()) {
                floatingButton.show();
            }

            if(!TextUtils.isEmpty(path.trim())) {
                updateDrawingWindowVisibility();
            }
            getRecordApi().getSettings().getAudioController().reset();
        }

        @Override
        public void onEngineUnBound() {
            Logger2.error("onEngineUnBound");
            recordStop();
        }

        @Override
        public void onEngineBound() {
            Logger2.debug("onEngineBound");
            if(checkStorageAndShowWarning()) {
                Logger2.warn("showStorageAlertMessageUI");

                restoreDrawingView();
                dismissRecordPopups();

                recordStop();
                return;
            }

            if(showHelpPopupIfNeeded()) {
                Logger2.warn("showHelpMessageUI");

                restoreDrawingView();
                dismissRecordPopups();

                recordStop();
                return;
            }

            // When audio needs initialising, the menu closes without animation, the buttons hide,
            // and a helper activity starts with the current orientation as an extra. Otherwise
            // recording is prepared straight away.
            if(recordAPI.getSettings().needsAudioInit()) {
                closeWidget(false);
                hide();

                Intent intent = new Intent(appContext, AudioAnimationDummyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_pre_activity_orientation",
                        DisplayUtil.getOrientation(appContext));
                startActivity(intent);
            } else {
                prepareAndStartRecording();
            }
        }

        @Override
        public void onSupportConfigure(RecordConfigureGSon recordConfigureGSon) {
            Logger2.debug("onSupportConfigure : "+recordConfigureGSon.getJSONText());
        }

        @Override
        public void onStop(String path) {
            Logger2.debug("onStop : "+path);
            refreshButtons();

            dismissRecordPopups();

            ShowTouchSetting showTouchSetting = new ShowTouchSetting(appContext);
            if(showTouchSetting.isEnabled()) {
                showTouchSetting.disable();
            }
        }

        @Override
        public void onStarted(String fileName) {
            Logger2.debug("onStarted : "+fileName);
            refreshButtons();

            ShowTouchSetting showTouchSetting = new ShowTouchSetting(appContext);
            if(!showTouchSetting.isUserSetting()) {
                if(getRecordApi().getSettings().isShowTouchEnabled()) {
                    showTouchSetting.enable();
                } else {
                    showTouchSetting.disable();
                }
            }
        }

        @Override
        public void onPaused() {
            Logger2.debug("onPaused");
            toast.show();
            refreshButtons();
        }
    };

    /**
     * Settings observers registered in launch. Most handlers act only while checkRecordPossible
     * holds, which is never during a USB start and only in states 210 or 221.
     */
    private AppSettings2.Callback.Listener settingsListener = new AppSettings2.Callback.Listener(){
        @Override
        public void onCameraShapeChanged(int position) {
            if(checkRecordPossible()) {
                if(position != 0) {
                    coachingPopup.showCamera(position);
                } else {
                    coachingPopup.setCameraActive(false);
                    coachingPopup.dismissCamera();
                }
            }
        }

        @Override
        public void onFloatingButtonTypeChanged(int value) {
            closeWidget(false);
            if(recordAPI.getSettings().getFloatingButtonType() == 1) {
                BaseWidget button = BaseWidget.create(appContext, RecordWidgetController.this,
                        FloatingButton30sec.class);
                putFloatingButton(1, button);
            } else if(recordAPI.getSettings().getFloatingButtonType() == 2) {
                BaseWidget button = BaseWidget.create(appContext, RecordWidgetController.this,
                        FloatingButton3min.class);
                putFloatingButton(1, button);
            } else if(recordAPI.getSettings().getFloatingButtonType() == 0) {
                BaseWidget button = BaseWidget.create(appContext, RecordWidgetController.this,
                        FloatingButtonNormal.class);
                putFloatingButton(1, button);
            }
        }

        @Override
        public void onFloatingVisibilityChanged(boolean showing) {
            if(checkRecordPossible()) {
                if(!showing) {
                    if(isOpened()) {
                        closeWidget(false);
                    }
                    hide();
                } else {
                    BaseWidget button = getFloatingButton(1);
                    button.show();
                }
            }
        }

        @Override
        public void onRecordTimeDisplayChanged(int currentTimeType) {
            if(checkRecordPossible()) {
                clearPipWindow();
                updatePipWindow(currentTimeType);
            }
        }

        @Override
        public void onModeChanged(int orientation) {
            if(checkRecordPossible()) {
                if(orientation == 0) {
                    helperPopup.releaseHelper();
                    updatePipWindow(getRecordApi().getSettings().getRecordTimeDisplayType());
                } else {
                    if(!helperPopup.isHelperShowing()) {
                        helperPopup.showHelper();
                    } else {
                        helperPopup.refreshHelper();
                    }
                }
            }
        }
    };

    /**
     * Receives every action listed in initialize and routes each one to the matching controller
     * method.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        // Every broadcast is dropped while a countdown runs. Otherwise ACTION_CLOSE_SYSTEM_DIALOGS
        // is sent first, and then the action is matched branch by branch.
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Declared final because the permission callbacks below capture it.
            final Tracker2 tracker2 = Analytics.getTracker(context, TRACKING_ID);

            Logger2.debug("onReceive : "+intent.getAction());

            if(null != countdownTimer) {
                Logger2.error("countDownWindowTask alive.");
                return;
            }

            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

            if(ACTION_FINISH_WIDGET_RECORD.equals(intent.getAction())) {
                // Finishing the widget is allowed only in state 301, the stopped state noted
                // below; in any other state the broadcast is ignored.
                final int state = getRecordApi().getState();

                // 301: 녹화 정지 상태
                if(state != 301) {
                    Logger2.error("getRecordAPI state is not stopped.");
                    return;
                }

                getRecordApi().getController().finish();

                tracker2.sendEvent("Aircircle_open_notification", "Aircircle_close", "Close");
            } else if(ACTION_STOP_RECORDING.equals(intent.getAction()) ||
                    ACTION_STOP_RECORDING_NOTI.equals(intent.getAction())) {
                getRecordApi().getState();

                // Both stop actions run the same stop; only the analytics label differs.
                recordStop();

                if(ACTION_STOP_RECORDING.equals(intent.getAction())) {
                    tracker2.sendEvent("Rec_start_notification", "Rec_stop", ContextLabel.getLabel(context));
                } else {
                    tracker2.sendEvent("Rec_start_notification", "Rec_stop_noti", ContextLabel.getLabel(context));
                }


            } else if(ACTION_PAUSE_RECORDING.equals(intent.getAction())) {
                recordPause();

                tracker2.sendEvent("Rec_start_notification", "Rec_pause", ContextLabel.getLabel(context));
            } else if(ACTION_RESUME_RECORDING.equals(intent.getAction()) ||
                    ACTION_RESUME_RECORDING_NOTI.equals(intent.getAction())) {
                recordResume();

                if(ACTION_RESUME_RECORDING.equals(intent.getAction())) {
                    tracker2.sendEvent("Rec_pause_notification", "Rec_restart", ContextLabel.getLabel(context));
                } else {
                    tracker2.sendEvent("Rec_pause_notification", "Rec_restart_noti", ContextLabel.getLabel(context));
                }

            } else if(ACTION_START_RECORDING.equals(intent.getAction()) ||
                    ACTION_START_RECORDING_NOTI.equals(intent.getAction())) {

                // The start runs only after PermissionGate reports success. The state is read
                // inside the callback, at the moment the gate answers, and must still be 301.
                PermissionGate.INSTANCE.request(new PermissionGate.Callback() {
                    @Override
                    public void onResult(PermissionGate.Result result) {
                        if (result == PermissionGate.Result.SUCCESS) {
                            final int state = getRecordApi().getState();

                            if (state != 301) {
                                Logger2.warn("warning state : " + getRecordApi().getState());
                                return;
                            }

                            if (intent.getBooleanExtra(EXTRA_KEY_BOOLEAN_FORCE_AUDIO_OFF, false)) {
                                getRecordApi().getSettings().getAudioController().setEnabled(false);
                            }

                            // When a USB start is pending, the USB flag follows recordStart's
                            // result. A false result also resets the audio controller, including
                            // any forced audio-off applied just above.
                            boolean start = recordStart();
                            if (startRecordPending) {
                                usbStartRecord = start;
                            }

                            if (!start) {
                                getRecordApi().getSettings().getAudioController().reset();
                            }

                            if (ACTION_START_RECORDING.equals(intent.getAction())) {
                                tracker2.sendEvent("Aircircle_open_notification", "Rec_start", ContextLabel.getLabel(context));
                            } else {
                                tracker2.sendEvent("Aircircle_open_notification", "Rec_start_noti", ContextLabel.getLabel(context));
                            }
                        } else {
                            PermissionGate.INSTANCE.onDenied();
                        }
                    }
                });
            } else if(ACTION_SCREEN_SHOT.equals(intent.getAction())) {

                // The screenshot is taken only after the gate succeeds; a denial goes to onDenied,
                // just as the start branch does.
                PermissionGate.INSTANCE.request(new PermissionGate.Callback() {
                    @Override
                    public void onResult(PermissionGate.Result result) {
                        if(result  == PermissionGate.Result.SUCCESS) {
                            screenShot();

                            tracker2.sendEvent("Aircircle_open_notification", "Capture", ContextLabel.getLabel(context));
                        } else {
                            PermissionGate.INSTANCE.onDenied();
                        }
                    }
                });
            } else if(ACTION_GIF_CONVERTER.equals(intent.getAction())) {
                showGifConverter();
            } else if(ACTION_AFTER_OBTAIN_STORAGE.equals(intent.getAction())) {
                prepareAndStartRecording();
            } else if(ACTION_MOVE_STORAGE_SETTING.equals(intent.getAction())) {
                // Clears the API before opening the settings page, which launches with NEW_TASK
                // and CLEAR_TASK.
                getRecordApi().clear();
                openSettingPage();
            } else if(ACTION_HELP_DIALOG_OK.equals(intent.getAction())) {
                // When the never-show extra is true, the help page named by the key extra is
                // hidden for later runs, matched against the five keys that HelpPrefs holds; an
                // unknown key hides nothing. The branch then resumes the start the same way
                // onEngineBound would.
                HelpPrefs pref = ServiceLocator.get(context, HelpPrefs.class);
                String pkgName = intent.getStringExtra("help_no_see_never_key");

                if(intent.getBooleanExtra("help_no_see_never_boolean", false)) {
                    if(pref.submixHelpKey.equals(pkgName)) {
                        pref.setSubmixHelpHidden(true);
                    } else if(pref.noSubmixHelpKey.equals(pkgName)) {
                        pref.setNoSubmixHelpHidden(true);
                    } else if(pref.cleanModeHelpKey.equals(pkgName)) {
                        pref.setCleanModeHelpHidden(true);
                    } else if(pref.submixNoButtonHelpKey.equals(pkgName)) {
                        pref.setSubmixNoButtonHelpHidden(true);
                    } else if(pref.submixCleanModeHelpKey.equals(pkgName)) {
                        pref.setSubmixCleanModeHelpHidden(true);
                    }
                }


                if(recordAPI.getSettings().needsAudioInit()) {
                    closeWidget(false);
                    hide();

                    Intent i = new Intent(context, AudioAnimationDummyActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("extra_pre_activity_orientation",
                            DisplayUtil.getOrientation(context));
                    startActivity(i);
                } else {
                    prepareAndStartRecording();
                }
            } else if(ACTION_INIT_AUDIO_AFTER_START.equals(intent.getAction())) {
                // Waits 500 ms on the main thread before preparing and starting the recording.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prepareAndStartRecording();
                    }
                }, 500);
            } else if(ACTION_PIP_CAMERA.equals(intent.getAction())) {
                // Opens the camera with the default shape only when it is not already showing, so
                // a repeated broadcast does not rebuild it.
                if(!coachingPopup.isCameraShowing()) {
                    coachingPopup.showCamera(recordAPI.getSettings().getDefaultCameraShape());
                }
            } else if(ACTION_DRAW.equals(intent.getAction())) {
                // Toggles the drawing window. When opening, the extra can first send the user to
                // the home screen through the gate. The menu is closed in both cases.
                if(!drawingWindow.isDrawingShowing()) {
                    if (intent.getBooleanExtra("extra_move_home_boolean", false)) {
                        goHome();
                    }

                    drawingWindow.showDrawing();
                } else {
                    drawingWindow.hideDrawing();
                }

                close();
            } else if(ACTION_LOLLIPOP_RECORD_OK.equals(intent.getAction()) ||
                    ACTION_LOLLIPOP_SCREENSHOT_OK.equals(intent.getAction()) ||
                    ACTION_LOLLIPOP_GIF_OK.equals(intent.getAction())) {
                // Stores the never-show choice, then sets the matching dismissed flag before
                // retrying, so the retried call passes the warning check this one time.
                boolean dismissed = intent.getBooleanExtra("lollipop_capture_waring_popup_never_see_key", false);
                new LollipopWarningPrefs(context).setNeverShow(dismissed);

                 switch (intent.getAction()) {
                      case ACTION_LOLLIPOP_RECORD_OK:
                           recordWarningDismissed = true;
                           recordStart();
                           break;

                      case ACTION_LOLLIPOP_SCREENSHOT_OK:
                           screenShotWarningDismissed = true;
                           screenShot();
                           break;

                      case ACTION_LOLLIPOP_GIF_OK:
                           gifWarningDismissed = true;
                           showGifConverter();
                           break;
                 }
            }
        }
    };

    /**
     * USB device events. Attaching routes audio through USB input, detaching and errors fall back
     * to the platform path, and data packets feed usbButton.
     */
    private UsbDataListener usbDataListener = new UsbDataListener() {
        private int value = 0;

        // Only the first four bytes are read and size is ignored, so data must hold at least four
        // bytes. Example: 00 00 01 02 gives 258. data[0] is not masked, but shifting it left by 24
        // pushes its sign-extended bits out of the int. usbButton is declared later, but it is
        // assigned before initialize starts the handler.
        @Override
        public void onData(int size, byte[] data) {
            // 4바이트 빅엔디안 값을 int 로 변환.
            value = data[0] << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | data[3] & 0xff;
            usbButton.onData(value);
        }

        @Override
        public void onDetached() {
            recordAPI.getSettings().setUsbAudioAttached(false);
            recordAPI.getSettings().setUsbRecording(false);
            recordAPI.getSettings().setAudioRecorder(RecordRequestOption.AUDIO_RECORDER_PLATFORM);
            recordAPI.getSettings().setAudioDeviceType(1);
        }

        @Override
        public void onError(UsbError errorCode) {
            Logger2.debug("error!!!! " + errorCode.getClass().getName());
            recordAPI.getSettings().setAudioDeviceType(1);
            recordAPI.getSettings().setUsbAudioAttached(false);
            recordAPI.getSettings().setUsbRecording(false);
            usbStartRecord = false;
            startRecordPending = false;
        }

        @Override
        public void onAttached() {
            recordAPI.getSettings().setUsbAudioAttached(true);
            recordAPI.getSettings().setAudioRecorder(RecordRequestOption.AUDIO_RECORDER_OBOE);
            int inputDevice = recordAPI.getSettings().getAudioInputDevice();
            int previousDevice = inputDevice == RecordRequestOption.AUDIO_INPUT_NONE || inputDevice == 4302 ? 4300 : inputDevice;
            recordAPI.getSettings().setPreviousAudioInputDevice(previousDevice);
            recordAPI.getSettings().setAudioInputDevice(4302);
            recordAPI.getSettings().setAudioDeviceType(2);
            // If audio was off, attaching turns on mic input, overwrites the previous device with
            // none, and shows the storage helper popup 500 ms after the gate succeeds.
            if (recordAPI.getSettings().getAudioInput() == RecordRequestOption.AUDIO_INPUT_NONE) {
                recordAPI.getSettings().setAudioInput(RecordRequestOption.AUDIO_INPUT_MIC);
                recordAPI.getSettings().setPreviousAudioInputDevice(RecordRequestOption.AUDIO_INPUT_NONE);
                showDelayedStoragePopup();
            }
        }
    };

    /**
     * Click handler for the USB hardware button. In state 301 it begins a start unless one is
     * already flagged; in states 220 or 210 it posts recordStop to the main thread; other states
     * are ignored. A Kotlin Function0 of Unit is satisfied here by returning null.
     */
    private UsbButton usbButton = new UsbButton(new Function0<Unit>() {
        @Override
        public Unit invoke() {
            Logger2.debug("usb buttonClick !!! "
                    + recordAPI.getState()

                    + " , isUsbStartRecord : "
                    + usbStartRecord

                    + " , isBackupUsbStartRecord : "
                    + backupUsbStartRecord
            );

            if (recordAPI != null) {
                if (recordAPI.getState() == 301) {
                    if (usbStartRecord) {
                        return null;
                    }

                    // Both flags are set before the permission request, so a second click during
                    // the request returns early. A denial clears only usbStartRecord.
                    startRecordPending = true;
                    usbStartRecord = true;

                    PermissionGate.INSTANCE.request(new PermissionGate.Callback() {
                        @Override
                        public void onResult(PermissionGate.Result result) {
                            if (result == PermissionGate.Result.SUCCESS) {
                                // The start is posted to the main thread and goes ahead only if
                                // the input device is still 4302, the value onAttached sets.
                                // Otherwise the USB flag is cleared and nothing starts.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recordAPI.getSettings().getAudioInputDevice() == 4302) {
                                            recordAPI.getSettings().setUsbRecording(true);
                                            usbStartRecord = recordStart();
                                        } else {
                                            usbStartRecord = false;
                                        }
                                    }
                                });
                            } else {
                                PermissionGate.INSTANCE.onDenied();
                                usbStartRecord = false;
                            }
                        }
                    });
                } else if (recordAPI.getState() == 220 || recordAPI.getState() == 210) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            recordStop();
                        }
                    });
                }
            }
            return null;
        }
    });

    /**
     * Only builds objects and reads the display size. Windows, the receiver and USB handling are
     * set up in initialize, which needs setRecordApi to have run first.
     */
    public RecordWidgetController(Context appContext, Context baseContext) {
        this.appContext = appContext;
        this.baseContext = baseContext;
        this.screenSize = new Point();
        this.windowManager = (WindowManager) this.appContext.getSystemService( Context.WINDOW_SERVICE );
        this.windowManager.getDefaultDisplay().getSize(screenSize);
        floatingButtons = new LinkedHashMap<Integer, BaseWidget>();
        hiddenButtons = new ArrayList<BaseWidget>();
        buttonLayout = new FloatingButtonLayout(appContext);
        buttonPositioner = new ButtonPositioner(screenSize);
        stateListeners = new ArrayList<>();
        // Created once so that open can cancel the same instance that onPaused shows.
        toast = Toast.makeText(this.appContext, this.baseContext.getString(R.string.Bj), Toast.LENGTH_SHORT);

        // Created here rather than in initialize so that isOpened works before initialize; its own
        // initialize call comes later.
        floatingManager = new FloatingMenuController(this.appContext, windowManager, this);

        sessionController = new UsbDeviceHandler(appContext);
        // Bound to the main looper, so runnables posted from the USB, GIF or gate callbacks run on
        // the UI thread whatever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
    }


//--------------------------------------------------------------------------------
//    Usability operation.
//--------------------------------------------------------------------------------
    public void initialize() {
        // Requires recordAPI to be set already. The method builds the popups that share this
        // controller and window manager, attaches the default buttons, registers the receiver,
        // switches show-touches off and starts USB handling.
        Logger2.debug("initialized CoachingStep : " + getRecordApi().getSettings().getCoachingStep());

        coachingPopup = new CoachingPopup(appContext, windowManager, this, recordAPI);
        helperPopup = new HelperPopup(appContext, windowManager, this);
        drawingWindow = new DrawingWindow(appContext, windowManager, this, recordAPI);
        floatingManager.initialize();

        // createDefaults supplies the initial buttons; attachFloatingButton logs and skips any id
        // that is already present.
        for (Map.Entry<Integer, BaseWidget> entry : BaseWidget.createDefaults(appContext, this).entrySet()) {
            attachFloatingButton(entry.getKey(), entry.getValue());
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_WIDGET_RECORD);
        filter.addAction(ACTION_START_RECORDING);
        filter.addAction(ACTION_START_RECORDING_NOTI);
        filter.addAction(ACTION_STOP_RECORDING);
        filter.addAction(ACTION_STOP_RECORDING_NOTI);
        filter.addAction(ACTION_PAUSE_RECORDING);
        filter.addAction(ACTION_RESUME_RECORDING);
        filter.addAction(ACTION_RESUME_RECORDING_NOTI);
        filter.addAction(ACTION_SCREEN_SHOT);
        filter.addAction(ACTION_GIF_CONVERTER);
        filter.addAction(ACTION_MOVE_STORAGE_SETTING);
        filter.addAction(ACTION_AFTER_OBTAIN_STORAGE);
        filter.addAction(ACTION_HELP_DIALOG_OK);
        filter.addAction(ACTION_INIT_AUDIO_AFTER_START);
        filter.addAction(ACTION_PIP_CAMERA);
        filter.addAction(ACTION_DRAW);
        filter.addAction(ACTION_LOLLIPOP_RECORD_OK);
        filter.addAction(ACTION_LOLLIPOP_SCREENSHOT_OK);
        filter.addAction(ACTION_LOLLIPOP_GIF_OK);
        filter.addCategory(appContext.getPackageName());
        // On API 33 and later the receiver is registered as not exported. Earlier versions instead
        // require senders to hold a package-scoped permission named after the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(actionReceiver, filter, appContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // terminate reads this flag so that it unregisters only a receiver that was actually
        // registered.
        receiverRegistered = true;

        ShowTouchSetting showTouchSetting = new ShowTouchSetting(appContext);
        if (showTouchSetting.isEnabled()) {
            showTouchSetting.disable();
        }

        // Audio device type starts at 1, the same value that the detach and error paths restore.
        // The handler receives the API before start so that its callbacks can reach it.
        recordAPI.getSettings().setAudioDeviceType(1);
        UsbDeviceHandler handler = sessionController;
        handler.recordApi = recordAPI;
        handler.start(UsbConfig.Mode.DEFAULT, usbDataListener, null);
    }

    @Override
    public synchronized void addStateListener(WidgetStateListener listener) {
        if(stateListeners != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeStateListener(WidgetStateListener listener) {
        if(stateListeners != null && stateListeners.contains(listener)) {
            stateListeners.remove(listener);
        }
    }

    @Override
    public void openHoleButton() {
        close();
        showHoleButton();
    }

    /**
     * Returns false only when no helper widget exists under id 268435456, and true when it is
     * already showing. Otherwise it shows the helper, attaches the positioner, stores the main
     * button's position for hideHoleButton to restore, and builds the hole view.
     */
    private boolean showHoleButton() {
        BaseWidget floatingButton = getFloatingButton(1);
        BaseWidget holeButtonHelper = getFloatingButton(268435456);
        if(null == holeButtonHelper) {
            return false;
        }

        if(holeButtonHelper.isShowing()) {
            return true;
        }
        Logger2.debug("showHoleButton");

        holeButtonHelper.show();
        buttonPositioner.attach(appContext, holeButtonHelper);
        buttonPositioner.storePosition(floatingButton);

        holeButton = HoleButtonView.create(appContext, holeButtonHelper, floatingButton, isCaptureDisabled());
        holeButton.showHole();

        return true;
    }

    @Override
    public void dismissHoleButton() {
        hideHoleButton();
    }

    /**
     * Mirror of showHoleButton: it puts the main button back at its stored position, hides the
     * helper and dismisses the hole view if one was built. It returns true when the helper is
     * already hidden.
     */
    private boolean hideHoleButton() {
        BaseWidget floatingButton = getFloatingButton(1);
        BaseWidget holeButtonHelper = getFloatingButton(268435456);
        if(null == holeButtonHelper) {
            return false;
        }

        if(!holeButtonHelper.isShowing()) {
            return true;
        }
        Logger2.debug("hideHoleButton");

        buttonPositioner.restorePosition(floatingButton);
        holeButtonHelper.hide();
        if(null != holeButton) {
            holeButton.dismissHole();
        }

        return true;
    }

    @Override
    public boolean isCaptureDisabled() {
        return false;
    }

    @Override
    public synchronized Point getScreenSize() {
        return screenSize;
    }

    @Override
    public RecordApi getRecordApi() {
        return recordAPI;
    }

    public void setRecordApi(RecordApi recordAPI) {
        this.recordAPI = recordAPI;
    }

    @Override
    public CoachingController getCoachingController() {
        return coachingPopup;
    }

    @Override
    public void setButtonSelected(int type, boolean visible) {
        this.floatingManager.setButtonSelected(type, visible);
    }

    public void setBackupUsbStartRecordFlag(boolean set) {
        // Supplies the value that recordStop and onError copy into usbStartRecord.
        this.backupUsbStartRecord = set;
    }

    public boolean isUsbStartRecord() {
        return usbStartRecord;
    }

    @Override
    public boolean isMenuPopupShowing() {
        return (null != menuPopup)? menuPopup.showing : false;
    }

    @Override
    public synchronized void launch() {
        launch(0);
    }

    @Override
    public void launch(int launchMode) {
        this.launchMode = launchMode;
        Logger2.debug("launch launchMode("+this.launchMode+")");

        if(launchMode == 2) {
            Logger2.error("launch GIFScreenWindow.systemUiVisibility : "+GifScreenState.systemUiVisibility+" -> 0");
            GifScreenState.systemUiVisibility = 0;
            this.launchMode = 0;
        }

        Tracker2 tracker2 = Analytics.getTracker(appContext, TRACKING_ID);
        tracker2.sendScreen("Aircircle_open");
        tracker2.sendEvent("Aircircle", "Aircircle_open", "Open");

        // Without a main button the method logs and returns before registering listeners or
        // setting started, so terminate then skips the window teardown.
        BaseWidget floatingButton = getFloatingButton(1);
        if(null == floatingButton) {
            Logger2.error("not found main Button");
            return;
        }

        // These four registrations are undone in terminate; the callbacks above depend on them.
        recordAPI.addRecordListener(recordEventListener);
        recordAPI.addCaptureListener(captureListener);
        recordAPI.addAudioListener(recordStateListener);
        recordAPI.getSettings().addListener(settingsListener);

        // The main button starts at the right edge, vertically centred on a quarter of the screen
        // height. For example, 1080x1920 with a button 150 high gives x = 1080 and y = 480 - 75 =
        // 405.
        floatingButton.setPosition(screenSize.x, (int) (screenSize.y * 0.25) - floatingButton.getHeight() / 2);
        floatingButton.show();

        started = true;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    @Override
    public synchronized void open() {
        Logger2.debug("widget open");

        if(isOpened()) {
            if(!PermissionGate.INSTANCE.isGranted()) {
                return;
            }
            openMoreActivity();
            close();
            return;
        }

        // The pause toast is cancelled so that it does not stay over the opening menu.
        toast.cancel();

        BaseWidget floatingButton = getFloatingButton(1);
        if(!floatingButton.getView().isEnabled()) {
            return;
        }

        for(WidgetStateListener l : stateListeners) {
            l.onOpen();
        }

        floatingManager.openMenu(floatingButton);
        // Menu contents depend on whether the device reports audio device support.
        floatingManager.prepareMenu(isAudioDeviceSupported());

        // Each hint waits 500 ms and is shown at most once, because its shown flag is saved right
        // after it is displayed.
        if(!SettingsProvider.getInstance().isGifMenuShown()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGifMenu();
                    SettingsProvider.getInstance().setGifMenuShown(true);
                }
            }, 500);
        } else if(!SettingsProvider.getInstance().isDrawingMenuShown()) {
            // Only one hint popup at a time: the drawing hint waits for an open after the gif hint.
            mainHandler.postDelayed(new Runnable() {
                // Only one hint popup at a time applies here too, because menuPopup holds a single
                // instance.
                @Override
                public void run() {
                    showDrawingMenu();
                    SettingsProvider.getInstance().setDrawingMenuShown(true);
                }
            }, 500);
        }
    }

    @Override
    public void hide() {
        Logger2.info("hide");

        for(BaseWidget b : floatingButtons.values()) {
            if(b.isShowing()) {
                this.hiddenButtons.add(b);
                b.hide();
            }
        }

        if(floatingManager.isMenuShowing()) {
            floatingManager.hideMenu();
        }
    }

    @Override
    public void show() {
        Logger2.info("show");

        if(hiddenButtons.size() > 0) {
            for(BaseWidget f : hiddenButtons) {
                if(!f.isShowing()) {
                    f.show();
                }
            }
            hiddenButtons.clear();
        }
        if(floatingManager.isMenuShowing()) {
            floatingManager.showMenu();
        }
    }

    @Override
    public synchronized void updateFloatingButtons() {
        for(BaseWidget b : floatingButtons.values()) {
            b.update(windowManager);
        }
    }

    /**
     * Returns null for an unknown id, and also when the map itself is null.
     */
    public BaseWidget getFloatingButton(int id) {
        if(null != floatingButtons) {
            return floatingButtons.get(id);
        }
        return null;
    }

    public boolean isReceiverRegistered() {
        return receiverRegistered;
    }

    /**
     * The first button under an id wins. A duplicate is logged and never attached, unlike
     * putFloatingButton, which replaces the existing one.
     */
    public void attachFloatingButton(int id, BaseWidget floatingButton) {
        if(!floatingButtons.containsKey(id)) {
            floatingButtons.put(id, floatingButton);
            floatingButton.attach(windowManager);
        } else {
            Logger2.error("already attached. : "+id);
        }
    }

    /**
     * The full relayout runs only when the orientation differs from the last one seen; every
     * button receives the new configuration either way.
     */
    public synchronized void onConfigurationChanged(Configuration newConfig) {
        Logger2.info("onConfigurationChanged : " + orientation + " / " + newConfig.orientation);

        int newOrientation = newConfig.orientation;
        if(orientation != newOrientation) {
            orientation = newOrientation;

            close();
            dismissHoleButton();

            // Refreshes the shared Point in place, so holders of getScreenSize see the new width
            // and height.
            if(windowManager != null) {
                windowManager.getDefaultDisplay().getSize(screenSize);
            }

            // A showing camera is rebuilt with the current shape for the new orientation, except
            // in state 398.
            if(recordAPI != null && recordAPI.getState() != 398) {
                int shape = recordAPI.getSettings().getCameraShape();
                if(coachingPopup != null && coachingPopup.isCameraShowing()) {
                    coachingPopup.showCamera(shape);
                }
            }

            if(helperPopup != null && helperPopup.isHelperEnabled() && helperPopup.isHelperShowing()) {
                helperPopup.applyConfiguration(newConfig);
            }

            if(drawingWindow != null && drawingWindow.isDrawingShowing()) {
                drawingWindow.applyConfiguration(newConfig);
            }
        }

        if(floatingButtons != null) {
            for(BaseWidget b : floatingButtons.values()) {
                b.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Returns true, aborting the start, only when free space is at most one minute of recording.
     * Rates use bitrate/8 per second: a bitrate of 8,000,000 gives 1,000,000 per second,
     * 60,000,000 per minute and 300,000,000 for five minutes. With 120,000,000 free and a
     * countdown set, a toast reports 120,000,000/1,000,000/60 = 2 minutes and recording continues.
     */
    private boolean checkStorageAndShowWarning() {
        boolean internalSD = AppSettings2.getInstance().isInternalStorage();

        boolean availableStorage = StoragePaths.getInstance().hasExternalStorage();
        int recordBitrate = AppSettings2.getInstance().getBitrate();
        int recordLifeCycle = recordAPI.getSettings().getCountdownSeconds();

        long bufferSize = 50;

        long checkSize = bufferSize * 1024 * 1024;

        long availableSize = StorageChecker.getInstance().getAvailableSize(appContext, checkSize, internalSD);

        int blockCount = (int) (recordBitrate / 8);
        int pbps = blockCount * 60;
        long bpm = pbps * 5;
        long minimum = pbps * 1;

        // The low-space toast appears only between one and five minutes of space, and only when a
        // countdown is set; false is still returned.
        if(availableSize > minimum && availableSize <= bpm && recordLifeCycle > 0) {
            long availableMinute = availableSize / blockCount / 60;

            String msg = String.format(baseContext.getString(R.string.s4),
                    String.valueOf(availableMinute));

            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else if(availableSize <= minimum) {
            long availableOtherSpace = StorageChecker.getInstance().getAvailableSize(appContext, checkSize, !internalSD);

            if(availableStorage && availableOtherSpace >= bpm) {
                String title = baseContext.getString(R.string.n4);
                String msg = baseContext.getString(R.string.o4);

                String phoneStorageName = baseContext.getString(R.string.ed);
                String sdCardStorageName = baseContext.getString(R.string.dd);
                // currentType names the storage in use and moveType the other one, filled into the
                // message in that order.
                String currentType = internalSD?phoneStorageName:sdCardStorageName;
                String moveType = internalSD?sdCardStorageName:phoneStorageName;

                String message = String.format(msg, currentType, moveType);

                showStorageMoveDialog(title, message);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(ExternalEventPopup.EXTRA_EVENT_TYPE, 2700);
                ActivityDialogBuilder.createWithExtras(appContext, ExternalEventPopup.class, bundle).show();
            }
            return true;

        }
        return false;
    }

    /**
     * Used by screenshot and GIF. It returns true, after showing a confirm dialog and sending an
     * analytics screen, when getAvailableSize for a 10485760-byte (10 MB) check returns zero or
     * less.
     */
    private boolean checkDiskSizeDialog() {
        boolean internalSD = AppSettings2.getInstance().isInternalStorage();
        if(StorageChecker.getInstance().getAvailableSize(appContext, 10485760L, internalSD) <= 0L) {
            Bundle bundle = new Bundle();
            bundle.putString("common_confirm_title_key", baseContext.getString(R.string.g4));
            bundle.putString("common_confirm_message_key", baseContext.getString(R.string.f4));
            ActivityDialogBuilder.createWithExtras(appContext, ConfirmDialogFragment.class, bundle).show();

            Tracker2 tracker2 = Analytics.getTracker(appContext, TRACKING_ID);
            tracker2.sendScreen("Cap_storage_pop");
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean isLaunched() {
        return started;
    }

    @SuppressWarnings("deprecation")
    @Override
    public synchronized void close() {
        closeWidget(true);
    }

    @Override
    public synchronized void closeWidget(boolean nativeAni) {
        Logger2.debug("widget close("+nativeAni+")");

        if(menuPopup != null) {
            menuPopup.dismiss();
        }

        if(!isOpened()) {
            return;
        }
        FloatingWindow button = getFloatingButton(1);
        if(nativeAni) {
            button.getView().animate()
                    .scaleX(1).scaleY(1).setDuration(200) .setInterpolator(new BounceInterpolator())
                    .start();
        } else {
            button.getView().setScaleX(1);
            button.getView().setScaleY(1);
        }

        for(WidgetStateListener l : stateListeners) {
            l.onClose();
        }

        floatingManager.closeMenu(nativeAni);
    }

    @Override
    public synchronized boolean isOpened() {
        if(floatingManager == null) {
            return false;
        }

        return floatingManager.isMenuShowing();
    }

    @Override
    public void startActivity(Intent intent) {
        Logger2.debug("startActivity : "+intent);
        appContext.startActivity(intent);
    }

//--------------------------------------------------------------------------------
//    state operation.
//--------------------------------------------------------------------------------
    @Override
    public void recordPause() {
        // Closes the menu first; the pause itself and its analytics run only when an API is set.
        Logger2.debug("recordPause");
        close();

        if(recordAPI != null) {
            recordAPI.pause();

            Tracker2 tracker2 = Analytics.getTracker(appContext, TRACKING_ID);
            tracker2.sendScreen("Rec_pause");
        }
    }

    @Override
    public boolean recordStart() {
        LollipopWarningPrefs pref = new LollipopWarningPrefs(appContext);
        NeverShowPrefs pref1 = new NeverShowPrefs(appContext);
        // Only on API level 22, and only when neither stored preference hides the warning and the
        // user has not just accepted it. The dialog's OK broadcast retries through
        // ACTION_LOLLIPOP_RECORD_OK.
        if(Build.VERSION.SDK_INT == 22
                && !pref.isNeverShow() && !recordWarningDismissed && !pref1.isWarningDisabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("lollipop_capture_waring_popup_title_key",
                    appContext.getString(R.string.h1));
            bundle.putString("lollipop_capture_waring_popup_message_key",
                    appContext.getString(R.string.g1));
            bundle.putString("lollipop_capture_waring_popup_action_key",
                    ACTION_LOLLIPOP_RECORD_OK);
            ActivityDialogBuilder.createWithExtras(appContext, LollipopPopup.class, bundle).show();

            return false;
        }

        // The camera is dismissed before the engine check, so it is gone even when a later gate
        // stops the start. Engine popup type 0 marks a recording request.
        if(null != coachingPopup) {
            coachingPopup.dismissCamera();
        }

        // 엔진 설치안했을 경우 팝업 또는 설치유도 팝업 표시.
        if(showEnginePermissionPopup(0)) {
            Logger2.info("show engine rec popup");
            return false;
        }

        if(null == recordAPI) {
            Logger2.warn("RecordAPI in null");
            return false;
        }

        int state = recordAPI.getState();
        if(state != 301) {
            Logger2.warn("recordAPI.getState() error : "+recordAPI.getState());
            return false;
        }

        if(countdownTimer != null && countdownTimer.isRunning()) {
            Logger2.warn("counting task alive");
            return false;
        }

        // Missing runtime permissions send the user to RuntimePermissionActivity with
        // ACTION_START_RECORDING and the list; the widget is closed and hidden first.
        final ArrayList<String> permissions = collectRecordPermissions();

        int size = permissions.size();
        if(size > 0) {
            Logger2.info("hasRuntimePermission");
            requestPermissions(ACTION_START_RECORDING, permissions);
            return false;
        }

        if(!OverlayPermission.canDrawOverlays(appContext)) {
            Logger2.info("hasOverlayDraw");
            showOverlayPermissionDialog();
            return false;
        }

        // Under memory pressure, a task gathers running processes and kills each background one
        // whose name contains neither prefix checked below. It binds the engine on completion. A
        // NullPointerException ends the loop early but still lets onComplete run.
        if(needKillProcess(appContext)) {
            killProcessTask = new KillProcessTask(appContext);
            killProcessTask.setCallback(new ResultCallback<Collection<RunningProcess>>() {

                @Override
                public void onPrepare() {
                    Toast.makeText(appContext, baseContext.getString(R.string.J6),
                            Toast.LENGTH_LONG).show();
                }

                @Override
                @SuppressWarnings("deprecation")
                public void onResult(TaskResult<Collection<RunningProcess>> result) {
                    ActivityManager activityManager = (ActivityManager) appContext.
                            getSystemService(Context.ACTIVITY_SERVICE);
                    for(RunningProcess vo : result.getData()) {

                        if(null == vo.processName) {
                            continue;
                        }

                        try {
                            if(!vo.processName.contains("com.android")
                                    && !vo.processName.contains("com.google")) {
                                activityManager.killBackgroundProcesses(vo.processName);
                            }
                        } catch(NullPointerException ex) {
                            Logger2.error("killBackgroundProcesses Not Used");
                            break;
                        }
                    }
                }

                @Override
                public void onComplete() {
                    startRecordApi();
                }
            });
            killProcessTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            startRecordApi();
        }

        // Clearing the flag here means the next separate start shows the warning again.
        recordWarningDismissed = false;
        return true;
    }

    /**
     * Returns true when available memory is at most 1.8 times the system low-memory threshold. For
     * example, a threshold of 100 MB gives a minimum of 180 MB, and 150 MB available triggers the
     * kill task.
     */
    private boolean needKillProcess(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        long availMem = info.availMem;
        long threshold = info.threshold;
        long minimum = (long) (threshold * 1.8F);
        if(availMem <= minimum) {
            Logger2.info("needKillProcess availMem(" + availMem + "), threshold(" + threshold + "), minimum(" + minimum + ")");
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean screenShot() {
        LollipopWarningPrefs pref = new LollipopWarningPrefs(appContext);
        NeverShowPrefs pref1 = new NeverShowPrefs(appContext);
        if(Build.VERSION.SDK_INT == 22
                && !pref.isNeverShow() && !screenShotWarningDismissed && !pref1.isWarningDisabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("lollipop_capture_waring_popup_title_key",
                    appContext.getString(R.string.h1));
            bundle.putString("lollipop_capture_waring_popup_message_key",
                    appContext.getString(R.string.g1));
            bundle.putString("lollipop_capture_waring_popup_action_key",
                    ACTION_LOLLIPOP_SCREENSHOT_OK);
            ActivityDialogBuilder.createWithExtras(appContext, LollipopPopup.class, bundle).show();

            return false;
        }

        Logger2.debug("screenShot");

        // Engine popup type 1 is shared by screenshot and GIF; recording uses 0.
        if(showEnginePermissionPopup(1)) {
            Logger2.debug("show engine screenshot popup");
            return false;
        }

        if(checkDiskSizeDialog()) {
            Logger2.debug("showDiskSizeDialog popup");
            return false;
        }

        ArrayList<String> neededPermissions = collectScreenshotPermissions();

        int size = neededPermissions.size();
        if(size > 0) {
            requestPermissions(ACTION_SCREEN_SHOT, neededPermissions);
            return false;
        }

        if(!OverlayPermission.canDrawOverlays(appContext)) {
            Logger2.debug("hasOverlayDraw");
            showOverlayPermissionDialog();
            return false;
        }

        hide();

        if(null != recordAPI) {
            recordAPI.capture();
        }

        screenShotWarningDismissed = false;
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean showGifConverter() {
        LollipopWarningPrefs pref = new LollipopWarningPrefs(appContext);
        NeverShowPrefs pref1 = new NeverShowPrefs(appContext);
        if(Build.VERSION.SDK_INT == 22
                && !pref.isNeverShow() && !gifWarningDismissed && !pref1.isWarningDisabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("lollipop_capture_waring_popup_title_key",
                    appContext.getString(R.string.h1));
            bundle.putString("lollipop_capture_waring_popup_message_key",
                    appContext.getString(R.string.g1));
            bundle.putString("lollipop_capture_waring_popup_action_key",
                    ACTION_LOLLIPOP_GIF_OK);
            ActivityDialogBuilder.createWithExtras(appContext, LollipopPopup.class, bundle).show();

            return false;
        }

        Logger2.debug("showGifConverter");

        if(showEnginePermissionPopup(1)) {
            Logger2.debug("show engine gif popup");
            return false;
        }

        if(checkDiskSizeDialog()) {
            Logger2.debug("showDiskSizeDialog popup");
            return false;
        }

        ArrayList<String> neededPermissions = collectGifPermissions();

        int size = neededPermissions.size();
        if(size > 0) {
            requestPermissions(ACTION_GIF_CONVERTER, neededPermissions);
            return false;
        }

        if(!OverlayPermission.canDrawOverlays(appContext)) {
            Logger2.debug("hasOverlayDraw");
            showOverlayPermissionDialog();
            return false;
        }

        if(drawingWindow != null) {
            drawingWindow.hideDrawing();
        }

        hide();

        // The thread is created once and kept for later requests until terminate quits it.
        if(gifThread == null) {
            gifThread = new HandlerThread("gifEncordThread");
            gifThread.start();
            gifHandler = new Handler(gifThread.getLooper());
        }

        final GifStorage a = GifStorage.getInstance(appContext);

        // On the GIF thread: when GifStorage reports state 0, GIFService starts with the screen or
        // camera window command chosen by AdStatus's gif mode; for any other state, the hidden
        // buttons are shown again on the main thread.
        gifHandler.post(new Runnable() {
            @Override
            public void run() {
                if(a.getState() == 0) {
                    Intent intent = new Intent(appContext, GIFService.class);
                    AdStatus adStatus = ServiceLocator.get(appContext, AdStatus.class);
                    if(adStatus.getGifMode().equals("GifScreen")) {
                        intent.putExtra("EXTRA_GIF_COMMAND", "COMMAND_ATTACH_GIF_SCREEN_WINDOW");
                    } else {
                        intent.putExtra("EXTRA_GIF_COMMAND", "COMMAND_ATTACH_GIF_CAMERA_WINDOW");
                    }
                    appContext.startService(intent);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            show();
                        }
                    });
                }
            }
        });

        gifWarningDismissed = false;
        return true;
    }

    @Override
    public void recordResume() {
        Logger2.debug("recordPause");
        close();

        if(recordAPI != null) {
            recordAPI.resume();

            Tracker2 tracker2 = Analytics.getTracker(appContext, TRACKING_ID);
            tracker2.sendScreen("Rec_restart");
        }
    }

    @Override
    public void recordStop() {
        Logger2.debug("recordStop");
        closeWidget(false);

        if(recordAPI != null) {
            recordAPI.stop();

            usbStartRecord = backupUsbStartRecord;
            backupUsbStartRecord = false;

            startRecordPending = false;

            recordAPI.getSettings().setUsbRecording(false);

            Tracker2 tracker2 = Analytics.getTracker(appContext, TRACKING_ID);
            tracker2.sendScreen("Rec_stop");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public synchronized void terminate() {
        Logger2.debug("terminate");

        if (sessionController != null) {
            sessionController.release();
            sessionController = null;
        }

        if(gifThread != null) {
            gifThread.quit();
            gifThread = null;
            gifHandler = null;
        }

        if(killProcessTask != null) {
            killProcessTask.cancel(true);
            killProcessTask = null;
        }

        if(stateListeners != null){
            for(WidgetStateListener l : stateListeners) {
                l.onDestroy();
            }
        }

        if(recordAPI != null) {
            recordAPI.removeRecordListener(recordEventListener);
            recordAPI.removeCaptureListener(captureListener);
            recordAPI.removeAudioListener(recordStateListener);
            recordAPI.getSettings().removeListener(settingsListener);
        }

        if(!started) {
            return;
        }
        started = false;

        Tracker2 tracker2 = Analytics.getTracker(appContext, TRACKING_ID);
        tracker2.sendScreen("Aircircle_close");
        tracker2.sendEvent("Aircircle", "Aircircle_close", "Close");

        closeWidget(false);
        dismissHoleButton();

        // Unregisters at most once, guarded by the flag that initialize set.
        if(appContext != null && receiverRegistered) {
            appContext.unregisterReceiver(actionReceiver);
            receiverRegistered = false;
        }

        if(coachingPopup != null) {
            coachingPopup.destroy();
            coachingPopup = null;
        }

        if(drawingWindow != null) {
            drawingWindow.destroy();
            drawingWindow = null;
        }

        if(helperPopup != null) {
            helperPopup.releaseHelper();
            helperPopup = null;
        }

        if(floatingManager != null) {
            floatingManager.destroy();
            floatingManager = null;
        }

        if(holeButton != null) {
            holeButton.dismissHole();
        }

        if(buttonPositioner != null) {
            buttonPositioner.release();
        }

        if(hiddenButtons != null) {
            hiddenButtons.clear();
            hiddenButtons = null;
        }

        // Each button is detached from the window manager before release; the map is emptied but
        // kept, so getFloatingButton then returns null.
        if(floatingButtons != null) {
            for(BaseWidget b : floatingButtons.values()) {
                b.detach(windowManager);
                b.release();
            }
            floatingButtons.clear();
        }

        if(mainHandler != null) {
            mainHandler = null;
        }
    }

    @Override
    public void updateWindow(FloatingWindow floatingButton) {
        if(!(floatingButton == null))
            floatingButton.update(windowManager);
    }




    /**
     * Both PendingIntents use request code 866 but different actions, so they remain separate
     * entries; FLAG_UPDATE_CURRENT refreshes their extras when reused. Positive leads to the
     * storage setting, neutral continues recording, and negative sends nothing.
     */
    private void showStorageMoveDialog(String title, String message) {
        int neutral = R.string.e8;
        int negative = R.string.a2;
        int positive = R.string.d8;

        Bundle bundle = new Bundle();
        Intent intent = new Intent(ACTION_MOVE_STORAGE_SETTING);
        intent.addCategory(appContext.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                appContext.getApplicationContext(),
                866,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        Intent neutralIntent = new Intent(ACTION_AFTER_OBTAIN_STORAGE);
        neutralIntent.addCategory(appContext.getPackageName());
        PendingIntent neutralPendingIntent = PendingIntent.getBroadcast(
                appContext.getApplicationContext(),
                866,
                neutralIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        bundle.putInt("common_neutral_text_id", neutral);
        bundle.putInt("common_negative_text_id", negative);
        bundle.putInt("common_positive_text_id", positive);

        bundle.putString("common_confirm_title_key", title);
        bundle.putString("common_confirm_message_key", message);

        bundle.putParcelable("common_pending_intent_neutral", neutralPendingIntent);
        bundle.putParcelable("common_pending_intent_positive", pendingIntent);

        ActivityDialogBuilder.createWithExtras(appContext.getApplicationContext(), ConfirmDialogFragment.class, bundle).show();
    }

    /**
     * Prepares the recording overlays: it disables the camera control, adds picture-in-picture
     * when the time display needs it, shows the camera when a shape is set, and shows the helper
     * unless a USB start is under way.
     */
    private void refreshButtonsState() {
        coachingPopup.setCameraEnabled(false);

        updatePipWindow(recordAPI.getSettings().getRecordTimeDisplayType());

        int orientation = recordAPI.getSettings().getCameraShape();
        if (orientation != 0) {
            coachingPopup.showCamera(orientation);
        }

        if (helperPopup.isHelperEnabled() && !usbStartRecord) {
            helperPopup.showHelper();
        }
    }

    /**
     * Hides the widget and hands the action string and permission list to
     * RuntimePermissionActivity as extras.
     */
    private void requestPermissions(String action, ArrayList<String> neededPermissions) {
        closeWidget(false);

        hide();

        Intent i = new Intent(appContext, RuntimePermissionActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("key_extras_action", action);
        i.putStringArrayListExtra("key_extras_permissions", neededPermissions);
        appContext.startActivity(i);
    }
    /**
     * With a countdown set, the widget is hidden and a CountdownTimer runs for seconds times 1000
     * ms with 1000 ms ticks, so 3 seconds gives 3000 ms. countdownTimer is cleared on finish or
     * cancel, which re-enables broadcasts and recordStart.
     */
    private void startRecordingNow() {
        int delaySeconds = recordAPI.getSettings().getCountdownSeconds();

        Tracker2 tracker2 = Analytics.getTracker(appContext, TRACKING_ID);
        tracker2.sendScreen("Rec_start");

        if(delaySeconds > 0) {
            hide();

            closeWidget(false);
            countdownTimer = new CountdownTimer(appContext, windowManager,
                    delaySeconds * 1000,1000L);
            countdownTimer.start(new CountdownTimer.Listener() {
                @Override
                public void onFinish() {
                    // Cleared before startRecording, so broadcasts received after the start are
                    // handled again.
                    countdownTimer = null;
                    startRecording();

                    // After the countdown, the main button returns only in UI mode 0, outside a
                    // USB start, and with show-while-recording on.
                    if (getRecordApi().getSettings().getRecordUiMode() == 0 && !usbStartRecord &&
                            getRecordApi().getSettings().isShowButtonWhileRecording()) {
                        BaseWidget floatingButton = getFloatingButton(1);
                        if (floatingButton != null) {
                            floatingButton.show();
                        }
                    }
                }

                @Override
                public void onCanceled() {
                    refreshButtons();
                    countdownTimer = null;
                }
            });
        } else {
            // Without a countdown, in UI mode 0 and outside a USB start, the main button's
            // visibility follows the show-while-recording option before recording starts.
            if(getRecordApi().getSettings().getRecordUiMode() == 0 && !usbStartRecord) {
                BaseWidget floatingButton = getFloatingButton(1);
                if (floatingButton != null) {
                    if(getRecordApi().getSettings().isShowButtonWhileRecording()) {
                        if (!floatingButton.isShowing()) {
                            floatingButton.show();
                        }
                    } else {
                        if (floatingButton.isShowing()) {
                            floatingButton.hide();
                        }
                    }
                }
            }

            close();
            startRecording();
        }
    }
    /**
     * Hides and closes the widget when the helper is enabled or a USB start is under way, so those
     * overlays do not remain on screen during the start.
     */
    private void prepareAndStartRecording() {
        refreshButtonsState();
        if((helperPopup.isHelperEnabled() || usbStartRecord)) {
            hide();
            closeWidget(false);
        }
        startRecordingNow();
    }
    /**
     * Check 1 gates the storage pair; screenshots need no other permission here.
     */
    private ArrayList<String> collectScreenshotPermissions() {
        ArrayList<String> neededPermissions = new ArrayList<String>();
        if (!PermissionHelper.INSTANCE.hasPermission(appContext, 1)) {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        return neededPermissions;
    }
    /**
     * Adds the storage pair when check 1 fails and the camera when check 2 fails.
     */
    private ArrayList<String> collectGifPermissions() {
        ArrayList<String> neededPermissions = new ArrayList<String>();
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;

        if (!permissionHelper.hasPermission(appContext, 1)) {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!permissionHelper.hasPermission(appContext, 2)) {
            neededPermissions.add(Manifest.permission.CAMERA);
        }

        return neededPermissions;
    }

    /**
     * Adds the storage pair when check 1 fails, the camera when check 2 fails, and the microphone
     * only when an audio input is selected and check 4 fails. For example, missing storage with
     * the mic input on but denied gives WRITE, READ and RECORD_AUDIO.
     */
    private ArrayList<String> collectRecordPermissions() {
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        boolean hasStoragePermission = permissionHelper.hasPermission(appContext, 1);

        ArrayList<String> neededPermissions = new ArrayList<String>();

        if (!hasStoragePermission) {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!permissionHelper.hasPermission(appContext, 2)) {
            neededPermissions.add(Manifest.permission.CAMERA);
        }

        if (getRecordApi().getSettings().getAudioInput() != RecordRequestOption.AUDIO_INPUT_NONE &&
                !permissionHelper.hasPermission(appContext, 4)) {
            neededPermissions.add(Manifest.permission.RECORD_AUDIO);
        }

        return neededPermissions;
    }
    /**
     * Binding leads to onEngineBound or onEngineUnBound in recordEventListener, where the start
     * continues or is stopped.
     */
    private void startRecordApi() {
        recordAPI.bindEngine();
    }

    /**
     * Picks the audio-initialising start when settings ask for it; nothing happens without an API.
     */
    private void startRecording() {
        if(recordAPI != null) {
            if(recordAPI.getSettings().needsAudioInit()) {
                recordAPI.startWithAudioInit();
            } else {
                recordAPI.start();
            }
        }
    }

    /**
     * Relays out the menu with the flag off; this is the only caller of updateButtons.
     */
    private void refreshButtons() {
        updateButtons(false);
    }

    /**
     * Acts only while the menu is open: it re-shows the main button, refreshes the menu items for
     * audio support and arranges all buttons around the main one at the current screen size.
     */
    private void updateButtons(boolean isUninstallAppSize) {
        BaseWidget floatingButton = getFloatingButton(1);
        if(isOpened()) {
            if(floatingButton.isShowing()) {
                floatingButton.show();
            }

            floatingManager.updateMenu(isAudioDeviceSupported());

            if(floatingManager.isMenuShowing()) {
                floatingManager.showMenu();
                Logger2.debug("updateButtons show!!!!!!");
            } else {
                Logger2.debug("close!!!!!!");
            }

            if(buttonLayout != null) {
                buttonLayout.arrange(
                        floatingButton,
                        floatingButtons.values(),
                        getScreenSize(),
                        isUninstallAppSize
                );
            }
        }
    }

    /**
     * Replaces the button at an id. The new button is attached and shown first, then takes the
     * previous button's window position, and the previous one is detached and released.
     */
    private void putFloatingButton(int id, BaseWidget floatingButton) {
        BaseWidget beforeButton = floatingButtons.get(id);
        floatingButtons.put(id, floatingButton);

        floatingButton.attach(windowManager);
        floatingButton.show();

        // 혹시나 버튼을 교체해야 할 경우 기존 버튼이 있으면 기존버튼 위치값을 가지고 온다.
        if(beforeButton != null) {
            floatingButton.setPosition(beforeButton.getLayoutParams().x, beforeButton.getLayoutParams().y);
            beforeButton.detach(windowManager);
            beforeButton.release();
        }
    }

    /**
     * False during a USB start. Otherwise it is true only in states 210 and 221, which gate most
     * settings-change handling.
     */
    private boolean checkRecordPossible() {
        if(usbStartRecord) {
            return false;
        }

        int state = getRecordApi().getState();
        if(state == 210 || state == 221) {
            return true;
        }
        return false;
    }

    /**
     * Refreshes a visible drawing window, then shows it once more if restoreDrawingView hid it,
     * and clears that flag.
     */
    private void updateDrawingWindowVisibility() {
        // 드로잉 화면 갱신 관리.
        if(drawingWindow != null && drawingWindow.isDrawingShowing()) {
            drawingWindow.refreshDrawing();
        }

        Logger2.debug("checkDrawingWindowViewVisible "+drawingViewVisible);
        if(drawingViewVisible) {
            drawingWindow.showDrawing();
            drawingViewVisible = false;
        }
    }

    /**
     * Acts only in UI mode 0. Time display types 2, 3 and 4 create and show one picture-in-picture
     * window, and an existing window is left as it is.
     */
    private synchronized void updatePipWindow(int currentTimeType) {
        if(recordAPI.getSettings().getRecordUiMode() != 0) {
            return;
        }

        if((currentTimeType == 2 || currentTimeType == 3 || currentTimeType == 4)
                && pipWindow == null) {
            pipWindow = new PipWindow(appContext, this);
            pipWindow.attach(windowManager);
            pipWindow.show();
        }
    }

    /**
     * Only in clean mode: it records whether the drawing is showing and hides it, so
     * updateDrawingWindowVisibility can restore it after the aborted start.
     */
    private void restoreDrawingView() {
        if(AppSettings2.getInstance().isCleanMode()) {
            drawingViewVisible = drawingWindow.isDrawingShowing();
            Logger2.warn("isCleanModeAndShowDrawingView "+drawingViewVisible);
            if(drawingViewVisible) {
                drawingWindow.hideDrawing();
            }
        }
    }

    @Override
    public DrawingWindow getDrawingWindow() {
        return drawingWindow;
    }

    /**
     * Detaches and releases the window, then nulls the field so the next updatePipWindow can
     * create a fresh one.
     */
    private synchronized void clearPipWindow() {
        if(pipWindow != null) {
            pipWindow.detach(windowManager);
            pipWindow.release();
            pipWindow = null;
        }
    }

    /**
     * Clears the picture-in-picture and the camera. The helper is left up during a USB start,
     * matching refreshButtonsState, which does not show it then.
     */
    private void dismissRecordPopups() {
        clearPipWindow();

        if(coachingPopup != null) {
            coachingPopup.dismissCamera();
        }

        if(helperPopup != null && helperPopup.isHelperShowing() && !usbStartRecord) {
            helperPopup.hideHelper();
        }
    }

    /**
     * Opens the home screen as a new task once the gate succeeds; a denial does nothing.
     */
    private void goHome() {
        PermissionGate.INSTANCE.request(new PermissionGate.Callback() {
            @Override
            public void onResult(PermissionGate.Result result) {
                if(result == PermissionGate.Result.SUCCESS) {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the More screen in a fresh task, replacing any existing one.
     */
    private void openMoreActivity() {
        Intent intent = new Intent(appContext, MoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Same fresh-task launch as openMoreActivity, with extras that select the setting page.
     */
    private void openSettingPage() {
        Intent intent = new Intent(appContext, MoreActivity.class);
        intent.putExtra("extra_key_page_index",
                "more_index_setting_page");
        intent.putExtra("extra_key_show_datalepage",
                1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Returns false unless the engine is not installed or can be updated, in which case it shows
     * the popup. Type 0 comes from recordStart and type 1 from screenshot and GIF.
     */
    private boolean showEnginePermissionPopup(int type) {
        int install = EngineInfoProvider.getInstallState();
        if(install != EngineInfoProvider.NOT_INSTALLED && install != EngineInfoProvider.CAN_UPDATE) {
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("rec_permission_use_type_key", type);
        bundle.putInt("rec_permission_install_type_key", install);

        ActivityDialogBuilder.createWithExtras(appContext, EnginePermissionPopup.class, bundle).show();
        return true;
    }

    /**
     * For the manufacturer matched here, the vendor permission screen is started directly; every
     * other device gets the in-app overlay dialog.
     */
    private void showOverlayPermissionDialog() {
        if(Build.MANUFACTURER.toLowerCase().contains("vivo")) {
            VivoSettings vivoSettings = new VivoSettings(appContext);
            appContext.startActivity(vivoSettings.getPermissionIntent());
        } else {
            ActivityDialogBuilder.create(appContext, OverlayPermissionDialog.class).show();
        }
    }

    /**
     * CLEAR_TASK is added only when neither a main task nor a sub task exists.
     */
    private void startDrawingActivity() {
        PermissionGate.INSTANCE.request(new PermissionGate.Callback() {
            @Override
            public void onResult(PermissionGate.Result result) {
                if(result == PermissionGate.Result.SUCCESS) {
                    Intent i = new Intent(appContext, DrawingActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(!(SettingsProvider.getInstance().hasMainTask() || SettingsProvider.getInstance().hasSubTask())) {
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    i.putExtra("extra_data_is_clear_key", true);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Picks a help dialog from three settings: submix audio, clean mode and show-while-recording.
     * It returns true only when a dialog is shown, which makes onEngineBound abort, and the OK
     * broadcast resumes later. A hidden page instead shows a toast when a countdown is set.
     * Combinations not listed, such as clean mode with the button shown, return false silently.
     */
    private boolean showHelpPopupIfNeeded() {
        boolean isUseSubMix = (AppSettings2.getInstance().getAudioInput() == RecordRequestOption.AUDIO_INPUT_SUBMIX);
        boolean isBackupStoage = AppSettings2.getInstance().isCleanMode();
        boolean isSoundRecording = AppSettings2.getInstance().isShowButtonWhileRecording();

        HelpPrefs pref = ServiceLocator.get(appContext, HelpPrefs.class);

        int timerValue = AppSettings2.getInstance().getCountdownSeconds();

        // Case submix audio with the button shown, outside clean mode.
        if(isUseSubMix && !isBackupStoage && isSoundRecording) {
            if(!pref.isSubmixHelpHidden()) {
                String title = baseContext.getString(R.string.y5);
                String msg = baseContext.getString(R.string.x5);

                Bundle bundle = new Bundle();
                bundle.putString("help_confirm_title_key", title);
                bundle.putString("help_confirm_message_key", msg);
                bundle.putString("help_no_see_never_key", pref.submixHelpKey);

                showHelpDialog(bundle);

                return true;
            } else {
                if(timerValue > 0) {
                    String message = baseContext.getString(R.string.E5);
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        } else if(!isUseSubMix && !isBackupStoage && !isSoundRecording) {
            // Case no submix audio and no button, outside clean mode.
            if(!pref.isNoSubmixHelpHidden()) {
                String title = baseContext.getString(R.string.A5);
                String msg = baseContext.getString(R.string.z5);
                msg = String.format(msg, baseContext.getString(R.string.pd));

                Bundle bundle = new Bundle();
                bundle.putString("help_confirm_title_key", title);
                bundle.putString("help_confirm_message_key", msg);
                bundle.putString("help_no_see_never_key", pref.noSubmixHelpKey);

                showHelpDialog(bundle);

                return true;
            } else {
                if(timerValue > 0) {
                    String message = baseContext.getString(R.string.F5);
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        } else if(!isUseSubMix && isBackupStoage && !isSoundRecording) {
            // Case clean mode without submix or button; on devices with audio device support, the
            // title and message change.
            if(!pref.isCleanModeHelpHidden()) {
                String title = baseContext.getString(R.string.A5);
                String msg = baseContext.getString(R.string.z5);
                msg = String.format(msg, baseContext.getString(R.string.r5));

                if(isAudioDeviceSupported()) {
                    title = baseContext.getString(R.string.w5);
                    msg = baseContext.getString(R.string.s5);
                }

                Bundle bundle = new Bundle();
                bundle.putString("help_confirm_title_key", title);
                bundle.putString("help_confirm_message_key", msg);
                bundle.putString("help_no_see_never_key", pref.cleanModeHelpKey);

                showHelpDialog(bundle);
                return true;
            } else {
                if(timerValue > 0) {
                    String message = baseContext.getString(R.string.F5);
                    if(isAudioDeviceSupported()) {
                        message = baseContext.getString(R.string.C5);
                    }
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        } else if(isUseSubMix && !isBackupStoage && !isSoundRecording) {
            // Case submix audio without the button, outside clean mode. When submix help is
            // hidden, the no-submix dialog shows; when only no-submix help is hidden, the submix
            // dialog shows; when neither is hidden, the combined one shows. The dialog is skipped
            // when its own page is hidden or both others are.
            if(!pref.isSubmixNoButtonHelpHidden()
                    && (!pref.isSubmixHelpHidden() || !pref.isNoSubmixHelpHidden())) {
                if(pref.isSubmixHelpHidden()) {
                    String title = baseContext.getString(R.string.A5);
                    String msg = baseContext.getString(R.string.z5);
                    msg = String.format(msg, baseContext.getString(R.string.pd));

                    Bundle bundle = new Bundle();
                    bundle.putString("help_confirm_title_key", title);
                    bundle.putString("help_confirm_message_key", msg);
                    bundle.putString("help_no_see_never_key", pref.noSubmixHelpKey);

                    if(timerValue > 0) {
                        bundle.putBoolean("extra_key_boolean_show_include_sound_toast", true);
                    }

                    showHelpDialog(bundle);
                } else if(pref.isNoSubmixHelpHidden()) {
                    String title = baseContext.getString(R.string.y5);
                    String msg = baseContext.getString(R.string.x5);

                    Bundle bundle = new Bundle();
                    bundle.putString("help_confirm_title_key", title);
                    bundle.putString("help_confirm_message_key", msg);
                    bundle.putString("help_no_see_never_key", pref.submixHelpKey);

                    if(timerValue > 0) {
                        bundle.putBoolean("extra_key_boolean_show_status_bar_toast", true);
                    }

                    showHelpDialog(bundle);

                } else {
                    String title = baseContext.getString(R.string.w5);
                    String msg = baseContext.getString(R.string.u5);

                    Bundle bundle = new Bundle();
                    bundle.putString("help_confirm_title_key", title);
                    bundle.putString("help_confirm_message_key", msg);
                    bundle.putString("help_no_see_never_key", pref.submixNoButtonHelpKey);

                    showHelpDialog(bundle);
                }
                return true;
            } else {
                if(timerValue > 0) {
                    String message = baseContext.getString(R.string.B5);
                    message = String.format(message, baseContext.getString(R.string.pd));
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        } else if(isUseSubMix && isBackupStoage && !isSoundRecording) {
            // Case submix audio in clean mode without the button; with audio device support, only
            // the message changes.
            if(!pref.isSubmixCleanModeHelpHidden()) {
                String title = baseContext.getString(R.string.w5);
                String msg = baseContext.getString(R.string.u5);

                if(isAudioDeviceSupported()) {
                    msg = baseContext.getString(R.string.t5);
                }

                Bundle bundle = new Bundle();
                bundle.putString("help_confirm_title_key", title);
                bundle.putString("help_confirm_message_key", msg);
                bundle.putString("help_no_see_never_key", pref.submixCleanModeHelpKey);

                showHelpDialog(bundle);
                return true;
            }  else {
                if(timerValue > 0) {
                    String message = baseContext.getString(R.string.D5);
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        }

        return false;
    }

    /**
     * Every help dialog is built on the application context from the prepared bundle; its OK
     * result comes back as ACTION_HELP_DIALOG_OK.
     */
    private void showHelpDialog(final Bundle bundle) {
        ActivityDialogBuilder.createWithExtras(appContext.getApplicationContext(), HelpDialog.class, bundle).show();
    }

    private boolean isAudioDeviceSupported() {
        return AudioDeviceChecker.getInstance(appContext).isSupported();
    }

    /**
     * Builds the GIF hint anchored to menu button 3. Storing it in menuPopup lets closeWidget and
     * isMenuPopupShowing see it.
     */
    private void showGifMenu() {
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        int imageId = R.drawable.o8;
        int titleId = R.string.i2;
        int contentId = R.string.Th;

        menuPopup = new MenuPopup(appContext, this, imageId, 3);
        menuPopup.setTitle(titleId);
        menuPopup.setMessage(contentId);
        menuPopup.attach(windowManager);
    }

    /**
     * Below API 23 the method returns at once. Otherwise the help popup appears 500 ms after the
     * gate succeeds.
     */
    private void showOboeDeniedHelp() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        Logger2.debug("showOboeDeniedHelpDialog");
        PermissionGate.INSTANCE.request(new PermissionGate.Callback() {
            @Override
            public void onResult(PermissionGate.Result result) {
                if(result == PermissionGate.Result.SUCCESS) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityDialogBuilder.create(appContext, OboeHelpPopup.class).show();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Shows the storage helper popup 500 ms after the gate succeeds; a denial shows nothing.
     */
    private void showDelayedStoragePopup() {
        PermissionGate.INSTANCE.request(new PermissionGate.Callback() {
            @Override
            public void onResult(PermissionGate.Result result) {
                if(result == PermissionGate.Result.SUCCESS) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityDialogBuilder.create(appContext, StorageHelperPopup.class).show();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Same as showGifMenu, but for the drawing hint anchored to menu button 4.
     */
    private void showDrawingMenu() {
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        int imageId = R.drawable.v1;
        int titleId = R.string.Sb;
        int contentId = R.string.lc;

        menuPopup = new MenuPopup(appContext, this, imageId, 4);
        menuPopup.setTitle(titleId);
        menuPopup.setMessage(contentId);
        menuPopup.attach(windowManager);
    }

    /**
     * Full-screen hint overlay. Its icon sits at a menu button's position, the title and message
     * are placed beside the icon after layout, and any touch-up acts on the hint and closes the
     * menu.
     */
    public class MenuPopup extends FloatingWindow {
        public int titleX = 0;
        public int messageX = 0;
        public TextView titleView = null;
        public TextView messageView = null;
        /**
         * Set in attach and cleared in dismiss; isMenuPopupShowing reads it.
         */
        public boolean showing = false;

        /**
         * bgResId doubles as the hint kind for the touch handler. The constructor shows the window
         * itself, so callers only set the texts and attach it.
         */
        public MenuPopup(final Context context, WidgetController windowUpdatable, final int bgResId, int buttonIndex) {
            super(context, windowUpdatable);

            WindowManager wm = (WindowManager) context.
                    getSystemService(Context.WINDOW_SERVICE);

            View layout = getView().findViewById(R.id.v8);
            ImageView iconView = (ImageView) getView().findViewById(R.id.w8);
            iconView.setBackgroundResource(bgResId);

            titleView = (TextView) getView().findViewById(R.id.yo);
            messageView = (TextView) getView().findViewById(R.id.xo);
            titleView.setGravity(Gravity.LEFT);
            messageView.setGravity(Gravity.LEFT);

            getLayoutParams().width = WindowManager.LayoutParams.MATCH_PARENT;
            getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;

            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            // Anchor point of the menu button with the given index, taken from the floating
            // manager.
            final Point point = floatingManager.getButtonPosition(buttonIndex);

            Rect meatureRect = new Rect();
            getView().getHitRect(meatureRect);

            int gap = 0;

            // When the measured view is taller than the display size, the icon and text are moved
            // down by the navigation bar height.
            if(meatureRect.bottom - meatureRect.top > size.y) {
                gap = DisplayUtil.getNavigationBarHeight(context);
            }

            final int iconSize = gap;

            layout.setX(point.x);
            layout.setY(point.y  + iconSize);

            // 150ms 후 제목과 메시지 위치를 잡는다.
            Handler handler = new Handler();
            // Posted through a Handler bound to the constructing thread, which therefore needs a
            // looper. It runs 150 ms later, when the text views have widths. On a 1080-wide
            // screen, point.x 900 is past 540, so the text is right-aligned ending at 900; point.x
            // 200 gives 200 plus the spacing.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    int spaceSize = context.getResources().
                            getDimensionPixelSize(R.dimen.Nl);

                    titleX = point.x + spaceSize;
                    messageX = point.x + spaceSize;

                    // 해상도의 절반 보다 클 경우 왼쪽으로 뷰를 위치 시키는 용도.
                    int halfX = screenSize.x / 2;

                    if(halfX < point.x) {
                        titleX = point.x - titleView.getWidth();
                        messageX = point.x - messageView.getWidth();

                        titleView.setGravity(Gravity.RIGHT);
                        messageView.setGravity(Gravity.RIGHT);
                    }

                    titleView.setX(titleX);
                    titleView.setY(point.y + iconSize);
                    messageView.setX(messageX);
                    messageView.setY(point.y + titleView.getHeight() + iconSize);

                    titleView.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.VISIBLE);
                }
            };

            handler.postDelayed(task, 150);

            // Consumes every event, but acts only on ACTION_UP. The GIF hint opens the GIF
            // converter, the drawing hint goes home and shows drawing, and both then close the
            // menu, which also dismisses this popup.
            getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(MotionEvent.ACTION_UP == event.getAction()) {
                        if(bgResId == R.drawable.o8) {
                            RecordWidgetController.this.showGifConverter();
                            Logger2.debug("onTouch : showGifConverter");
                        } else if(bgResId == R.drawable.v1) {
                            goHome();
                            drawingWindow.showDrawing();
                        }
                        RecordWidgetController.this.close();
                    }
                    return true;
                }
            });

            super.show();
        }

        @Override
        public int getLayoutId() {
            return R.layout.s2;
        }

        /**
         * Marks the popup as showing before the window is added.
         */
        @Override
        public void attach(WindowManager windowManager) {
            showing = true;
            super.attach(windowManager);
        }

        /**
         * Clears the controller's reference, so closeWidget no longer dismisses it and
         * isMenuPopupShowing reports false.
         */
        public void dismiss() {
            showing = false;
            hide();
            release();
            menuPopup = null;
        }

        public void setMessage(int id) {
            messageView.setText(id);
        }

        public void setTitle(int id) {
            titleView.setText(id);
        }
    }

}
