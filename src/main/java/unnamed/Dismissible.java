package unnamed;

/**
 * Something that can be dismissed.
 */
public interface Dismissible {
  /** Dismisses this object. */
  void dismiss();
}
