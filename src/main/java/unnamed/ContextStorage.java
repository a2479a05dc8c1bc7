/*
 * Keeps the current ScopeContext per thread in a ThreadLocal and reports ROOT when nothing is set.
 * attach stores the new context and returns the previous one, which the caller passes back to
 * detach as toRestore. detach logs a SEVERE entry with a stack trace when toDetach is not current,
 * but restores anyway.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps the current {@link ScopeContext} in a thread-local.
 */
public final class ContextStorage extends ScopeContext.Storage {
  private static final Logger logger =
      Logger.getLogger(ContextStorage.class.getName());
  public static final ThreadLocal<ScopeContext> CURRENT =
      new ThreadLocal<>();

  @Override
  public ScopeContext current() {
    ScopeContext current = CURRENT.get();
    return current == null ? ScopeContext.ROOT : current;
  }

  @Override
  public void detach(ScopeContext toDetach, ScopeContext toRestore) {
    if (current() != toDetach) {
      logger.log(
          Level.SEVERE,
          "Context was not attached when detaching",
          new Throwable().fillInStackTrace());
    }
    // ROOT is stored as null, so a thread back at root holds no value and current() maps it to
    // ROOT again.
    if (toRestore != ScopeContext.ROOT) {
      CURRENT.set(toRestore);
    } else {
      CURRENT.set(null);
    }
  }

  @Override
  public ScopeContext attach(ScopeContext toAttach) {
    ScopeContext previous = current();
    CURRENT.set(toAttach);
    return previous;
  }
}
