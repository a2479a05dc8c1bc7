package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the record service hands to the clients that bind it: a binder that gives the record API
 * to clients in the app's process.
 */
public class ServiceStub {

    private final Api api;
    private final ApiBinder binder = new ApiBinder();

    public ServiceStub(Context context) {
        this.api = new Api(context);
    }

    public IBinder getBinder() {
        return binder;
    }

    public void destroy() {
        api.end();
    }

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
        private int state = 301;
        private final Widget widget = new Widget();

        Api(Context context) {
            this.context = context;
        }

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

        // The record session over the recording engine; engine events come back on the main thread.
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<StateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
        private RecordControl.RecordCallback recordCallback = null;
        private MediaPermission2 screen = null;
        private RecordEngine engine = null;
        private String videoFile = null;
        private boolean recorded = false;

        @Override
        public void start() {
            if (state != 301) {
                return;
            }
            state = 201;
            new Thread(this::startSession, "record-session").start();
        }

        /** Off the main thread: binding the screen engine waits for its connection. */
        private void startSession() {
            if (screen == null) {
                screen = new MediaPermission2(context);
            }
            // The screen engine asks for the projection consent itself.
            if (!screen.bind(new PermissionResult(Activity.RESULT_OK, null))) {
                main.post(() -> {
                    state = 301;
                    for (StateCallback callback : stateCallbacks) callback.onError(9101);
                });
                return;
            }
            VideoSettings video = new VideoSettings(context);
            Point size = video.getResolution();
            RecordingJob job = new RecordingJob();
            job.format = MediaFormat.createVideoFormat("video/avc", size.x, size.y);
            job.format.setInteger(MediaFormat.KEY_BIT_RATE, video.getBitrate());
            job.format.setInteger(MediaFormat.KEY_FRAME_RATE, video.getFramerate());
            job.format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            job.flags = 1;
            if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                job.audioFormat = new AudioSettings();
            }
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
            recorder.setListener(event -> main.post(() -> onEngineEvent(recorder, event.code)));
            main.post(() -> {
                engine = recorder;
                videoFile = file;
                recorded = false;
                if (recordCallback != null) recordCallback.onFileUpdated(file);
                recorder.start();
            });
        }

        private void onEngineEvent(RecordEngine recorder, int code) {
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
                    recorded = true;
                    for (StateCallback callback : stateCallbacks) callback.onStarted(videoFile);
                    break;
                case 221:
                    state = 221;
                    for (StateCallback callback : stateCallbacks) callback.onPaused();
                    break;
                case 301:
                    state = 301;
                    engine = null;
                    recorder.release();
                    for (StateCallback callback : stateCallbacks) callback.onStopped(videoFile);
                    if (recorded) {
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
        public void setStateCallback(StateCallback callback) {
            if (!stateCallbacks.contains(callback)) stateCallbacks.add(callback);
        }

        @Override
        public void removeStateCallback(StateCallback callback) {
            stateCallbacks.remove(callback);
        }

        @Override
        public void setRecordCallback(RecordControl.RecordCallback callback) {
            recordCallback = callback;
        }

        /** The service ends: a running recording is released and the screen engine unbound. */
        void end() {
            if (engine != null) {
                engine.release();
                engine = null;
            }
            if (screen != null) {
                screen.unbind();
            }
            stateCallbacks.clear();
        }
    }

    /**
     * The floating widget: on while its setting is on; screens may hide it for a while.
     */
    private static class Widget implements WidgetController {

        private boolean hidden = false;

        @Override
        public boolean isActive() {
            return AppSettings2.getInstance().isWidgetVisible();
        }

        @Override
        public void hide() {
            hidden = true;
        }

        @Override
        public void show() {
            hidden = false;
        }

        private boolean opened = false;

        @Override
        public boolean isOpened() {
            return opened;
        }

        @Override
        public void open() {
            opened = true;
        }

        @Override
        public void close() {
            opened = false;
        }
    }
}
