/*
 * Read-only contract for an entry with source, state, timestamp, count and index.
 */
package unnamed;

public interface TimedEntry {
    EntrySource getSource();

    EntryState getState();

    long getTimestamp();

    int getCount();

    boolean isReached(long time);

    int getIndex();
}
