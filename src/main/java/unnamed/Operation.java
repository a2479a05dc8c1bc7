/*
 * Holds an executor, an event store, an item callback and an async task queue. start() runs the
 * task that TaskFactory builds for this operation on the executor. notifyItems reports each stored
 * request to the callback with the value 1 and returns null, and scheduleOperation queues a
 * callable bound to the operation.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Inject;

public class Operation {
    private final Executor executor;
    private final EventStore eventStore;
    private final ItemCallback itemCallback;
    private final AsyncTasks asyncTasks;

    @Inject
    public Operation(
            Executor executor, EventStore eventStore, ItemCallback itemCallback, AsyncTasks asyncTasks) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.itemCallback = itemCallback;
        this.asyncTasks = asyncTasks;
    }

    public void start() {
        executor.execute(TaskFactory.create(this));
    }

    public static Object notifyItems(Operation operation) {
        for (ContentRequest event : operation.eventStore.getItems()) {
            operation.itemCallback.onItemChanged(event, 1);
        }
        return null;
    }

    public static void scheduleOperation(Operation operation) {
        operation.asyncTasks.submit(BoundOperationCallable.forOperation(operation));
    }
}
