package unnamed;

/**
 * A job that another thread may stop.
 */
public interface CancelableTask {
    void cancel();
}
