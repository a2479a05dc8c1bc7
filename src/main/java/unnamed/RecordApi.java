package unnamed;

import com.raltetix.mobizen.core.service.configure.RecordConfigure;
import com.raltetix.mobizen.core.client.dto.RecordRequestOption;

/**
 * The record service's API, handed to a RecordApiListener once ServiceRegistry has bound the
 * service.
 */
public interface RecordApi {

    /** The app settings the service records with. */
    AppSettings2 getSettings();

    AppSettings2 getWidgetSettings();

    /** The settings the user modes (clean mode) switch. */
    AppSettings2 getUserMode();

    AppSettings2 getUserModeSource();

    /** The session state, e.g. 301 ready, 210 recording. */
    int getState();

    /** The floating record widget. */
    WidgetController getWidgetController();

    // The record session: each call answers through the state callbacks on the main thread.

    /** Binds the screen engine and starts recording to a new file under the movies folder. */
    void start();

    void pause();

    void resume();

    /** Stops recording; the file is then completed. */
    void stop();

    /** Takes a screenshot of the screen into the screenshots folder. */
    void capture();

    void setStateCallback(StateCallback callback);

    void removeStateCallback(StateCallback callback);

    void setRecordCallback(RecordControl.RecordCallback callback);

    /** How long the session has recorded so far, pauses left out, in ms. */
    long getRecordTime();

    AppControl getAppControl();

    /** Binds the screen engine ahead of a start, so the start begins at once. */
    void prepare();

    /** The options the next recording is made with. */
    RecordRequestOption getRecordOption();

    /** Ends the floating widget. */
    interface AppControl {
        void exit();
    }

    /** The session's state changes: recording (also after a resume), paused, stopped, errors. */
    interface StateCallback {
        void onStarted(String videoFile);

        void onPaused();

        void onStopped(String videoFile);

        void onCompleted(String videoFile);

        void onError(int errorCode);

        void onEvent(int eventCode, String message);

        /** A screenshot was saved. */
        void onCaptured(String imageFile);

        class Adapter implements StateCallback {
            @Override
            public void onStarted(String videoFile) {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onStopped(String videoFile) {
            }

            @Override
            public void onCompleted(String videoFile) {
            }

            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onEvent(int eventCode, String message) {
            }

            @Override
            public void onCaptured(String imageFile) {
            }
        }
    }

    /** The record options (resolution, bitrate, frame rate, sound). */
    RecordConfigure getConfig();

    /** Told of the external audio device's events. */
    void addStateListener(RecordStateListener listener);

    void removeStateListener(RecordStateListener listener);

    /** The PiP camera's window. */
    MenuHost2 getPipCamera();
}
