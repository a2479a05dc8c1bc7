package unnamed;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ArchTaskExecutor extends TaskExecutor {
    @NonNull2
    private static final Executor diskIOExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };
    @NonNull2
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };
    private static volatile ArchTaskExecutor instance;
    @NonNull2
    private TaskExecutor defaultTaskExecutor = new DefaultTaskExecutor();
    @NonNull2
    private TaskExecutor delegate = defaultTaskExecutor;

    private ArchTaskExecutor() {
    }

    @NonNull2
    public static ArchTaskExecutor getInstance() {
        // Double-checked locking: the volatile field makes the new instance visible to threads
        // that skip the lock.
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }

    @NonNull2
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @NonNull2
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

    public void setDelegate(@Nullable4 TaskExecutor taskExecutor) {
        // Passing null restores the default executor.
        this.delegate = taskExecutor == null ? this.defaultTaskExecutor : taskExecutor;
    }
}
