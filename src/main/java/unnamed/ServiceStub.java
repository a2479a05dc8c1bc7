/*
 * Builds the record service's in-process API: a Binder whose getApi hands every client one Api
 * object. Api runs recording sessions and screenshots on worker threads and applies each engine
 * result on the main thread through one Handler. Api also owns a Widget, the floating button and
 * menu whose broadcast receiver turns notification and permission-screen actions into API calls,
 * and a PipCamera overlay window. A recording goes from start through startSession, which builds a
 * RecordEngine, to onEngineEvent, which updates the state and tells callbacks. destroy ends all of
 * it through Api.end.
 */
package unnamed;

import com.raltetix.mobizen.core.client.dto.RecordRequestOption;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import com.raltetix.android.media.detector.record.EncoderInfo;
import com.raltetix.mobizen.core.service.configure.RecordConfigure;
import com.raltetix.mobizen.ui.common.activity.RuntimePermissionActivity;
import com.raltetix.mobizen.ui.widget.drawing.DrawingActivity;
import com.raltetix.mobizen.ui.widget.gif.service.GIFService;
import com.raltetix.mobizen.ui.widget.rec.view.pipview.CircularCameraView;
import com.raltetix.mobizen.ui.widget.rec.view.pipview.RectCameraView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the record service hands to the clients that bind it: a binder that gives the record API
 * to clients in the app's process.
 */
public class ServiceStub {

    private final Api api;
    /**
     * ServiceRegistry's connection checks for this class, so only a binder handed out here yields
     * the API.
     */
    private final ApiBinder binder = new ApiBinder();

    public ServiceStub(Context context) {
        this.api = new Api(context);
    }

    public IBinder getBinder() {
        return binder;
    }

    /**
     * Removes the widget's windows and receiver, releases a running engine, unbinds the screen
     * engine and hides the PiP camera.
     */
    public void destroy() {
        api.end();
    }

    /**
     * An inner, non-static class, so getApi reaches the enclosing stub's single Api.
     */
    public class ApiBinder extends Binder {
        public RecordApi getApi() {
            return api;
        }
    }

    /**
     * The record API over the app's settings and the session's state.
     */
    private static class Api implements RecordApi {

        private final Context context;
        /**
         * Starts at 301. start proceeds only from 301, and onEngineEvent copies most engine codes
         * into it.
         */
        private int state = 301;
        private final Widget widget;
        private final RecordConfigure config;
        private final List<RecordStateListener> stateListeners = new CopyOnWriteArrayList<>();
        private final MenuHost2 pipCamera;

        /**
         * The widget gets this Api before config exists; its constructor only stores the
         * reference.
         */
        Api(Context context) {
            this.context = context;
            this.pipCamera = new PipCamera(context);
            this.widget = new Widget(context, this);
            this.config = new RecordConfigure(context);
        }

        /**
         * Each of these four settings getters returns the same AppSettings2 singleton.
         */
        @Override
        public AppSettings2 getSettings() {
            return AppSettings2.getInstance();
        }

        @Override
        public AppSettings2 getWidgetSettings() {
            return AppSettings2.getInstance();
        }

        @Override
        public AppSettings2 getUserMode() {
            return AppSettings2.getInstance();
        }

