package unnamed;

/**
 * Told by the record service of the external audio device's events.
 */
public abstract class RecordStateListener {

    /** The user refused the device's use. */
    public void onDeniedDevice() {
    }

    public void onDisconnectedDevice() {
    }

    public void onConnectedDevice() {
    }
}
