package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One or more variables that together maintain an initially zero
 * {@code long} sum. Method {@link #sum} (or, equivalently, {@link
 * #longValue}) returns the current total combined across the
 * variables maintaining the sum.
 */
public final class LongAdder extends Striped64 implements Serializable, Counter {
  private static final long serialVersionUID = 7249069246863182397L;

  /**
   * Creates a new adder with initial sum of zero.
   */
  public LongAdder() {
  }

  /**
   * Adds the given value.
   *
   * @param x the value to add
   */
  public void add(long x) {
    Cell[] as;
    long b, v;
    Cell a;
    int n;
    // Fast path: while no cells exist, a single CAS on base finishes the add. A failed CAS falls
    // through to the striped path.
    if ((as = cells) == null) {
      if (casBase(b = base, b + x))
        return;
    }
    // The per-thread probe picks a cell. Masking with n - 1 keeps the index in range as long as
    // the cell array length is a power of two.
    int[] hcs = probes.get();
    boolean uncontended = true;
    // Hands off to longAccumulate when there is no probe, no cell array, an empty slot, or a
    // failed cell CAS. uncontended is false only in the last case.
    if (hcs == null ||
        as == null || (n = as.length) < 1 ||
        (a = as[(n - 1) & hcs[0]]) == null ||
        !(uncontended = a.cas(v = a.value, v + x)))
      longAccumulate(x, hcs, uncontended);
  }

  /**
   * Equivalent to {@code add(1)}.
   */
  public void increment() {
    add(1L);
  }

  /**
   * Returns the current sum.  The returned value is <em>NOT</em> an
   * atomic snapshot.  Invocation in the absence of concurrent
   * updates returns an accurate result, but concurrent updates that
   * occur while the sum is being calculated might not be
   * incorporated.
   *
   * @return the sum
   */
  public long sum() {
    // Reads base and each cell without locking, so adds racing with this loop may be missed.
    long sum = base;
    Cell[] cs = cells;
    if (cs != null) {
      for (Cell aC : cs) {
        if (aC != null) sum += aC.value;
      }
    }
    return sum;
  }

  /**
   * Returns the value of {@link #sum()} as a {@code double} argument.
   */
  public double doubleValue() { return sum(); }

  /**
   * Returns the value of {@link #sum()} as a {@code float} argument.
   */
  public float floatValue() { return sum(); }

  /**
   * Returns the value of {@link #sum()} as an {@code int} argument.
   */
  public int intValue() { return (int)sum(); }

  /**
   * Equivalent to {@code add(-1)}.
   */
  public void decrement() {
    add(-1L);
  }

  /**
   * Returns the value of {@link #sum()} as a {@code long} argument.
   */
  public long longValue() { return sum(); }

  /**
   * Resets variables maintaining the sum to zero.
   */
  public void reset() {
    internalReset(0L);
  }

  /**
   * Equivalent in effect to {@link #sum} followed by {@link
   * #reset}. If there are updates concurrent with this method, the
   * returned value is <em>not</em> guaranteed to be the final value
   * occurring before the reset.
   *
   * @return the sum
   */
  public long sumThenReset() {
    long sum = base;
    Cell[] cs = cells;
    // Each read and its zeroing are separate steps, so an add landing between them is lost.
    base = 0L;
    if (cs != null) {
      for (Cell aC : cs) {
        if (aC != null) {
          sum += aC.value;
          aC.value = 0L;
        }
      }
    }
    return sum;
  }

  /**
   * Returns the String representation of the {@link #sum}.
   * @return the String representation of the {@link #sum}
   */
  public String toString() {
    return Long.toString(sum());
  }

  /**
   * Combines two values by addition.
   */
  @Override
  public final long combine(long x, long y) {
    // Overflow wraps silently, as with plain long addition.
    return x + y;
  }

  /**
   * Restores the sum from a stream and clears the cells.
   * @param s the stream
   */
  private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException {
    // A restored adder keeps its whole total in base, with no cells and busy cleared.
    s.defaultReadObject();
    this.busy = 0;
    this.cells = null;
    this.base = s.readLong();
  }

  /**
   * Writes the current sum to a stream.
   * @param s the stream
   */
  private void writeObject(ObjectOutputStream s) throws IOException {
    s.defaultWriteObject();
    // Only the combined total is written, as one long.
    s.writeLong(sum());
  }
}
