/*
 * Holds a span and tag context, the System.nanoTime reading taken at construction, and four
 * AtomicLong counters starting at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class re4 {
  public static final bj4 b =
      bj4.a(bj4.a.NO_PROPAGATION);
  @aq1 public static final long a_4 = -1L;
  @aq1 public final yi4 i;
  @aq1 public final jk4 d;
  @aq1 public final long c;
  @aq1 public AtomicLong e = new AtomicLong();
  @aq1 public AtomicLong f = new AtomicLong();
  @aq1 public AtomicLong g = new AtomicLong();
  @aq1 public AtomicLong h = new AtomicLong();

  /** Creates a new instance with the given span and records the start time. */
  public re4(jk4 span, yi4 tagContext) {
    er1.F(span, "span");
    er1.F(tagContext, "tagContext");
    this.d = span;
    this.i = tagContext;
    // A nanoTime value only means something as a difference from another nanoTime reading.
    c = System.nanoTime();
  }
}
