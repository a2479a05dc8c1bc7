/*
 * Runs QueuedTask objects one at a time in the order they are submitted. execute registers this
 * object as the task's listener and queues the task, starting it only if no task is active.
 * onFinished clears activeTask and starts the next one, so pendingTasks and activeTask are shared
 * between the submitting caller and the task's completion callback.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialExecutor implements QueuedTask.Listener {

	private final ArrayDeque<QueuedTask> pendingTasks;
	private QueuedTask activeTask;
	private final ThreadPoolExecutor executor;
	private final BlockingQueue<Runnable> workQueue;

	public SerialExecutor() {
		this.pendingTasks = new ArrayDeque<QueuedTask>();
		this.activeTask = null;
		this.workQueue = new LinkedBlockingQueue<Runnable>();
		// Core and maximum pool sizes are both 1, so the one-second keep-alive never applies and
		// tasks run on a single thread.
		this.executor = new ThreadPoolExecutor(1, 1, 1L,
				TimeUnit.SECONDS, this.workQueue);
	}

	private void scheduleNext() {
		// poll returns null on an empty queue, leaving activeTask null so the next execute starts
		// its task at once.
		this.activeTask = this.pendingTasks.poll();

		if (this.activeTask != null) {
			this.activeTask.executeOn(this.executor);
		}
	}

	@Override
	public void onFinished(QueuedTask task) {
		this.activeTask = null;
		this.scheduleNext();
	}

	public void execute(QueuedTask task) {
		task.setListener(this);

		this.pendingTasks.add(task);

		if (this.activeTask == null) {
			this.scheduleNext();
		}
	}

}
