package unnamed;

import java.util.concurrent.Callable;

/**
 * Helpers for building {@link java.util.concurrent.Callable callable}s and for running
 * {@link Runnable runnable}s and callables under a given thread name.
 */
@Emulated(emulated = true)
public final class ThreadNaming {

  private ThreadNaming() {}

  /** Attempt to name this thread, returning {@code true} if the operation succeeds. */
  public static boolean setThreadNameIfPossible(String name, Thread thread) {
    return ThreadNaming.trySetThreadName(name, thread);
  }

  /** Returns an async callable that submits the callable to the executor on each call. */
  @Experimental
  @Keep
  public static <T> AsyncCallable<T> executorCallable(
      final Callable<T> callable, final ListeningExecutorService executor) {
    Preconditions.checkNotNull(callable);
    Preconditions.checkNotNull(executor);
    return new AsyncCallable<T>() {
      @Override
      public ListenableFuture<T> call() throws Exception {
        return executor.submit(callable);
      }
    };
  }

  public static <T> Callable<T> constantCallable(@Generated final T value) {
    return new Callable<T>() {
      @Override
      public T call() {
        return value;
      }
    };
  }

  /** Runs the runnable with the thread renamed, restoring the old name afterwards. */
  @Keep
  public static Runnable runnableWithName(
      final Runnable runnable, final Supplier<String> nameSupplier) {
    Preconditions.checkNotNull(nameSupplier);
    Preconditions.checkNotNull(runnable);
    return new Runnable() {
      @Override
      public void run() {
        Thread currentThread = Thread.currentThread();
        String oldName = currentThread.getName();
        boolean restoreName = ThreadNaming.setThreadNameIfPossible(nameSupplier.get(),
                currentThread);
        try {
          runnable.run();
        } finally {
          if (restoreName) {
            ThreadNaming.setThreadNameIfPossible(oldName, currentThread);
          }
        }
      }
    };
  }

  @Keep
  public static <T> Callable<T> callableWithName(
      final Callable<T> callable, final Supplier<String> nameSupplier) {
    Preconditions.checkNotNull(nameSupplier);
    Preconditions.checkNotNull(callable);
    return new Callable<T>() {
      @Override
      public T call() throws Exception {
        Thread currentThread = Thread.currentThread();
        String oldName = currentThread.getName();
        boolean restoreName = ThreadNaming.setThreadNameIfPossible(nameSupplier.get(),
                currentThread);
        try {
          return callable.call();
        } finally {
          if (restoreName) {
            ThreadNaming.setThreadNameIfPossible(oldName, currentThread);
          }
        }
      }
    };
  }

  @Keep
  private static boolean trySetThreadName(String newName, Thread thread) {
    try {
      thread.setName(newName);
      return true;
    } catch (SecurityException e) {
      return false;
    }
  }
}
