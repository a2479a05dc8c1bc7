/*
 * Owns a fixed pool of four threads, all named LoaderExecutors, that runs submitted work until
 * shutdown. After shutdown the field is cleared, and any later execute call silently drops its
 * work.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorHolder {

    private ExecutorService executor = null;
    private final int poolSize = 4;

    public ExecutorHolder(final Context context) {

        executor = Executors.newFixedThreadPool(poolSize, new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "LoaderExecutors");
            }
        });
    }


    /**
     *
     * Make a request for executing the job.
     *
     * @param work identifies the requested work.
     */
    public synchronized void execute(Runnable work) {

        // Both methods lock the same object, so work is never handed to a pool that is
        // mid-shutdown.
        if(executor != null) {
            executor.execute(work);
        }
    }


    /**
     *
     * Shutdown the manager.
     *
     */
    public synchronized void shutdown() {

        if(executor != null) {
            // Queued tasks still finish, but no new tasks are accepted. Clearing the field makes
            // any repeat call a no-op.
            executor.shutdown();
            executor = null;
        }
    }
}
