/*
 * Represents a straight line in one of three forms: a non-vertical line y = slope * x + intercept,
 * a vertical line x = c, or a NaN placeholder whose slope and evaluate return NaN. Lines come from
 * the static factories or from the LineBuilder returned by through, which turns a second point or
 * a slope into the fitting form. inverse swaps the axes, turning horizontal lines into vertical
 * ones and back. Each concrete form caches its inverse with a back-reference, so
 * inverse().inverse() returns the original object.
 */
package unnamed;

@Keep
@Internal
public abstract class LinearFunction {

  /**
   * One shared instance; its inverse is itself.
   */
  public static LinearFunction nan() {
    return NaNFunction.INSTANCE;
  }

  /**
   * Builds a horizontal line with slope 0, for which isConstant returns true.
   */
  public static LinearFunction constant(double y) {
    Preconditions4.checkArgument(DoubleBits.isFinite(y));
    return new NonVerticalLine(0.0, y);
  }

  public static LineBuilder through(double x1, double y1) {
    Preconditions4.checkArgument(DoubleBits.isFinite(x1) && DoubleBits.isFinite(y1));
    return new LineBuilder(x1, y1);
  }

  public static final class LineBuilder {

    private final double x1;
    private final double y1;

    private LineBuilder(double x1, double y1) {
      this.x1 = x1;
      this.y1 = y1;
    }

    /**
     * Example: through(1, 2).withPoint(3, 6) gives slope (6 - 2) / (3 - 1) = 2, and withSlope
     * computes intercept 2 - 2 * 1 = 0, so the line is y = 2x. An equal x with a different y
     * yields a vertical line; the same point given twice fails the check because it fixes no line.
     */
    public LinearFunction withPoint(double x2, double y2) {
      Preconditions4.checkArgument(
          DoubleBits.isFinite(x2) && DoubleBits.isFinite(y2));
      if (x2 == x1) {
        Preconditions4.checkArgument(y2 != this.y1);
        return new VerticalLine(this.x1);
      } else {
        return withSlope((y2 - this.y1) / (x2 - this.x1));
      }
    }

    public LinearFunction withSlope(double slope) {
      // NaN slopes are rejected, while an infinite slope becomes a vertical line through x1.
      Preconditions4.checkArgument(!Double.isNaN(slope));
      if (DoubleBits.isFinite(slope)) {
        double intercept = this.y1 - slope * this.x1;
        return new NonVerticalLine(slope, intercept);
      } else {
        return new VerticalLine(this.x1);
      }
    }
  }

  public static LinearFunction vertical(double x) {
    Preconditions4.checkArgument(DoubleBits.isFinite(x));
    return new VerticalLine(x);
  }

  public abstract LinearFunction inverse();

  public abstract boolean isConstant();

  
  public abstract double slope();


  public abstract double evaluate(double input);


  public abstract boolean isVertical();

  public static final class NaNFunction extends LinearFunction {

    public static final NaNFunction INSTANCE = new NaNFunction();

    private NaNFunction() {}

    @Override
    public LinearFunction inverse() {
      return this;
    }

    @Override
    public boolean isConstant() {
      return false;
    }

    @Override
    public double slope() {
      return Double.NaN;
    }

    @Override
    public double evaluate(double x) {
      return Double.NaN;
    }

    @Override
    public boolean isVertical() {
      return false;
    }

    @Override
    public String toString() {
      return "NaN";
    }
  }

  public static final class NonVerticalLine extends LinearFunction {

    public final double slope;
    public final double intercept;
    /**
     * Null until inverse is first called, unless the three-argument constructor supplied it.
     */
    @LazyInit
    public LinearFunction inverse;

    public NonVerticalLine(double slope, double intercept) {
      this.slope = slope;
      this.intercept = intercept;
      this.inverse = null;
    }

    public NonVerticalLine(double slope, double intercept, LinearFunction inverse) {
      this.slope = slope;
      this.intercept = intercept;
      this.inverse = inverse;
    }

    private LinearFunction computeInverse() {
      // Solving y = m x + b for x gives slope 1/m and intercept -b/m; for example, y = 2x + 4
      // inverts to y = 0.5x - 2. A zero slope y = b becomes the vertical line x = b. Passing this
      // as the new line's inverse makes the round trip return this object.
      return this.slope != 0.0
          ? new NonVerticalLine(1.0 / this.slope, intercept * -1.0 / this.slope, this)
          : new VerticalLine(intercept, this);
    }

    @Override
    public LinearFunction inverse() {
      // Reads the field once into a local and stores the computed value, so later calls reuse the
      // same inverse.
      LinearFunction result = this.inverse;
      if (result == null) {
        result = computeInverse();
        this.inverse = result;
      }
      return result;
    }

    @Override
    public boolean isConstant() {
      // Exact comparison, so a line with a tiny nonzero slope does not count as constant.
      return slope == 0.0;
    }

    @Override
    public double slope() {
      return slope;
    }

    @Override
    public double evaluate(double x) {
      return slope * x + intercept;
    }

    @Override
    public boolean isVertical() {
      return false;
    }

    @Override
    public String toString() {
      return String.format("y = %g * x + %g", slope, intercept);
    }
  }

  public static final class VerticalLine extends LinearFunction {

    public final double x;
    @LazyInit
    public LinearFunction inverse;

    public VerticalLine(double x) {
      this.x = x;
      this.inverse = null;
    }

    public VerticalLine(double x, LinearFunction inverse) {
      this.x = x;
      this.inverse = inverse;
    }

    private LinearFunction computeInverse() {
      // The vertical line x = c inverts to the horizontal line y = c, which links back to this
      // object.
      return new NonVerticalLine(0.0, x, this);
    }

    @Override
    public LinearFunction inverse() {
      LinearFunction result = this.inverse;
      if (result == null) {
        result = computeInverse();
        this.inverse = result;
      }
      return result;
    }

    @Override
    public boolean isConstant() {
      return false;
    }

    @Override
    public double slope() {
      // A vertical line has no slope or y value; callers must test isVertical before calling slope
      // or evaluate.
      throw new IllegalStateException();
    }

    @Override
    public double evaluate(double x) {
      throw new IllegalStateException();
    }

    @Override
    public boolean isVertical() {
      return true;
    }

    @Override
    public String toString() {
      return String.format("x = %g", x);
    }
  }
}
