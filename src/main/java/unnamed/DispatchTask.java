/*
 * Bundles a target handle and a request into a Runnable that, when run, passes both unchanged to
 * TaskRunner.dispatch.
 */
package unnamed;

public final class DispatchTask implements Runnable {

    private final Handle      target;
    private final Provider2 request;

    private DispatchTask(Handle target, final Provider2 request) {
        this.target = target;
        this.request = request;
    }

    /**
     * Each call builds a new task.
     */
    public static Runnable create(final Handle target, final Provider2 request) {
        return new DispatchTask(target, request);
    }

    @Override
    public void run() {
        TaskRunner.dispatch(target, request);
    }

}