        @Override
        public AppSettings2 getUserModeSource() {
            return AppSettings2.getInstance();
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public WidgetController getWidgetController() {
            return widget;
        }

        @Override
        public RecordConfigure getConfig() {
            return config;
        }

        @Override
        public void addStateListener(RecordStateListener listener) {
            stateListeners.add(listener);
        }

        @Override
        public void removeStateListener(RecordStateListener listener) {
            stateListeners.remove(listener);
        }

        @Override
        public MenuHost2 getPipCamera() {
            return pipCamera;
        }

        // The record session over the recording engine; engine events come back on the main thread.
        private final Handler main = new Handler(Looper.getMainLooper());
        /**
         * Iterated only in code posted to the main handler; a copy-on-write list lets callbacks be
         * added or removed during such a loop.
         */
        private final List<StateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
        private RecordControl.RecordCallback recordCallback = null;
        private MediaPermission2 screen = null;
        private RecordEngine engine = null;
        private String videoFile = null;
        /**
         * True once the current engine reported 210 and no error came after. Only then is the file
         * scanned and onCompleted sent.
         */
        private boolean recorded = false;
        private boolean capturing = false;
        /** The next session records no sound (the widget's start after a microphone error). */
        private volatile boolean audioOff = false;
        /**
         * Sum of finished segments. segmentStartMs is the elapsed-realtime start of the running
         * segment, or 0 when none runs.
         */
        private long recordedMs = 0;
        private long segmentStartMs = 0;

        @Override
        public void start() {
            // Moving to 201 at once makes a second start return before any engine event arrives.
            // The time counters restart for the new session.
            if (state != 301) {
                return;
            }
            state = 201;
            recordedMs = 0;
            segmentStartMs = 0;
            new Thread(this::startSession, "record-session").start();
        }

        @Override
        public void prepare() {
            // Binds ahead of a start or screenshot on its own thread, since binding blocks.
            new Thread(this::bindScreen, "record-prepare").start();
        }

        /** Off the main thread: binding the screen engine waits for its connection. */
        private synchronized boolean bindScreen() {
            // Synchronized, so prepare, start and capture threads share one MediaPermission2. It
            // is created once and bound again on each call.
            if (screen == null) {
                screen = new MediaPermission2(context);
            }
            // The screen engine asks for the projection consent itself.
            return screen.bind(new PermissionResult(Activity.RESULT_OK, null));
        }

        private void startSession() {
            // If binding fails, the state goes back to 301 on the main thread and every state
            // callback gets 9101; recordCallback is not told.
            if (!bindScreen()) {
                main.post(() -> {
                    state = 301;
                    for (StateCallback callback : stateCallbacks) callback.onError(9101);
                });
                return;
            }
            // With no stored encoders, this thread blocks in the test recordings before the first
            // session.
            if (RecordConfigure.hasDetectedEncoders(context) == 0) {
                detectEncoders();
            }
            // The record options the setting pages chose: the resolution's short side, bitrate,
            // frame rate and whether sound is recorded.
            Point size = new VideoSettings(context).getResolution();
            // A default row whose first value equals the configured resolution replaces the
            // VideoSettings size, and a later match wins. For example, a row {720, 1280} with 720
            // configured gives a 720x1280 format. With no match, the VideoSettings size stays.
            for (int[] candidate : VideoSettings.DEFAULT_RESOLUTIONS) {
                if (candidate[0] == config.getResolution()) {
                    size = new Point(candidate[0], candidate[1]);
                }
            }
            RecordingJob job = new RecordingJob();
            job.format = MediaFormat.createVideoFormat("video/avc", size.x, size.y);
            job.format.setInteger(MediaFormat.KEY_BIT_RATE, config.getRecordingQuality());
            job.format.setInteger(MediaFormat.KEY_FRAME_RATE, config.getFrameRate());
            // KEY_I_FRAME_INTERVAL is in seconds, so a key frame is requested every second.
            job.format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            job.flags = 1;
            // The watermarks the watermark page rendered, over the screen while it records.
            AppSettings2 settings = AppSettings2.getInstance();
            // With watermarks on but neither text nor image enabled, the overlay list stays empty.
            if (settings.isWatermarkOn()) {
                job.overlays = new ArrayList<>();
                if (settings.isTextEnabled()) job.overlays.add(watermark("text"));
                if (settings.isImageEnabled()) job.overlays.add(watermark("img"));
            }
            // Sound needs three things: no forced audio-off, a granted microphone permission and
            // an audio input other than none.
            if (!audioOff && audioGranted() && config.getAudioInput() != RecordRequestOption.AUDIO_INPUT_NONE) {
                job.audioFormat = new AudioSettings();
            }
            // The forced audio-off applies to this one session only.
            audioOff = false;
            // The name is the local start time in yyyyMMdd_HHmmss form plus .mp4, in the movies
            // folder.
            String file = new File(StoragePaths.getInstance().getMoviesDirPath(),
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4").getPath();
            job.extras.putString(RecordingJob.KEY_FILE_PATH, file);

            RecordEngine recorder = new RecordEngine(context);
            ScreenVideoEncoder encoder = new ScreenVideoEncoder(context);
            encoder.setSettings(screen);
            recorder.setMuxer(new MuxerSink(context));
            recorder.setVideoEncoder(encoder);
            recorder.setAudioEncoder(new AudioEncoder(context));
            recorder.setConfig(job);
            // Each event is posted to the main thread with its recorder, so onEngineEvent can drop
            // events from an engine that is no longer current.
            recorder.setListener(event -> main.post(() -> onEngineEvent(recorder, event.code)));
            // engine, videoFile and recorded are set and the engine started on the main thread,
            // the same thread that handles its events. recordCallback learns the file name before
            // recording starts.
            main.post(() -> {
                engine = recorder;
                videoFile = file;
                recorded = false;
                if (recordCallback != null) recordCallback.onFileUpdated(file);
                recorder.start();
            });
        }

        /** A watermark file the watermark page rendered for the current orientation; no image if none. */
        private AudioConfiguration.OverlayItem watermark(String name) {
            AudioConfiguration.OverlayItem item = new AudioConfiguration.OverlayItem();
            item.drawType = 2;
            // Example: the text watermark in portrait reads text_1.png, since
            // Configuration.ORIENTATION_PORTRAIT is 1.
            item.image = BitmapFactory.decodeFile(WatermarkFileUtil.directoryPath + File.separator + name + "_"
                    + context.getResources().getConfiguration().orientation + ".png");
            return item;
        }

        /**
         * Off the main thread, before the first recording: short test recordings find the
         * encoders and sizes this device records with; those that recorded are stored, and their
         * sizes become the record options with a default among them.
         */
        private void detectEncoders() {
            // A local list of encoders whose test recording succeeded; it is not the session's
            // recorded flag.
            ArrayList<EncoderInfo> recorded = new ArrayList<>();
            // doInBackground is called directly, so the detection runs on this worker thread.
            // shouldRecord returning true lets every pair be tried, and onComplete stores only the
            // ones that recorded.
            new DetectionTask(context).doInBackground(new DetectionRequest(screen, null, new DetectionCallback() {
                @Override
                public void onStart(int recordCount) {
                }

                @Override
                public boolean shouldRecord(EncoderInfo encoderInfo) {
                    return true;
                }

                @Override
                public void onRecorderResult(boolean result, EncoderInfo encoderInfo) {
                    if (result) recorded.add(encoderInfo);
                }

                @Override
                public void onComplete(int recordedCount) {
                    config.saveEncoderInfos(recorded);
                }

                @Override
                public void onError(int result) {
                }
            }));
            // The results come on the main thread: wait until they are in.
            CountDownLatch done = new CountDownLatch(1);
            // The handler runs messages in order, so countDown runs only after results posted
            // before it. Interruption restores the flag and the session goes on.
            main.post(done::countDown);
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private void onEngineEvent(RecordEngine recorder, int code) {
            // Events from a released or replaced engine are ignored. After end, engine is null, so
            // events still queued are dropped too.
            if (recorder != engine) {
                return;
            }
            switch (code) {
                case 201:
                case 220:
                case 230:
                case 300:
                    state = code;
                    break;
                case 210:
                    state = 210;
                    // Example: 210 at elapsed 10000 and 221 at 15000 leave recordedMs at 5000. If
                    // 210 arrives again at 17000, getRecordTime at 18000 returns 6000.
                    recorded = true;
                    segmentStartMs = SystemClock.elapsedRealtime();
                    for (StateCallback callback : stateCallbacks) callback.onStarted(videoFile);
                    break;
                case 221:
                    state = 221;
                    endSegment();
                    for (StateCallback callback : stateCallbacks) callback.onPaused();
                    break;
                case 301:
                    state = 301;
                    endSegment();
                    // The engine is cleared before release, so its later events are ignored.
                    // onStopped always follows; scanning and onCompleted happen only if the
                    // session really recorded.
                    engine = null;
                    recorder.release();
                    for (StateCallback callback : stateCallbacks) callback.onStopped(videoFile);
                    if (recorded) {
                        // The file goes into the media store, where the video page finds it.
                        MediaScannerConnection.scanFile(context, new String[]{videoFile}, null, null);
                        for (StateCallback callback : stateCallbacks) callback.onCompleted(videoFile);
                    }
                    if (recordCallback != null) recordCallback.onFinished();
                    break;
                default:
                    // 4xx storage, 5xx video, 6xx audio, 9xx configuration: the engine stops itself.
                    if (code >= 400 && code != 398 && code != 399) {
                        recorded = false;
                        for (StateCallback callback : stateCallbacks) callback.onError(code);
                    }
                    break;
            }
        }

        @Override
        public void pause() {
            // These three calls only forward to a current engine. Their results come back as
            // engine events.
            if (engine != null) engine.pause();
        }

        @Override
        public void resume() {
            if (engine != null) engine.resume();
        }

        @Override
        public void stop() {
            if (engine != null) engine.stop();
        }

        @Override
        public void capture() {
            // Only one screenshot runs at a time. The flag is cleared on the main thread once the
            // result is posted.
            if (capturing) {
                return;
            }
            capturing = true;
            new Thread(this::captureScreen, "record-capture").start();
        }

        /** Off the main thread: the screen into a JPEG file in the screenshot folder, scanned. */
        private void captureScreen() {
            String file = null;
            // 9201: no projection for a screenshot; 9202: the engine gave no frame.
            int error = 9201;
            // If binding fails, the error stays 9201. If binding works but no file comes back, it
            // is 9202.
            if (bindScreen()) {
                error = 9202;
                file = new CaptureRecorder(context, screen).capture();
            }
            // Final copies for the lambda, since Java lambdas capture only effectively final
            // locals.
            String saved = file;
            int failure = error;
            main.post(() -> {
                capturing = false;
                for (StateCallback callback : stateCallbacks) {
                    if (saved != null) {
                        callback.onCaptured(saved);
                    } else {
                        callback.onError(failure);
                    }
                }
            });
        }

        @Override
        public void setStateCallback(StateCallback callback) {
            // Adds rather than replaces: several callbacks are kept, each at most once.
            if (!stateCallbacks.contains(callback)) stateCallbacks.add(callback);
        }

        @Override
        public void removeStateCallback(StateCallback callback) {
            stateCallbacks.remove(callback);
        }

        @Override
        public void setRecordCallback(RecordControl.RecordCallback callback) {
            // Only one record callback is kept; each call replaces it, and null clears it.
            recordCallback = callback;
        }

        private void endSegment() {
            // A zero start means no running segment, so a second call adds nothing.
            if (segmentStartMs > 0) {
                recordedMs += SystemClock.elapsedRealtime() - segmentStartMs;
                segmentStartMs = 0;
            }
        }

        @Override
        public long getRecordTime() {
            return recordedMs + (segmentStartMs > 0 ? SystemClock.elapsedRealtime() - segmentStartMs : 0);
        }

        @Override
        public AppControl getAppControl() {
            // AppControl's single method maps to widget.exit.
            return widget::exit;
        }

        @Override
        public RecordRequestOption getRecordOption() {
            // The option comes from VideoSettings, not from config. Microphone input follows only
            // the permission, whatever audio input config holds.
            VideoSettings video = new VideoSettings(context);
            Point size = video.getResolution();
            RecordRequestOption option = new RecordRequestOption();
            option.resolution = new int[]{size.x, size.y};
            option.bitRate = video.getBitrate();
            option.frameRate = video.getFramerate();
            option.audioInputType = audioGranted() ? RecordRequestOption.AUDIO_INPUT_MIC : RecordRequestOption.AUDIO_INPUT_NONE;
            return option;
        }

        /** The microphone may be recorded. */
        private boolean audioGranted() {
            return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }

        /** The service ends: a running recording is released and the screen engine unbound. */
        void end() {
            // The engine is released without waiting for its stop event, so no onStopped, scan or
            // onCompleted follows. Callbacks are cleared last.
            widget.exit();
            if (engine != null) {
                engine.release();
                engine = null;
            }
            if (screen != null) {
                screen.unbind();
            }
            pipCamera.hide();
            stateCallbacks.clear();
        }
    }

    /**
     * The PiP camera window over other apps, in the shape it was last shown in (1 square, 2
     * circle), a third of the screen's short side wide, at its top left.
     */
    private static class PipCamera implements MenuHost2 {

        private final Context context;
        private final WindowManager windowManager;
        private View view = null;
        /**
         * 0 while hidden; otherwise the type passed to the last show.
         */
        private int shownShape = 0;

        PipCamera(Context context) {
            this.context = context;
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public boolean isShowing() {
            return shownShape != 0;
        }

        @Override
        public void show(int type) {
            // Hiding first keeps at most one camera window. Type 2 gives the circle and any other
            // type the square, though shownShape keeps the given type.
            hide();
            view = type == 2 ? new CircularCameraView(context) : new RectCameraView(context);
            Point screen = DisplayUtil.getScreenSize(context);
            // Example: a 1080x2340 screen gives a 360 px square window.
            int size = Math.min(screen.x, screen.y) / 3;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            windowManager.addView(view, params);
            shownShape = type;
        }

        @Override
        public void hide() {
            // Can be called when nothing is shown; it only resets the shape.
            if (view != null) {
                windowManager.removeView(view);
                view = null;
            }
            shownShape = 0;
        }
    }

    /**
     * The floating widget: its button at the screen edge and the record menu that opens around
     * it, windows over other apps. On while its setting is on; screens may hide it for a while.
     */
    private static class Widget implements WidgetController {

        private final Context context;
        private final Api api;
        private final WindowManager windowManager;
        private final List<WidgetStateListener> stateListeners = new CopyOnWriteArrayList<>();
        /**
         * Null until launch and again after exit. menu follows the same lifetime.
         */
        private AirCircleWidget button = null;
        private FloatingMenuController menu = null;
        private boolean opened = false;
        /**
         * Remembered even before launch, which applies it to the new button.
         */
        private boolean hidden = false;

        Widget(Context context, Api api) {
            this.context = context;
            this.api = api;
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        /**
         * The widget's actions sent as broadcasts with the package as category: the notifications'
         * buttons, the permission screens' start, screenshot or GIF once granted, the premium page's
         * draw and the audio setup's start.
         */
        private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "action_start_recording":
                    case "action_start_recording_noti":
                    case "action_init_audio_after_start":
                        // All three start actions go through recordStart's permission checks. The
                        // audio-off extra defaults to false.
                        recordStart(intent.getBooleanExtra("extra_key_boolean_force_audio_off", false));
                        break;
                    case "action_stop_recording_noti":
                        api.stop();
                        break;
                    case "action_pause_recording":
                        api.pause();
                        break;
                    case "action_resume_recording_noti":
                        api.resume();
                        break;
                    case "action_screen_shot":
                        // The menu is closed before the screenshot is taken.
                        close();
                        api.capture();
                        break;
                    case "action_finish_widget_record":
                        // 301: stopped; a running recording keeps the widget.
                        if (api.getState() == 301) exit();
                        break;
                    case "action_draw":
                        close();
                        context.startActivity(new Intent(context, DrawingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case "action_gif_converter":
                        // Hidden under the GIF window; back if a GIF is still under way.
                        hide();
                        if (GifStorage.getInstance(context).getState() == 0) {
                            // Any mode other than exactly "GifScreen" opens the camera GIF window.
                            boolean screen = ServiceLocator.get(context, AdStatus.class).getGifRecordMode().equals("GifScreen");
                            context.startService(new Intent(context, GIFService.class).putExtra(GIFService.EXTRA_GIF_COMMAND,
                                    screen ? GIFService.COMMAND_ATTACH_GIF_SCREEN_WINDOW : GIFService.COMMAND_ATTACH_GIF_CAMERA_WINDOW));
                        } else {
                            show();
                        }
                        break;
                }
            }
        };

        /**
         * Starts a recording from the ready state. Missing storage, camera or (with sound on)
         * microphone permissions are asked for first by the permission screen, which sends the
         * start again once they are granted.
         */
        @Override
        public void recordStart(boolean forceAudioOff) {
            // Only from state 301; a running or starting recording ignores a new start.
            if (api.getState() != 301) {
                return;
            }
            ArrayList<String> needed = new ArrayList<>();
            // A failed check 1 adds both storage permissions. A failed check 2 adds the camera
            // permission.
            if (!PermissionHelper.INSTANCE.hasPermission(context, 1)) {
                needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                needed.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!PermissionHelper.INSTANCE.hasPermission(context, 2)) {
                needed.add(Manifest.permission.CAMERA);
            }
            // The microphone is asked for only when sound would be recorded.
            if (!forceAudioOff && api.config.getAudioInput() != RecordRequestOption.AUDIO_INPUT_NONE
                    && !PermissionHelper.INSTANCE.hasPermission(context, 4)) {
                needed.add(Manifest.permission.RECORD_AUDIO);
            }
            // The menu closes whether recording starts now or the permission screen opens.
            close();
            if (!needed.isEmpty()) {
                Intent intent = new Intent(context, RuntimePermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The permission screen is given action_start_recording to send once the
                // permissions are granted.
                intent.putExtra(RuntimePermissionActivity.EXTRA_ACTION, "action_start_recording");
                intent.putStringArrayListExtra(RuntimePermissionActivity.EXTRA_PERMISSIONS, needed);
                context.startActivity(intent);
                return;
            }
            // startSession reads this flag and then clears it.
            api.audioOff = forceAudioOff;
            api.start();
        }

        @Override
        public boolean isActive() {
            // Reads the visibility setting, not whether the button is on screen.
            return AppSettings2.getInstance().isWidgetVisible();
        }

        @Override
        public void hide() {
            hidden = true;
            // Before launch only the flag is set. Afterwards the menu closes before the button
            // hides.
            if (button != null) {
                close();
                button.hide();
            }
        }

        @Override
        public void show() {
            hidden = false;
            if (button != null) {
                button.show();
            }
        }

        /** Puts the button on the screen's right edge, a third down; the menu waits closed. */
        @Override
        public void launch(int flag) {
            // Launches only once, until exit.
            if (button != null) {
                return;
            }
            button = new AirCircleWidget(context, this);
            Point screen = getDisplayResolution();
            // Example: on a 1080x2340 screen the button gets x 1080 and y 780.
            button.getLayoutParams().x = screen.x;
            button.getLayoutParams().y = screen.y / 3;
            button.attach(windowManager);
            menu = new FloatingMenuController(context, windowManager, this);
            menu.setMainButton(button);
            menu.attachWindow();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_start_recording");
            filter.addAction("action_start_recording_noti");
            filter.addAction("action_stop_recording_noti");
            filter.addAction("action_pause_recording");
            filter.addAction("action_resume_recording_noti");
            filter.addAction("action_screen_shot");
            filter.addAction("action_finish_widget_record");
            filter.addAction("action_draw");
            filter.addAction("action_gif_converter");
            filter.addAction("action_init_audio_after_start");
            // With a category in the filter, only intents carrying the package name as a category
            // match.
            filter.addCategory(context.getPackageName());
            // From Android 13 the receiver is registered as not exported. Earlier versions require
            // senders to hold the package's dynamic-receiver permission instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(actionReceiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            if (hidden) {
                button.hide();
            } else {
                button.show();
            }
        }

        /** Takes the widget's windows off the screen. */
        void exit() {
            // Does nothing before launch. Unregistering pairs with the registration in launch, so
            // it runs at most once per launch.
            if (button == null) {
                return;
            }
            // The menu window is removed directly, so no onClosed is sent; listeners get onDestroy
            // instead.
            opened = false;
            context.unregisterReceiver(actionReceiver);
            menu.removeWindow();
            menu.destroyMenu();
            button.detach(windowManager);
            button.release();
            button = null;
            menu = null;
            for (WidgetStateListener listener : stateListeners) listener.onDestroy();
        }

        @Override
        public RecordApi getRecordAPI() {
            return api;
        }

        @Override
        public Point getDisplayResolution() {
            return DisplayUtil.getScreenSize(context);
        }

        @Override
        public void updateWindow(FloatingWindow window) {
            window.updateLayout();
        }

        /** No coachmark runs over this widget, so touches are never limited. */
        @Override
        public boolean isLocked() {
            return false;
        }

        @Override
        public boolean isOpened() {
            return opened;
        }

        @Override
        public void setOpened(boolean opened) {
            // Goes through open and close, so the same checks and listener calls apply.
            if (opened) {
                open();
            } else {
                close();
            }
        }

        @Override
        public void open() {
            // Ignored when already open or before launch. Listeners hear onOpened once per
            // opening.
            if (opened || button == null) {
                return;
            }
            opened = true;
            // Premium features stay as for the general licence.
            menu.showMenu(false);
            for (WidgetStateListener listener : stateListeners) listener.onOpened();
        }

        @Override
        public void close() {
            // Ignored when closed, so onClosed is sent once per opening.
            if (!opened) {
                return;
            }
            opened = false;
            menu.closeMenu(true);
            for (WidgetStateListener listener : stateListeners) listener.onClosed();
        }

        @Override
        public void addStateListener(WidgetStateListener listener) {
            // Each listener is kept at most once.
            if (!stateListeners.contains(listener)) stateListeners.add(listener);
        }

        @Override
        public void removeStateListener(WidgetStateListener listener) {
            stateListeners.remove(listener);
        }

        /** The button places itself; nothing else follows it. */
        @Override
        public void onTouched(BaseWidget widget) {
        }

        @Override
        public void showRecordingStep() {
            // Closes the menu and stores coachmark step 3; finishCoachmark stores 4.
            close();
            AppSettings2.getInstance().setCoachmarkStep(3);
        }

        @Override
        public void finishCoachmark() {
            AppSettings2.getInstance().setCoachmarkStep(4);
        }

        @Override
        public boolean isStarted() {
            // True between launch and exit.
            return button != null;
        }

        @Override
        public void release() {
            exit();
        }

    }
}
