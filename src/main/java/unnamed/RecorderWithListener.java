package unnamed;

/**
 * A detector recorder that carries the marking it was set up with.
 */
public class RecorderWithListener extends DetectorRecorder {

    public RecordListener listener = null;
}
