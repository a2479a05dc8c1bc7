package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Shared thread factory that delegates thread creation to {@code ServiceLocator2.h}.
 */
public final class BackgroundThreadFactory implements ThreadFactory {
  private static final BackgroundThreadFactory INSTANCE = new BackgroundThreadFactory();

  private BackgroundThreadFactory() { }

  public static ThreadFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // Returns whatever ServiceLocator2.h builds; this class sets nothing further on the thread.
    return ServiceLocator2.h(runnable);
  }
}
