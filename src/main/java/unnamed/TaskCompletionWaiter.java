/*
 * Lets a thread block until a Task completes or markComplete is called, through a latch with count
 * 1. awaitCompletion returns false on timeout; extra countdowns have no effect.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TaskCompletionWaiter implements OnCompleteListener<Void> {
    private final CountDownLatch latch = new CountDownLatch(1);

    public boolean awaitCompletion(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return latch.await(timeout, timeUnit);
    }

    public void markComplete() {
        latch.countDown();
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        latch.countDown();
    }
}
