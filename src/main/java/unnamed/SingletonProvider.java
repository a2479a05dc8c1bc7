/*
 * Supplies the Clock from ClockModule.clock() through one shared provider instance, created lazily
 * when the nested Holder class is first used.
 */
package unnamed;

import androidx.annotation.Nullable;
public final class SingletonProvider implements Provider<Clock> {
  public static final class Holder {
    private static final SingletonProvider INSTANCE = new SingletonProvider();

    private Holder() {}

    public static SingletonProvider getInstance() {
      return INSTANCE;
    }
  }

  public static SingletonProvider getInstance() {
    return Holder.getInstance();
  }

  public static Clock provideNonNull() {
    return Checks.checkNotNull(ClockModule.clock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call asks ClockModule again, because nothing here caches the clock.
   */
  @Override
  public Clock get() {
    return provideNonNull();
  }
}
