package unnamed;

/**
 * Runs {@link #setUp()}, the task body and {@link #tearDown()} through the notifier.
 */
public class ScopedTask extends BaseTask {

    public ScopedTask(Runner currentRunner) {
        super(currentRunner);
    }

    @Override
    public void run(Notifier notifier) {
        try {
            // setUp, the body and tearDown run in order inside one protected call, so a throw from
            // any of them goes through the notifier.
            notifier.runProtected(
                    this,
                    new ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {
                            // Invoke the setup method.
                            setUp();
                            ScopedTask.this.runBody(notifier);
                            // Invoke the teardown method.
                            tearDown();
                        }
                    });
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves unchanged and unwrapped.
            throw rethrow(t);
        }
    }


    /**
     * Runs before the task body.
     */
    public void setUp() throws Exception{

    }


    /**
     * Runs after the task body; skipped if setup or the body throws.
     */
    public void tearDown() throws Exception{

    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as-is. The return type only lets
        // callers write throw.
        throw (T) thrown;
    }

}
