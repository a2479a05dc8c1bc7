package unnamed;

/**
 * Writes a project to one file on its own thread; progress and error codes go to the listener.
 */
public interface Exporter extends CancelableTask {
    void setListener(ProgressListener listener);

    void execute();

    boolean isAlive();
}
