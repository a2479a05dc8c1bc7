/*
 * Runs a full-screen camera screen that records a short GIF. A CameraPreview shows the camera and
 * hands its frames to the shared GifStorage recorder, which reports countdown progress, conversion
 * percentage and the finished file back through gifConvertListener. The record button starts
 * capture on a background HandlerThread or stops it, and the pause button toggles pause and
 * resume; each step also sends a command string to GIFService. Every decision reads
 * gifRecorder.getState() fresh. The activity stays portrait while an orientation listener rotates
 * individual controls, and leaving the app, screen-off or an uncaught exception stop or cancel
 * recording.
 */
package com.raltetix.mobizen.ui.widget.gif.view.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.mobizen.core.service.IntentService;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.more.media.common.view.LoadingEyes;
import com.raltetix.mobizen.ui.widget.gif.service.GIFService;
import com.raltetix.mvagent.R;

import unnamed.ActivityDialogBuilder;
import unnamed.AdStatus;
import unnamed.Analytics;
import unnamed.AppSettings2;
import unnamed.CameraPreview;
import unnamed.GifCompleteDialog;
import unnamed.GifStorage;
import unnamed.Logger2;
import androidx.annotation.Nullable;
import unnamed.RecordApiListener;
import unnamed.RecordApi;
import unnamed.Rect2;
import unnamed.ServiceLocator;
import unnamed.ServiceRegistry;

public class GIFCameraActivity extends MobizenBasicActivity implements View.OnClickListener {

    private RelativeLayout cameraContainer;
    private CameraPreview cameraController = null;
    private SurfaceView cameraSurfaceView = null;
    private ImageView switchCameraButton;
    private ImageView closeButton;
    private ImageView pauseButton;

    private OrientationEventListener orientationListener = null;
    private View headerView = null;
    private View footerView = null;
    private TextView titleText = null;
    private TextView hintText = null;
    private LoadingEyes loadingView;

    private TextView convertingText;
    private RelativeLayout loadingLayout;

    private View recordingIndicator = null;

    private View stopButton = null;

    private ProgressBar recordProgressBar = null;

    /**
     * Set only by the orientation listener, since the activity itself is locked to portrait; read
     * by the layout and rotation helpers and by startCapture to choose the GIF rotation.
     */
    private boolean isPortrait = true;

    /**
     * Shared recorder obtained in onCreate; its getState() value drives the buttons, back
     * handling, leave handling and the screen-off receiver.
     */
    private GifStorage gifRecorder = null;

    /**
     * Background looper that only runs startCapture, so the recorder is started off the UI thread;
     * quit in onDestroy.
     */
    private HandlerThread encodeThread = null;
    private Handler encodeHandler = null;

    private PowerManager powerManager = null;

    /**
     * Completion dialog built in onCompleted and shown after the media scan; while it is non-null
     * onUserLeaveHint returns early, and onResume clears it.
     */
    private ActivityDialogBuilder pendingTask = null;
    private ScreenOffReceiver screenOffReceiver = null;

    /**
     * Stays zero until the first surface height callback halves the preview's Y; a non-zero value
     * marks that one-time shift as done.
     */
    private float surfaceOffsetY = 0;

    /**
     * On binding, stops the recording API if its state equals either of the two codes checked;
     * unbind and error callbacks do nothing.
     */
    private RecordApiListener apiCallback = new RecordApiListener() {
        @Override
        public void onBind(RecordApi api) {
            RecordApi recordMobizenApi = api;

            boolean recordService = recordMobizenApi.getState() == 210 || recordMobizenApi.getState() == 221;
            if (recordService) {
                // 녹화 서비스를 종료하라.
                recordMobizenApi.stop();
            }
        }

        @Override
        public void onUnbind() {

        }

        @Override
        public void onError() {

        }
    };
    /**
     * Last progress step (currentTime / 50) sent to the bar, so onProgress posts to the UI only
     * when the step changes.
     */
    private int lastProgressStep = 0;

