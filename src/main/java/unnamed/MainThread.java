package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class MainThread {

    /**
     * Shuts the executor down and waits up to timeoutSec for its tasks, then stops them.
     */
    public static void shutdown(ExecutorService executor, int timeoutSec) {
        if (executor == null) {
            return;
        }
        executor.shutdown();
        try {
            if (!executor.awaitTermination(timeoutSec, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }

    /** Posts the task to the main thread of the context. */
    public static void runOnMainThread(Context context, Runnable task) {
        new Handler(context.getMainLooper()).post(task);
    }
}
