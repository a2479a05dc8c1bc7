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
}
