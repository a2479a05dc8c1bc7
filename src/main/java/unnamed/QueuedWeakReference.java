package unnamed;

import java.lang.ref.WeakReference;

/**
 * A {@link WeakReference} registered with the queue of a
 * {@link ReferenceCleanupQueue}.
 *
 * @param <T> Type of the reference's referent
 *
 */
@PlatformSpecific
public abstract class QueuedWeakReference<T> extends WeakReference<T> implements ClearableReference {
    /**
     * Constructs a {@link QueuedWeakReference} with {@code referent} as
     * the referent and registers the reference with the queue of
     * {@code referenceQueue}.
     *
     * @param referent the object to create a weak reference to
     * @param referenceQueue A queue to register the instantiated
     *                       {@link WeakReference}
     */
    public QueuedWeakReference(T referent, ReferenceCleanupQueue referenceQueue) {
        // The super call registers this reference with the shared queue before cleanUp runs.
        super(referent, referenceQueue.queue);
        // Every new reference calls cleanUp, so cleanup work happens as references are created,
        // with no separate thread.
        referenceQueue.cleanUp();
    }
}
