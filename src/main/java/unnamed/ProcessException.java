/*
 * Checked exception holding a message and, optionally, an underlying cause that callers must catch
 * or declare.
 */
package unnamed;

public final class ProcessException extends Exception {

  private static final long serialVersionUID = 0L;

  public ProcessException(String message) {
    super(message);
  }

  public ProcessException(String message, Throwable cause) {
    super(message, cause);
  }
}
