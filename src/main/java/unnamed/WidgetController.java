package unnamed;

/**
 * The record service's floating widget, as screens see it through RecordApi.
 */
public interface WidgetController extends WindowUpdatable {
    /** True while the widget is on (shown or only hidden for a moment). */
    boolean isActive();

    void hide();

    void show();

    // The floating widget's host: its windows, the record API and the menu's open state.

    RecordApi getRecordAPI();

    /** Puts the widget's button on the screen; flag 0 is the default launch. */
    void launch(int flag);

    /** Applies a window's changed layout parameters. */
    void updateWindow(FloatingWindow window);

    /** True while touches on the widget are limited (e.g. the coachmark runs). */
    boolean isLocked();

    boolean isOpened();

    void setOpened(boolean opened);

    /** Opens the record menu. */
    void open();

    /** Closes the record menu. */
    void close();

    void addStateListener(WidgetStateListener listener);

    void removeStateListener(WidgetStateListener listener);

    /** A widget was touched. */
    void onTouched(BaseWidget widget);

    void showRecordingStep();

    void finishCoachmark();

    /** True once launch() has put the widget on the screen. */
    boolean isStarted();

    /** Takes the widget's windows off the screen. */
    void release();

    /** Starts a recording, asking for the permissions it needs first; forceAudioOff records no sound. */
    void recordStart(boolean forceAudioOff);
}
