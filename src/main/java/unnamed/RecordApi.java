package unnamed;

import com.raltetix.mobizen.core.service.configure.RecordConfigure;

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

    /** The record options (resolution, bitrate, frame rate, sound). */
    RecordConfigure getConfig();

    /** Told of the external audio device's events. */
    void addStateListener(RecordStateListener listener);

    void removeStateListener(RecordStateListener listener);

    /** The PiP camera's window. */
    MenuHost2 getPipCamera();

    /** Told when a recording starts and stops. */
    void addRecordCallback(RecordCallback.Listener listener);

    void removeRecordCallback(RecordCallback.Listener listener);

    interface RecordCallback {
        void onRecordStarted(String file);

        void onRecordStopped(String file);

        /** Does nothing on each event; a listener overrides the ones it acts on. */
        abstract class Listener implements RecordCallback {
            @Override
            public void onRecordStarted(String file) {
            }

            @Override
            public void onRecordStopped(String file) {
            }
        }
    }
}
