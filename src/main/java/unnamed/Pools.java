package unnamed;

/**
 * Helper class for creating pools of objects.
 */
public final class Pools {
    private Pools() {
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static class SimplePool<T> implements Pool<T> {
        /**
         * Slots 0..size-1 hold pooled objects and later slots are null. acquire takes from the
         * top, so the last instance released is the first acquired.
         */
        private final Object[] items;
        private int size;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.items = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            if (size > 0) {
                final int lastPooledIndex = size - 1;
                T instance = (T) items[lastPooledIndex];
                // Clearing the slot drops the pool's reference, so the acquired object is no
                // longer held by the pool and isInPool stops finding it.
                items[lastPooledIndex] = null;
                size--;
                return instance;
            }
            // An empty pool returns null rather than creating an instance.
            return null;
        }

        @Override
        public boolean release(@o1 T instance) {
            // Identity (==) scan over the pooled slots, linear in size. Releasing the same
            // instance twice throws, so it can never be handed to two callers.
            if (isInPool(instance)) {
                throw new IllegalStateException("Already in the pool!");
            }

            if (size < items.length) {
                items[size] = instance;
                size++;
                return true;
            }
            // When the pool is full the instance is not stored and stays with the caller.
            return false;
        }

        private boolean isInPool(@o1 T instance) {
            for (int i = 0; i < size; i++) {
                if (items[i] == instance) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Synchronized pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static class SynchronizedPool<T> extends SimplePool<T> {
        /**
         * A private lock rather than this, so outside code locking on the pool cannot stall
         * acquire or release. The isInPool scan runs inside it too.
         */
        private final Object lock = new Object();

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public T acquire() {
            synchronized (lock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(@o1 T element) {
            synchronized (lock) {
                return super.release(element);
            }
        }
    }

    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    public interface Pool<T> {

        /**
         * @return An instance from the pool if such, null otherwise.
         */
        @p1
        T acquire();

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         * @throws IllegalStateException If the instance is already in the pool.
         */
        boolean release(@o1 T instance);
    }
}
