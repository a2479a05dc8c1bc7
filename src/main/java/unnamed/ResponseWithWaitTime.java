/*
 * Immutable value pairing a non-null status with a wait time in milliseconds, exposed through the
 * c() and b() overrides. Equality and hashing depend only on those two values.
 */
package unnamed;

public final class ResponseWithWaitTime extends oi1 {

  private final oi1.a status;
  private final long nextRequestWaitMillis;

  public ResponseWithWaitTime(oi1.a status, long nextRequestWaitMillis) {
    // Only the status is checked; any long, negatives included, is accepted as the wait time.
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public oi1.a c() {
    return status;
  }

  @Override
  public long b() {
    return nextRequestWaitMillis;
  }

  @Override
  public String toString() {
    return "BackendResponse{"
        + "status="
        + status
        + ", "
        + "nextRequestWaitMillis="
        + nextRequestWaitMillis
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any oi1 whose c() and b() results match compares equal, not only this class.
    if (o instanceof oi1) {
      oi1 that = (oi1) o;
      return (this.status.equals(that.c()))
          && (this.nextRequestWaitMillis == that.b());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    // Folds the upper 32 bits of the long onto the lower ones before the compound assignment
    // narrows the result to int.
    h$ ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
    return h$;
  }

}
