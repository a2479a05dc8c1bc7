package unnamed;

/**
 * Errors of the billing calls.
 */
public final class BillingExceptions {

    private BillingExceptions() {
    }

    /** A purchase flow was started while another one is still running. */
    public static class AsyncOperationException extends Exception {
        public AsyncOperationException(String message) {
            super(message);
        }
    }
}
