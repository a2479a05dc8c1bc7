/*
 * Listener base with no-op callbacks, so subclasses override only the changes they need.
 */
package unnamed;

public abstract class StateListener {

  public void onStateChanged(int fromIndex, int toIndex) {
  }

  public void onConstraintChanged(int fromIndex, int toIndex) {
  }
}
