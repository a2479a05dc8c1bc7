package unnamed;

/**
 * Takes the current value of a running step.
 */
public interface ProgressSink {
    void update(long value);
}
