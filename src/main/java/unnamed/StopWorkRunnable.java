/*
 * Stops one unit of work inside a single database transaction. Foreground work is stopped through
 * the processor directly. Otherwise, a spec the processor has not enqueued but the database marks
 * RUNNING is set back to ENQUEUED before the processor is asked to stop it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

/**
 * A {@link Runnable} to stop a unit of work.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StopWorkRunnable implements Runnable {

    private static final String TAG = Logger.tagWithPrefix("StopWorkRunnable");

    private final WorkManagerImpl workManagerImpl;
    private final String workSpecId;
    private final boolean stopInForeground;

    public StopWorkRunnable(
            @NonNull WorkManagerImpl workManagerImpl,
            @NonNull String workSpecId,
            boolean stopInForeground) {
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = workSpecId;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public void run() {
        WorkDatabase database = workManagerImpl.getWorkDatabase();
        Processor processor = workManagerImpl.getProcessor();
        WorkSpecDao workSpecDao = database.m();
        // The state check and reset below happen together inside this transaction.
        database.beginTransaction();
        try {
            boolean isEnqueued = processor.isEnqueued(workSpecId);
            boolean stopped;
            if (stopInForeground) {
                stopped = workManagerImpl.getProcessor().stopForegroundWork(workSpecId);
            } else {
                // Both conditions must hold: the processor holds no enqueued instance and the
                // stored state is RUNNING.
                if (!isEnqueued && workSpecDao.getState(workSpecId) == WorkInfo.State.RUNNING) {
                    workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
                }
                stopped = workManagerImpl.getProcessor().stopWork(workSpecId);
            }
            Logger.get().debug(TAG, String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                    workSpecId, stopped));
            // Commits only when nothing above threw; otherwise endTransaction rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
