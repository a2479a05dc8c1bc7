package unnamed;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * Queues of times in microseconds.
 */
public final class TimeQueues {
    private TimeQueues() {
    }

    /** Times kept in ascending order, each once; poll() takes the earliest, -1 when empty. */
    public static class LongQueue implements Iterable<Long> {
        private final TreeSet<Long> times = new TreeSet<>();

        public synchronized boolean add(long time) {
            return times.add(time);
        }

        public synchronized long poll() {
            Long first = times.pollFirst();
            return first == null ? -1 : first;
        }

        public synchronized boolean isEmpty() {
            return times.isEmpty();
        }

        public synchronized void clear() {
            times.clear();
        }

        @Override
        public synchronized Iterator<Long> iterator() {
            return new TreeSet<>(times).iterator();
        }
    }
}
