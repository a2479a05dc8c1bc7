/*
 * Immutable pair of a non-null Timestamp and a non-null event; the constructor rejects null for
 * either value with a NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class TimedEvent<T> extends ResultItem.Timed<T> {
  public TimedEvent(Timestamp timestamp, T event) {
    Objects.requireNonNull(timestamp, "Null timestamp");
    this.timestamp = timestamp;
    Objects.requireNonNull(event, "Null event");
    this.event = event;
  }

  private final Timestamp timestamp;

  @Override
  public T getEvent() {
    return event;
  }

  private final T event;

  @Override
  public Timestamp getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ResultItem.Timed can be equal, not just TimedEvent, as long as the getters return equal
    // timestamp and event.
    if (o instanceof ResultItem.Timed) {
      ResultItem.Timed<?> that = (ResultItem.Timed<?>) o;
      return this.timestamp.equals(that.getTimestamp())
           && this.event.equals(that.getEvent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Before each field's hash is XORed in, the running value is multiplied by 1000003, so the
    // timestamp and the event affect the result differently.
    int h = 1;
    h *= 1000003;
    h ^= this.timestamp.hashCode();
    h *= 1000003;
    h ^= this.event.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TimedEvent{"
         + "timestamp=" + timestamp + ", "
         + "event=" + event
        + "}";
  }
}
