/*
 * Hands out Counter instances, choosing once, at class load, between a StripedCounter and the
 * AtomicLong-backed fallback below. The static block builds one StripedCounter as a probe; if that
 * throws anything, every later create() returns a fresh AtomicCounter instead.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class CounterProvider {

    /**
     * Fallback counter in which each Counter operation maps straight onto the matching atomic
     * AtomicLong call.
     */
    public static final class AtomicCounter extends AtomicLong implements Counter {
        private AtomicCounter() {
        }

        @Override
        public void add(long delta) {
            getAndAdd(delta);
        }

        @Override
        public void increment() {
            getAndIncrement();
        }

        @Override
        public long value() {
            return get();
        }
    }

    private static final InstanceSupplier<Counter> FACTORY;

    static {
        InstanceSupplier<Counter> factory;
        try {
            // probe whether the striped counter can be created on this runtime
            new StripedCounter();
            factory = new InstanceSupplier<Counter>() {
                @Override
                public Counter get() {
                    return new StripedCounter();
                }
            };
        } catch (Throwable e) {
            // Catching Throwable covers errors such as class-loading failures as well as
            // exceptions, so any failed probe selects this branch.
            factory = new InstanceSupplier<Counter>() {
                @Override
                public Counter get() {
                    return new AtomicCounter();
                }
            };
        }
        FACTORY = factory;
    }

    public static Counter create() {
        return FACTORY.get();
    }
}
