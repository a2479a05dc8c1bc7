package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Continuation that hands the finished task to a {@link TaskHandler}. */
public final class TaskContinuationAdapter implements Continuation {

    private final TaskHandler delegate;

    /**
     * Instances are only made through create.
     */
    private TaskContinuationAdapter(TaskHandler delegate) {
        this.delegate = delegate;
    }

    /** Create a TaskContinuationAdapter. */
    public static Continuation create(TaskHandler executionAwareContinuation) {
        return new TaskContinuationAdapter(executionAwareContinuation);
    }

    @Override
    public Object then(Task task) {
        // The continuation's result is whatever TaskHandler.handleTask returns for the delegate
        // and the finished task.
        return TaskHandler.handleTask(this.delegate, task);
    }
}
