/*
 * Routes main-thread posting, main-thread checks and disk IO work through one lazily created
 * singleton. The singleton forwards each call to a replaceable delegate, which is a
 * DefaultTaskExecutor until setDelegate installs another. The two static Executor wrappers call
 * getInstance() on every execute, so they use whichever delegate is current at that moment.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ArchTaskExecutor extends TaskExecutor {
    @NonNull
    private static final Executor diskIOExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };
    @NonNull
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };
    /**
     * volatile so the unlocked read in getInstance() sees a fully constructed object.
     */
    private static volatile ArchTaskExecutor instance;
    @NonNull
    private TaskExecutor defaultTaskExecutor = new DefaultTaskExecutor();
    @NonNull
    private TaskExecutor delegate = defaultTaskExecutor;

    private ArchTaskExecutor() {
    }

    @NonNull
    public static ArchTaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            // Checked again under the lock because another thread may have created the instance
            // after the first check.
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }

    @NonNull
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @NonNull
    public static Executor getDiskIOExecutor() {
        return diskIOExecutor;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.delegate.isMainThread();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.delegate.executeOnDiskIO(runnable);
    }

    public void setDelegate(@Nullable TaskExecutor taskExecutor) {
        // Passing null restores the default executor created with this instance.
        this.delegate = taskExecutor == null ? this.defaultTaskExecutor : taskExecutor;
    }
}
