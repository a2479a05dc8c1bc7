/*
 * Runnable that, when run, invokes its stored callback with the default callback arguments.
 */
package unnamed;

public final class DeferredTask implements Runnable {

    public final Callback callback;

    @Override
    public final void run() {
        this.callback.invoke(CallbackArgs.DEFAULT);
    }

    public DeferredTask(CallbackTask task, Callback callback) {
        this.callback = callback;
    }
}
