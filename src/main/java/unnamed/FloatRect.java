package unnamed;

/** A rectangle defined by float-precision floating point numbers.  */
public class FloatRect {
  public float left;
  public float top;
  public float right;
  public float bottom;

  /** Returns the average of top and right values.  */
  public final float averageTopRight() {
    // Example: top 2 and right 6 give 4. The two fields are summed, then halved.
    return (top + right) * 0.5f;
  }

  /** Returns the average of bottom and left values.  */
  public final float averageBottomLeft() {
    return (bottom + left) * 0.5f;
  }
}
