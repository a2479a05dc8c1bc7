/*
 * Runs a GIF screen capture as a background service. An overlay window (GifScreenState) lets the
 * user pick a region and start or stop. The GifStorage encoder captures and converts on a
 * dedicated HandlerThread, and a GifNotification mirrors the progress. Commands arrive as string
 * extras through onStartCommand, while the window and encoder report back through callbacks that
 * post every window update to the main-thread handler. Window, encoder, thread and screen-off
 * receiver are created in onCreate and torn down together by releaseResources, after which posted
 * tasks skip their window updates. Destroying the service unbinds from RecordApi, cancels the
 * notification and opens SplashActivity.
 */
package com.raltetix.mobizen.ui.widget.gif.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.raltetix.mobizen.core.service.IntentService;
import com.raltetix.mobizen.ui.widget.gif.view.camera.GIFCameraActivity;
import com.raltetix.mvagent.R;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import unnamed.ActivityDialogBuilder;
import unnamed.AdStatus;
import unnamed.Analytics;
import unnamed.AppSettings2;
import unnamed.GifCompleteDialog;
import unnamed.GifNotification;
import unnamed.GifScreenState;
import unnamed.GifStorage;
import unnamed.LanguageUtils;
import unnamed.Logger2;
import androidx.annotation.Nullable;
import unnamed.ProjectionPopup;
import unnamed.Rect2;
import unnamed.RecordApi;
import unnamed.RecordApiListener;
import unnamed.ServiceLocator;
import unnamed.ServiceRegistry;

public class GIFService extends Service {
    public static final String COMMAND_ATTACH_GIF_CAMERA_WINDOW = "COMMAND_ATTACH_GIF_CAMERA_WINDOW";
    public static final String COMMAND_ATTACH_GIF_SCREEN_WINDOW = "COMMAND_ATTACH_GIF_SCREEN_WINDOW";
    public static final String COMMAND_COMPELTED_GIF_SERVICE = "COMMAND_COMPELTED_GIF_SERVICE";
    public static final String COMMAND_PAUSE_GIF_SERVICE = "COMMAND_PAUSE_GIF_SERVICE";
    public static final String COMMAND_RESUME_GIF_SERVICE = "COMMAND_RESUME_GIF_SERVICE";
    public static final String COMMAND_SHOW_GIF_WINDOW = "COMMAND_SHOW_GIF_WINDOW";
    public static final String COMMAND_START_GIF_SERVICE = "COMMAND_START_GIF_SERVICE";
    public static final String COMMAND_STOP_GIF_SERVICE = "COMMAND_STOP_GIF_SERVICE";
    public static final String EXTRA_GIF_COMMAND = "EXTRA_GIF_COMMAND";
    public static final String EXTRA_GIF_FILE_PATH_COMMAND = "EXTRA_GIF_FILE_PATH_COMMAND";
    private static final int REQUEST_CODE = 4500;
    private HandlerThread encodeThread = null;
    private GifScreenState gifWindow = null;
    private GifStorage gifEncoder = null;
    private Handler encodeHandler = null;
    private Handler mainHandler = null;
    private GifNotification gifNotifier = null;
    public boolean isCameraShowing = false;
    /**
     * Last 50 ms progress step sent to the window; -1 means none yet, so the first report of step
     * 0 still gets through.
     */
    private int lastElapsedStep = -1;
    /**
     * Set true by onCaptureStarted and false by onCaptureEnded; onConverting only posts progress
     * text while it is false.
     */
    private boolean isEncodingStopped = false;
    private AdStatus statTracker = null;
    private RecordApi mobizenApi = null;
    /**
     * Also the key passed to ServiceRegistry.unbind in onDestroy, which then nulls it so a second
     * destroy does not unbind again.
     */
    private RecordApiListener mobizenListener = new ApiConnectionListener();
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver();

    public class ApiConnectionListener implements RecordApiListener {
        ApiConnectionListener() {
        }

        @Override // unnamed.RecordApiListener
        public void onUnbind() {
            Logger2.e("onUnbind GIFService");
        }

