/*
 * Static pass-throughs to VelocityTracker's per-pointer velocity getters; each forwards tracker
 * and pointerId unchanged and returns the platform value.
 */
package unnamed;

import android.view.VelocityTracker;

@Deprecated
public final class VelocityTrackerCompat {
  private VelocityTrackerCompat() {}

  /**
   * @deprecated use {@link VelocityTracker#getXVelocity(int)}
   */
  @Deprecated
  public static float getXVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getXVelocity(pointerId);
  }

  /**
   * @deprecated use {@link VelocityTracker#getYVelocity(int)}
   */
  @Deprecated
  public static float getYVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getYVelocity(pointerId);
  }
}