    // 값은 0 ~ 400
    public void setRecordProgress(int progress) {
        // Touches a view, so it must run on the UI thread; recorder callbacks reach it through
        // runOnUiThread.
        recordProgressBar.setProgress(progress);
    }

    /**
     * Recorder callbacks route every view change through runOnUiThread, so they work when
     * delivered off the UI thread; the capturing flag keeps conversion updates out of the UI while
     * frames are still being taken.
     */
    public GifStorage.Callback gifConvertListener = new GifStorage.Callback() {
        private boolean capturing = false;

        @Override
        public void onCaptureStarted() {
            capturing = true;
            // Frame capture starts before the service command; frames then reach
            // gifRecorder.addFrame through the listener set in onCreate.
            cameraController.startFrameCapture();
            startGifServiceCommand("COMMAND_START_GIF_SERVICE");
        }

        @Override
        public void onCaptureEnded() {
            Logger2.e("onCaptureEnded : ");
            // Frames stop before the loading overlay appears, so none are added while conversion
            // runs.
            cameraController.stopFrameCapture();
            capturing = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingOverlay();
                }
            });
        }

        @Override
        public void onProgress(long currentTime) {
            // Integer step of 50 units: currentTime 1275 gives step 25, and 1299 also gives 25, so
            // the second call changes nothing.
            int currentTimeStep = (int) (currentTime / 50);
            Logger2.e("onProgress : " + currentTimeStep + " , " + currentTime);
            if (currentTimeStep != lastProgressStep) {
                lastProgressStep = currentTimeStep;
                // The bar counts down from its maximum of 400: step 0 fills it, step 25 gives 375,
                // and step 400 (currentTime 20000) empties it.
                final int progress = 400 - currentTimeStep;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setRecordProgress(progress);
                    }
                });
            }
        }

        @Override
        public void onConverting(int remainCount, int totalCount) {
            // Conversion reports that arrive while capture is still running are dropped.
            if (capturing) return;

            // Integer percentage done: remainCount 3 of totalCount 12 gives (12 - 3) * 100 / 12 =
            // 75, shown as "75%"; fractions are truncated.
            final int percentValue = (totalCount - remainCount) * 100 / totalCount;
            Logger2.e(String.format("onConverting remainCount : %d / %d / %d", remainCount, totalCount, percentValue));

            final String percent = percentValue + "%";
            final String text = String.format(getString(R.string.f5), percent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    convertingText.setText(text);
                }
            });
        }

        @Override
        public void onError(int error) {

        }

        @Override
        public void onCompleted(final String gifPath) {
            // Read before the asynchronous scan; when it is false, the scan callback also sends an
            // external storage update to IntentService for the scanned path.
            final boolean saveEnabled = AppSettings2.getInstance().isInternalStorage();
            Bundle args = new Bundle();
            args.putString(GifCompleteDialog.KEY_GIF_FILE, gifPath);
            args.putInt(GifCompleteDialog.KEY_NOTIFICATION_ID, 4501);
            args.putInt(GifCompleteDialog.KEY_CALL_POPUP_TYPE, 1);
            // The dialog is created now but shown only when the scan completes; setting
            // pendingTask here also makes onUserLeaveHint ignore leaving during the scan.
            pendingTask = ActivityDialogBuilder.create(getApplicationContext(), GifCompleteDialog.class, args);
            // Only the view changes inside the scan callback go through runOnUiThread; the service
            // calls, the dialog and analytics run in the callback directly.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{gifPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(final String path, Uri uri) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateRecordingUi(false);
                            hideLoadingOverlay();
                        }
                    });

                    // GIFService receives the path passed to onCompleted, while the storage update
                    // below uses the path reported by the scan.
                    startGifServiceWithPath("COMMAND_COMPELTED_GIF_SERVICE", gifPath);
                    if (saveEnabled == false) {
                        Intent intent = new Intent(getApplicationContext(), IntentService.class);
                        intent.setAction("action_external_storage_update");
                        intent.putExtra("extra_key_int_type", 2);
                        intent.putExtra("extra_key_string_path", path);
                        getBaseContext().startService(intent);
                    }
                    if (pendingTask != null) {
                        pendingTask.show();
                    }

                    Analytics.getTracker(getApplicationContext(), "YOUR_ANALYTICS_TRACKING_ID")
                            .sendEvent("Premium_camera_gif", "Gif_stop", "");
                }
            });
        }
    };

    /**
     * Switches between recording controls (full bar at 400, indicator selected, only pause shown)
     * and idle controls (bar hidden, pause cleared, close and stop shown, switch shown only when
     * the camera can switch).
     */
    private void updateRecordingUi(boolean isRecord) {
        if (isRecord) {
            recordProgressBar.setVisibility(View.VISIBLE);
            recordProgressBar.setProgress(400);

            recordingIndicator.setSelected(true);

            stopButton.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.INVISIBLE);


        } else {
            recordProgressBar.setVisibility(View.INVISIBLE);
            recordingIndicator.setSelected(false);

            closeButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            pauseButton.setSelected(false);

            if (cameraController.canSwitchCamera() == false) {
                switchCameraButton.setVisibility(View.INVISIBLE);
            } else {
                switchCameraButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back works only in recorder state 0; in every other state the press is swallowed. The
        // stop command goes to GIFService after the activity starts finishing.
        if (gifRecorder.getState() == 0) {
            super.onBackPressed();

            startGifServiceCommand("COMMAND_STOP_GIF_SERVICE");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If requesting portrait throws IllegalStateException, it is swallowed and setup
        // continues.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException i) {
        }

        // 상태바 안보이게
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        overridePendingTransition(R.anim.p, R.anim.q);
        setContentView(R.layout.R1);

        // The surface view and height callback are attached here; the preview itself starts in
        // onResume.
        cameraController = new CameraPreview(getBaseContext());
        cameraSurfaceView = (SurfaceView) findViewById(R.id.Vi);
        cameraContainer = (RelativeLayout) findViewById(R.id.mg);
        cameraController.setSurfaceView(cameraSurfaceView);
        cameraController.setBottomLayoutResizer(surfaceHeightListener);


        switchCameraButton = (ImageView) findViewById(R.id.n8);
        switchCameraButton.setOnClickListener(this);

        stopButton = findViewById(R.id.G8);
        stopButton.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.m8);
        closeButton.setOnClickListener(this);
        closeButton.setSelected(true);

        recordProgressBar = (ProgressBar) findViewById(R.id.Me);
        // Matches the 400 used by updateRecordingUi and the countdown in onProgress.
        recordProgressBar.setMax(400);
        recordingIndicator = findViewById(R.id.Pr);


        // The zb view has no field; its clicks start or finish recording in onClick.
        findViewById(R.id.zb).setOnClickListener(this);

        pauseButton = (ImageView) findViewById(R.id.N9);
        pauseButton.setOnClickListener(this);

        // Footer View
        footerView = findViewById(R.id.Uf);
        // Header and footer are clickable so that a tap on either dismisses the guide in onClick.
        footerView.setOnClickListener(this);

        headerView = findViewById(R.id.Sf);
        headerView.setOnClickListener(this);

        findViewById(R.id.Tf).setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.Fo);

        hintText = (TextView) findViewById(R.id.Ho);

        loadingView = (LoadingEyes) findViewById(R.id.Lr);

        convertingText = (TextView) findViewById(R.id.fp);
        loadingLayout = (RelativeLayout) findViewById(R.id.ng);

        // Must run after header, footer, title and hint are found, because it changes their
        // visibility and text.
        applyGuideState();

        // 방향 감지
        orientationListener = new OrientationEventListener(getBaseContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Within 15 degrees of 0, 360 or 180 counts as portrait, within 15 of 90 or 270 as
                // landscape; angles between, and the unknown value -1, leave isPortrait unchanged,
                // so small tilts never flip the layout.
                if (((15 >= orientation) && (0 <= orientation)) || (345 <= orientation && 360 >= orientation) || (165 <= orientation && 195 >= orientation)) {
                    if (!isPortrait) {
                        isPortrait = true;

                        // Layout and rotation run only on a real change and are posted to the
                        // footer's queue, after isPortrait already holds the new value.
                        footerView.post(new Runnable() {
                            @Override
                            public void run() {
                                applyOrientationLayout();
                                applyRotation();
                            }
                        });
                    }
                    isPortrait = true;
                } else if ((75 <= orientation && 105 >= orientation) || (255 <= orientation && 285 >= orientation)) {
                    if (isPortrait) {
                        isPortrait = false;

                        footerView.post(new Runnable() {
                            @Override
                            public void run() {
                                applyOrientationLayout();
                                applyRotation();
                            }
                        });
                    }
                    isPortrait = false;
                }
            }
        };

        // Single-camera devices never show the switch button; updateRecordingUi repeats this check
        // when returning to idle.
        if (!cameraController.canSwitchCamera()) {
            switchCameraButton.setVisibility(View.INVISIBLE);
        }

        // If orientation can't be detected the listener stays off and isPortrait keeps its initial
        // true.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        gifRecorder = GifStorage.getInstance(getApplicationContext());
        encodeThread = new HandlerThread("gifCameraEncordThread");
        encodeThread.start();

        encodeHandler = new Handler(encodeThread.getLooper());

        // Every frame the preview delivers is handed straight to the recorder.
        cameraController.setFrameListener(new CameraPreview.FrameListener() {
            @Override
            public void onFrame(Bitmap bitmap) {
                gifRecorder.addFrame(bitmap);
            }
        });

        // Binding triggers apiCallback.onBind, which may stop the recording API; unbound in
        // onDestroy.
        ServiceRegistry.bind(this, apiCallback);

        Analytics.getTracker(getApplicationContext(), "YOUR_ANALYTICS_TRACKING_ID").sendScreen("Premium_camera_gif");

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Registered for screen-off only; unregistered in onDestroy.
        screenOffReceiver = new ScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);

        // Posted so it runs after layout, when the switch button's position and size are known: Aa
        // is placed on the switch button, za at its vertical middle, and the hint just below za.
        switchCameraButton.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.Aa)
                        .setX(switchCameraButton.getX());
                findViewById(R.id.Aa)
                        .setY(switchCameraButton.getY());

                findViewById(R.id.za)
                        .setY(switchCameraButton.getY() + switchCameraButton.getHeight() / 2);


                hintText.setY(findViewById(R.id.za).getY() + findViewById(R.id.za).getHeight());
            }
        });

        // 처리되지 않은 예외가 발생하면 GIF 서비스를 중지하고 종료한다.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // This becomes the default handler for every thread in the process and does not
                // pass the exception on; it stops GIFService and ends the process.
                stopService(new Intent(GIFCameraActivity.this, GIFService.class));
                System.exit(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases in order the camera, the orientation listener, the encode thread, the API
        // binding and the receiver, all before super.onDestroy.
        if (cameraController != null) {
            cameraController.release();
        }

        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        if (encodeThread != null) {
            // quit() discards any startCapture still queued on the encode thread.
            encodeThread.quit();
        }

        powerManager = null;

        ServiceRegistry.unbind(apiCallback);


        unregisterReceiver(screenOffReceiver);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger2.e("onResume " + isScreenOn());
        // The preview restarts on every resume, including after the screen-off receiver stopped
        // it.
        cameraController.startPreview();

        if (pendingTask != null) {
            // Clearing it lets later onUserLeaveHint calls cancel recording again.
            pendingTask = null;
        }
    }

    /**
     * Used only in log lines; below API 21 it falls back to isScreenOn, from 21 on it uses
     * isInteractive.
     */
    private boolean isScreenOn() {
        if (Build.VERSION.SDK_INT < 21) {
            return powerManager.isScreenOn();
        } else {
            return powerManager.isInteractive();
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        Logger2.e("onUserLeaveHint " + isScreenOn());

        // Leaving while the completion dialog is pending or the loading overlay shows conversion
        // does not cancel anything.
        if (pendingTask != null) return;


        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // Any state other than 0 counts as recording here.
        boolean isRecording = gifRecorder.getState() != 0;
        Logger2.e("onUserInteraction " + isScreenOn() + " , " + isRecording);
        if (isRecording) {
            // Recording is cancelled, not finished; the toast, service stop and finish happen only
            // if the activity is not already finishing.
            releaseRecording();
            if (!isFinishing()) {
                showShortToast(getString(R.string.l9));
                startGifServiceCommand("COMMAND_STOP_GIF_SERVICE");
                finish();
            }
        }
    }

    private void releaseRecording() {
        // Frames stop first so none reach the recorder after cancel.
        cameraController.stopFrameCapture();
        gifRecorder.cancel();
    }

    private void showLoadingOverlay() {
        loadingView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoadingOverlay() {
        loadingView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Only narrows CameraPreview's callback type so this activity can expose
     * surfaceHeightListener.
     */
    public interface SurfaceHeightListener extends CameraPreview.SurfaceHeightListener {
    }

    public SurfaceHeightListener surfaceHeightListener = new SurfaceHeightListener() {
        @Override
        public void onSurfaceHeightChanged(int height) {
            if (cameraContainer != null) {
                Logger2.e("cameraSurfaceView height " + height);
                Logger2.e("cameraSurfaceView x y " + (int) (cameraSurfaceView.getY() / 2));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
                // The camera container takes the height reported by the preview.
                params.height = height;
                cameraContainer.requestLayout();

                // One-time shift: halves the preview's Y and the switch button's Y on the first
                // call and stores the halved value in surfaceOffsetY.
                if (surfaceOffsetY == 0) {
                    surfaceOffsetY = cameraSurfaceView.getY() / 2;
                    cameraSurfaceView.setY(surfaceOffsetY);

                    switchCameraButton.setY(switchCameraButton.getY() / 2);

                    cameraSurfaceView.requestLayout();
                    switchCameraButton.requestLayout();
                }
            }
        }
    };

    /**
     * Called before each orientation's margins are set, so margins from the previous orientation
     * do not linger.
     */
    private void resetMargins(RelativeLayout.LayoutParams params) {
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.topMargin = 0;
        params.bottomMargin = 0;
    }

    public void applyOrientationLayout() {
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) hintText.getLayoutParams();

        resetMargins(titleParams);
        resetMargins(hintParams);

        // Right margin of the hint in portrait, and part of the rotation pivot in landscape.
        int hintPadding = getResources().getDimensionPixelSize(R.dimen.ca);

        if (isPortrait) {
            int padding = getResources().getDimensionPixelSize(R.dimen.aa);
            titleParams.leftMargin = padding;
            titleParams.rightMargin = padding;

            titleText.setGravity(Gravity.CENTER);
            titleText.setRotation(0);

            hintParams.rightMargin = hintPadding;

            hintText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            hintText.setRotation(0);

            findViewById(R.id.Aa)
                    .animate()
                    .rotation(0)
                    .start();
        } else {
            int titlePadding = getResources().getDimensionPixelSize(R.dimen.da);
            titleParams.topMargin = titlePadding;

            titleText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            titleText.setRotation(90);

            // Pins the hint's top margin to its current top before rotation, so it stays in place
            // when turned.
            hintParams.topMargin = hintText.getTop();
            hintText.setGravity(Gravity.TOP | Gravity.LEFT);
            // Pivot measured from the left: width 600, height 80 and padding 20 give 600 - 40 - 20
            // = 540.
            hintText.setPivotX(hintText.getWidth() - hintText.getHeight() / 2 - hintPadding);
            hintText.setRotation(90);

            findViewById(R.id.Aa)
                    .animate()
                    .rotation(90)
                    .start();
        }

        titleText.requestLayout();
        hintText.requestLayout();
    }

    /**
     * Like startGifServiceCommand but also passes the GIF path, used for the completed command.
     */
    private void startGifServiceWithPath(String command, String path) {
        Intent intent = new Intent(GIFCameraActivity.this, GIFService.class);
        intent.putExtra("EXTRA_GIF_COMMAND", command);
        intent.putExtra("EXTRA_GIF_FILE_PATH_COMMAND", path);
        startService(intent);
    }

    /**
     * Each command is a string in EXTRA_GIF_COMMAND delivered to GIFService through startService.
     */
    private void startGifServiceCommand(String command) {
        Intent intent = new Intent(GIFCameraActivity.this, GIFService.class);
        intent.putExtra("EXTRA_GIF_COMMAND", command);
        startService(intent);
    }

    /**
     * Guide counter across launches: below 1 shows header and footer and sets it to 1; exactly 1
     * hides the footer, shows the U1 title, hides hint, za and Aa, and sets 2; 2 or more hides
     * header and footer.
     */
    private void applyGuideState() {
        AdStatus adStatus = ServiceLocator.get(this, AdStatus.class);
        if (adStatus.getGifCameraGuideCount() == 1) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
            titleText.setText(getString(R.string.U1));
            hintText.setVisibility(View.INVISIBLE);
            findViewById(R.id.za).setVisibility(View.INVISIBLE);
            findViewById(R.id.Aa).setVisibility(View.INVISIBLE);

            adStatus.setGifCameraGuideCount(2);
        } else if (adStatus.getGifCameraGuideCount() >= 2) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
        } else {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
            adStatus.setGifCameraGuideCount(1);
        }
    }

    /**
     * Animates switch, close and pause buttons to 0 or 90 degrees; Aa is rotated in
     * applyOrientationLayout.
     */
    private void applyRotation() {
        if (isPortrait) {
            switchCameraButton.animate()
                    .rotation(0)
                    .start();

            closeButton.animate()
                    .rotation(0)
                    .start();

            pauseButton.animate()
                    .rotation(0)
                    .start();
        } else {
            switchCameraButton.animate()
                    .rotation(90)
                    .start();

            closeButton.animate()
                    .rotation(90)
                    .start();

            pauseButton.animate()
                    .rotation(90)
                    .start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zb:
                Logger2.e("click : v_record_btn ");
                // States 1 and 2 finish the recording; states 0 and -1 switch to recording
                // controls and post startCapture.
                if (gifRecorder.getState() == 1 || gifRecorder.getState() == 2) {
                    finishRecording();
                } else if (gifRecorder.getState() == 0 || gifRecorder.getState() == -1) {
                    // Controls change at once on the UI thread, while the recorder is started on
                    // the encode thread.
                    updateRecordingUi(true);
                    encodeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.e("startGifConvert ");
                            startCapture();
                        }
                    });

                    Analytics.getTracker(getApplicationContext(), "YOUR_ANALYTICS_TRACKING_ID")
                            .sendEvent("Premium_camera_gif", "Gif_start", cameraController.getCameraFacing() == 0 ? "Front" : "Back");
                }
                break;

            case R.id.n8:
                cameraController.switchCamera();
                break;
            case R.id.m8:
                exitWithTransition();
                break;

            case R.id.Uf:
            // Tapping the header or the footer hides both.
            case R.id.Sf:
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                }
                break;

            case R.id.N9: {
                // State 1 pauses and state 2 resumes; any other state ignores the tap.
                if (gifRecorder.getState() == 1) {
                    pauseEncoder();

                    pauseButton.setSelected(true);

                    startGifServiceCommand("COMMAND_PAUSE_GIF_SERVICE");

                    Analytics.getTracker(getApplicationContext(), "YOUR_ANALYTICS_TRACKING_ID").sendEvent("Premium_camera_gif", "Gif_pause", "");

                    // Starts the 800 ms blink loop, which runs only while the state stays 2.
                    blinkRecordProgress();
                    showShortToast(getResources().getString(R.string.j5));
                } else if (gifRecorder.getState() == 2) {
                    resumeEncoder();
                    pauseButton.setSelected(false);

                    startGifServiceCommand("COMMAND_RESUME_GIF_SERVICE");

                    Analytics.getTracker(getApplicationContext(), "YOUR_ANALYTICS_TRACKING_ID").sendEvent("Premium_camera_gif", "Gif_restart", "");
                    // A blink tick already posted still runs once; it then finds state 1 and
                    // leaves the bar visible.
                    recordProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.G8:
                // Stop closes the screen and the service without finishing or cancelling the
                // recorder.
                startGifServiceCommand("COMMAND_STOP_GIF_SERVICE");
                finish();
                break;

            default:
                break;
        }
    }

    private void exitWithTransition() {
        // Unlike the stop button, close sends the attach command before finishing, then plays the
        // same transition as onCreate.
        startGifServiceCommand("COMMAND_ATTACH_GIF_SCREEN_WINDOW");
        finish();
        overridePendingTransition(R.anim.p, R.anim.q);
        return;
    }

    private void startCapture() {
        // Only state 0 starts; the capture rectangle is the full preview size.
        if (gifRecorder.getState() == 0) {
            Rect2 scaleRect = new Rect2(0, 0, cameraController.getPreviewWidth(), cameraController.getPreviewHeight());

            Logger2.e("getCameraFactDgree() = " + cameraController.getCameraDegree());
            int offsetDegree = cameraController.getCameraDegree();

            // Facing 1 adds 90 in landscape, other facings subtract 90: degree 270 becomes 360 for
            // facing 1 and 180 otherwise; portrait keeps 270.
            if (cameraController.getCameraFacing() == 1) {
                gifRecorder.start(scaleRect, isPortrait ? offsetDegree : offsetDegree + 90, gifConvertListener);
            } else {
                gifRecorder.start(scaleRect, isPortrait ? offsetDegree : offsetDegree - 90, gifConvertListener);
            }
        }
    }

    private void finishRecording() {
        // Frames stop before stop(), so no frame is added during stopping; other states are
        // ignored.
        if (gifRecorder.getState() == 1 || gifRecorder.getState() == 2) {
            cameraController.stopFrameCapture();
            gifRecorder.stop();
        }
    }

    private void pauseEncoder() {
        // The guards make repeated taps harmless: pause acts only in state 1, resume only in state
        // 2.
        if (gifRecorder.getState() == 1) {
            pauseButton.setSelected(true);
            gifRecorder.pause();
        }
    }

    private void resumeEncoder() {
        if (gifRecorder.getState() == 2) {
            pauseButton.setSelected(false);
            gifRecorder.resume();
        }
    }

    private void blinkRecordProgress() {
        if (recordProgressBar == null || gifRecorder == null) {
            return;
        }

        // While state 2 holds, toggles the bar every 800 ms and reschedules itself; once the state
        // changes, the next tick ends the loop, leaving the bar visible in state 1.
        if (gifRecorder.getState() == 2) {
            recordProgressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recordProgressBar.getVisibility() == View.VISIBLE) {
                        recordProgressBar.setVisibility(View.INVISIBLE);
                    } else {
                        recordProgressBar.setVisibility(View.VISIBLE);
                    }
                    blinkRecordProgress();
                }
            }, 800);
        } else if (gifRecorder.getState() == 1) {
            recordProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger2.e("ScreenOnReceiver, onReceive:" + action);

            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Screen-off while in state 1 or 2 finishes the recording so the GIF is still
                // produced; otherwise only the preview stops, and onResume restarts it.
                boolean isRecording = gifRecorder.getState() == 1 || gifRecorder.getState() == 2;
                Logger2.e("Screen on " + isRecording);
                if (isRecording) {
                    finishRecording();
                } else {
                    cameraController.stopPreview();
                }
            }
        }
    }
}
