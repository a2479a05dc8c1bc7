package unnamed;

/**
 * Thrown by a job that stopped because it was cancelled.
 */
public class CanceledException extends Exception {
    public CanceledException(String message) {
        super(message);
    }
}
