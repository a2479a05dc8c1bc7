package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids that differ within the process, e.g. request codes of PendingIntents that must not replace
 * each other.
 */
public class IdGenerator {

    private static final AtomicInteger next = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFFFF));

    public int nextId() {
        return next.incrementAndGet();
    }
}