        @Override // unnamed.RecordApiListener
        public void onBind(RecordApi mobizenApi) {
            Logger2.e("onBind GIFService");
            GIFService.this.mobizenApi = mobizenApi;
            GIFService.this.mobizenApi.getAppControl().exit();
        }

        @Override // unnamed.RecordApiListener
        public void onError() {
            if (GIFService.this.gifNotifier != null) {
                GIFService.this.gifNotifier.cancel();
            }
        }
    }

    public class ScreenOffReceiver extends BroadcastReceiver {
        public static final String ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        ScreenOffReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // Only encoder state 1 is stopped when the screen turns off; every other state is left
            // as it is.
            if (intent.getAction().equals(ACTION_SCREEN_OFF) && GIFService.this.gifEncoder != null && GIFService.this.gifEncoder.getState() == 1) {
                GIFService.this.gifEncoder.stop();
            }
        }
    }

    private void registerScreenOffReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(this.screenOffReceiver, intentFilter);
    }

    private void releaseResources() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so unregisterScreenOffReceiver skips a receiver already unregistered.
        unregisterScreenOffReceiver();
        HandlerThread handlerThread = this.encodeThread;
        if (handlerThread != null) {
            // quit drops any startGIFProcess task still queued on the encode thread, so a start
            // posted just before shutdown may never run.
            handlerThread.quit();
            this.encodeThread = null;
        }
        GifStorage gifStorage = this.gifEncoder;
        if (gifStorage != null) {
            gifStorage.release();
            this.gifEncoder = null;
        }
        if (this.gifWindow != null) {
            this.gifWindow.detach(false);
        }
        // gifWindow is nulled even when detach is skipped; every runnable posted to mainHandler
        // checks it for null, so window updates that arrive after this are skipped.
        this.gifWindow = null;
    }

    private void shutdown() {
        releaseResources();
        // Resources go first so the window and receiver are gone before the service stops;
        // stopSelf then leads to onDestroy for the unbind and notification cleanup.
        stopSelf();
    }

    private void unregisterScreenOffReceiver() {
        if (this.screenOffReceiver != null) {
            unregisterReceiver(this.screenOffReceiver);
            this.screenOffReceiver = null;
        }
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(Context context) {
        // Every resource lookup made through this service goes through the context returned by
        // LanguageUtils.wrapWithCurrentLanguage.
        super.attachBaseContext(LanguageUtils.wrapWithCurrentLanguage(context));
    }

    @Override // android.app.Service, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger2.e(" orientation : " + configuration.orientation + ", " + this.isCameraShowing);
        LanguageUtils.wrapWithCurrentLanguage(this);
        // While the camera activity is in front the overlay is left alone, so the window is not
        // rebuilt under it.
        if (this.isCameraShowing) {
            return;
        }
        GifScreenState gifScreenState = this.gifWindow;
        if (gifScreenState != null) {
            boolean wasVisible = gifScreenState.isVisible();
            // Detaching and reattaching rebuilds the overlay for the new configuration; the prior
            // visibility is read first and, if the window was hidden, hide is called again after
            // attach.
            this.gifWindow.detach(false);
            this.gifWindow.attach(false);
            if (!wasVisible) {
                this.gifWindow.hide();
            }
            // The rebuilt window loses its display state, so state 3 puts it back into the
            // converting display with zero time left, while state 1 stops the encoder and marks
            // the window as recording.
            if (this.gifEncoder.getState() == 3) {
                this.gifWindow.reset();
                this.gifWindow.showConverting();
                this.gifWindow.setRecording(true);
                this.gifWindow.setRemainTime(0);
            } else if (this.gifEncoder.getState() == 1) {
                this.gifEncoder.stop();
                this.gifWindow.setRecording(true);
            }
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        this.gifWindow = new GifScreenState(getApplicationContext());
        this.gifEncoder = GifStorage.getInstance(getApplicationContext());
        this.statTracker = ServiceLocator.get(getApplicationContext(), AdStatus.class);
        // The thread must be started before getLooper is called for encodeHandler; every
        // startGIFProcess call runs on it, off the main thread.
        HandlerThread handlerThread = new HandlerThread("gifEncordThread");
        this.encodeThread = handlerThread;
        handlerThread.start();
        this.encodeHandler = new Handler(this.encodeThread.getLooper());
        this.mainHandler = new Handler(getMainLooper());
        GifNotification gifNotification = new GifNotification(this);
        this.gifNotifier = gifNotification;
        // isCameraShowing is still false here, so the first notification is built for the overlay
        // rather than the camera.
        gifNotification.update(this.isCameraShowing);
        this.gifWindow.setCallback(new GifScreenState.Callback() {
            @Override // unnamed.GifScreenState.Callback
            public void onStopGif() {
                Logger2.e("stopGIF");
                // Stop requests from the window are honoured only in encoder states 1 and 2; in
                // any other state the tap does nothing.
                if (GIFService.this.gifEncoder.getState() == 1 || GIFService.this.gifEncoder.getState() == 2) {
                    GIFService.this.gifEncoder.stop();
                }
            }

            @Override // unnamed.GifScreenState.Callback
            public void onClose() {
                // Closing the window ends the whole service through the same path as
                // COMMAND_STOP_GIF_SERVICE.
                GIFService.this.shutdown();
            }

            @Override // unnamed.GifScreenState.Callback
            public void onStartGif(final Rect2 cropRect) {
                Logger2.e("startGIF : " + cropRect);
                // A start is accepted only in state 0, so a second tap while a capture is running
                // is ignored. The window flag is flipped on the main thread while the encoder
                // starts on the encode thread, so neither blocks the other.
                if (GIFService.this.gifEncoder.getState() == 0) {
                    GIFService.this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (GIFService.this.gifWindow != null) {
                                GIFService.this.gifWindow.setRecording(true);
                            }
                        }
                    });
                    GIFService.this.encodeHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            GIFService.this.startGIFProcess(cropRect);
                        }
                    });
                }
            }

            @Override // unnamed.GifScreenState.Callback
            public void onCameraWindowClosed() {
                // Clearing the flag and refreshing the notification lets onConfigurationChanged
                // rebuild the overlay again.
                GIFService.this.isCameraShowing = false;
                if (GIFService.this.gifNotifier != null) {
                    GIFService.this.gifNotifier.update(GIFService.this.isCameraShowing);
                }
            }

            @Override // unnamed.GifScreenState.Callback
            public void onShowCamera() {
                GIFService.this.showCameraActivity();
            }
        });
        // Binding the listener leads to ApiConnectionListener.onBind, which stores the RecordApi
        // handle.
        ServiceRegistry.bind(this, this.mobizenListener);
        Logger2.e("onCreate GIFService");
        // The receiver is registered last; releaseResources unregisters it once.
        registerScreenOffReceiver();
    }

    @Override // android.app.Service
    public void onDestroy() {
        Logger2.e("onDestroy GIFService");
        if (this.mobizenListener != null) {
            ServiceRegistry.unbind(this.mobizenListener);
            this.mobizenListener = null;
        }
        GifNotification gifNotification = this.gifNotifier;
        if (gifNotification != null) {
            gifNotification.cancel();
        }
        // Every destroy, whatever ended the service, opens SplashActivity with flag_launch_mode
        // set; FLAG_ACTIVITY_NEW_TASK is needed because a service has no task to start an activity
        // into.
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag_launch_mode", true);
        startActivity(intent);
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, since Service's default
        // onStartCommand result asks for a sticky restart; such starts and unknown or missing
        // commands change nothing.
        if (intent != null) {
            String stringExtra = intent.getStringExtra("EXTRA_GIF_COMMAND");
            Logger2.e("onStartCommand : " + stringExtra);
            if (stringExtra != null) {
                if (stringExtra.equals(COMMAND_ATTACH_GIF_SCREEN_WINDOW)) {
                    this.statTracker.setScreenName("GifScreen");
                    // The window is attached on the main thread; the null check covers a shutdown
                    // that ran before the post executed.
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (GIFService.this.gifWindow != null) {
                                GIFService.this.gifWindow.attach(true);
                            }
                        }
                    });
                } else if (stringExtra.equals(COMMAND_ATTACH_GIF_CAMERA_WINDOW)) {
                    showCameraActivity();
                } else if (stringExtra.equals(COMMAND_STOP_GIF_SERVICE)) {
                    shutdown();
                } else if (stringExtra.equals(COMMAND_SHOW_GIF_WINDOW)) {
                    Handler handler = this.mainHandler;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                if (GIFService.this.gifWindow != null) {
                                    GIFService.this.gifWindow.show();
                                }
                            }
                        });
                    }
                } else if (stringExtra.equals(COMMAND_START_GIF_SERVICE)) {
                    // START and RESUME both switch the notification to its recording display, and
                    // PAUSE to paused; none of these commands touches the encoder.
                    GifNotification gifNotification = this.gifNotifier;
                    if (gifNotification != null) {
                        gifNotification.showRecording(this.isCameraShowing);
                    }
                } else if (stringExtra.equals(COMMAND_PAUSE_GIF_SERVICE)) {
                    GifNotification gifNotification2 = this.gifNotifier;
                    if (gifNotification2 != null) {
                        gifNotification2.showPaused(this.isCameraShowing);
                    }
                } else if (stringExtra.equals(COMMAND_RESUME_GIF_SERVICE)) {
                    GifNotification gifNotification3 = this.gifNotifier;
                    if (gifNotification3 != null) {
                        gifNotification3.showRecording(this.isCameraShowing);
                    }
                } else if (stringExtra.equals(COMMAND_COMPELTED_GIF_SERVICE)) {
                    if (this.gifNotifier != null) {
                        // When the path extra is absent, setFilePath receives null.
                        String filePath = intent.getStringExtra("EXTRA_GIF_FILE_PATH_COMMAND");
                        this.gifNotifier.setFilePath(filePath);
                        this.gifNotifier.showCompleted(-1, this.isCameraShowing);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void showCameraActivity() {
        // Set before the notification update so it is built for the camera; it goes back to false
        // only through onCameraWindowClosed.
        this.isCameraShowing = true;
        Logger2.e("showGIFCameraWindow : " + this.isCameraShowing);
        this.statTracker.setScreenName("GifCamera");
        this.statTracker.setLaunchType(2);
        Intent intent = new Intent(getBaseContext(), GIFCameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets the service start the activity, and CLEAR_TOP clears activities above an
        // existing GIFCameraActivity in the task, so the task never holds two copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        GifNotification gifNotification = this.gifNotifier;
        if (gifNotification != null) {
            gifNotification.update(this.isCameraShowing);
        }
    }

    public void startGIFProcess(Rect2 cropRect) {
        // Resetting lastElapsedStep before start makes the first progress report of this capture
        // post even if it repeats the last step of the previous one.
        this.lastElapsedStep = -1;
        this.gifEncoder.reset();
        // These callbacks run on whatever thread GifStorage calls them from, so each one posts
        // window changes to mainHandler rather than touching gifWindow directly.
        this.gifEncoder.start(cropRect, new GifStorage.Callback() {
            @Override // unnamed.GifStorage.Callback
            public void onError(int error) {
                Bundle bundle = new Bundle();
                // Only error 100 gets a response: the window leaves its recording display and a
                // ProjectionPopup carrying string E2 is shown; every other code is ignored.
                if (error == 100) {
                    GIFService.this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (GIFService.this.gifWindow != null) {
                                GIFService.this.gifWindow.setRecording(false);
                            }
                        }
                    });
                    bundle.putString("projection_alert_type_key", GIFService.this.getString(R.string.E2));
                    ActivityDialogBuilder.create(GIFService.this.getApplicationContext(), ProjectionPopup.class, bundle).show();
                }
            }

            @Override // unnamed.GifStorage.Callback
            public void onCompleted(final String str) {
                // The storage setting is read once when encoding completes and captured for the
                // scan callback.
                final boolean isInternalStorage = AppSettings2.getInstance().isInternalStorage();
                // The completion UI waits for the media scan, so the dialog and notification
                // appear only after the scanner has processed the file; the scanner passes back
                // the path it scanned.
                MediaScannerConnection.scanFile(GIFService.this.getBaseContext(), new String[]{str}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
                    public void onScanCompleted(final String path, Uri uri) {
                        GIFService.this.mainHandler.post(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                if (GIFService.this.gifWindow != null) {
                                    GIFService.this.gifWindow.setRecording(false);
                                    GIFService.this.gifWindow.reset();
                                    GIFService.this.gifWindow.hide();
                                    GIFService.this.gifWindow.setProcessing(false);
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString(GifCompleteDialog.KEY_GIF_FILE, str);
                                bundle.putInt(GifCompleteDialog.KEY_NOTIFICATION_ID, 4501);
                                bundle.putInt(GifCompleteDialog.KEY_CALL_POPUP_TYPE, 0);
                                ActivityDialogBuilder.create(GIFService.this.getApplicationContext(), GifCompleteDialog.class, bundle).show();
                            }
                        });
                        if (GIFService.this.gifNotifier != null) {
                            GIFService.this.gifNotifier.setFilePath(str);
                            GIFService.this.gifNotifier.showCompleted(-1, GIFService.this.isCameraShowing);
                        }
                        // For external storage the scanned path is handed to IntentService under
                        // action_external_storage_update with type 2.
                        if (!isInternalStorage) {
                            Logger2.e("path : " + path);
                            Logger2.e("gifFilePath : " + str);
                            Intent intent = new Intent(GIFService.this.getBaseContext(), IntentService.class);
                            intent.setAction("action_external_storage_update");
                            intent.putExtra("extra_key_int_type", 2);
                            intent.putExtra("extra_key_string_path", path);
                            GIFService.this.getBaseContext().startService(intent);
                        }
                        Analytics.getTracker(GIFService.this.getApplicationContext(), "UA-00000000-0").sendEvent("Premium_screen_gif", "Gif_stop", "");
                        // The encoder is released only after the completion UI, notification and
                        // storage update have been triggered.
                        if (GIFService.this.gifEncoder != null) {
                            GIFService.this.gifEncoder.release();
                        }
                    }
                });
            }

            @Override // unnamed.GifStorage.Callback
            public void onConverting(int remainCount, int totalCount) {
                Logger2.e(String.format("onConverting remainCount : %d / %d", Integer.valueOf(remainCount), Integer.valueOf(totalCount)));
                if (!GIFService.this.isEncodingStopped) {
                    // Percent finished by integer division, e.g. 10 of 40 frames remaining gives
                    // (40 - 10) * 100 / 40 = 75, shown as "75%" inside the f5 format string.
                    final String percent = (totalCount - remainCount) * 100 / totalCount + "%";
                    final String format = String.format(GIFService.this.getString(R.string.f5), percent);
                    GIFService.this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (GIFService.this.gifWindow != null) {
                                GIFService.this.gifWindow.setProgressText(format);
                            }
                        }
                    });
                }
            }

            @Override // unnamed.GifStorage.Callback
            public void onProgress(long elapsedTimeMs) {
                // Elapsed time in 50 ms steps; the window shows the steps left out of 400.
                final int step = (int) (elapsedTimeMs / 50);
                // Progress is posted only when the 50 ms step changes; e.g. 1230 ms gives step 24
                // and a remaining value of 400 - 24 = 376, and further reports up to 1249 ms post
                // nothing.
                if (step != GIFService.this.lastElapsedStep) {
                    GIFService.this.lastElapsedStep = step;
                    GIFService.this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (GIFService.this.gifWindow != null) {
                                GIFService.this.gifWindow.setRemainTime(400 - step);
                            }
                        }
                    });
                }
            }

            @Override // unnamed.GifStorage.Callback
            public void onCaptureEnded() {
                // Clearing the flag here lets onConverting start posting progress text after the
                // window switches to converting with zero time left.
                GIFService.this.isEncodingStopped = false;
                GIFService.this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (GIFService.this.gifWindow != null) {
                            GIFService.this.gifWindow.setRemainTime(0);
                            GIFService.this.gifWindow.showConverting();
                        }
                    }
                });
            }

            @Override // unnamed.GifStorage.Callback
            public void onCaptureStarted() {
                // Raised at capture start so converting updates stay silent until capture ends;
                // the notification turns to recording at the same time.
                GIFService.this.isEncodingStopped = true;
                if (GIFService.this.gifNotifier != null) {
                    GIFService.this.gifNotifier.showRecording(GIFService.this.isCameraShowing);
                }
            }
        });
    }

    @Override // android.app.Service
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
