package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Basic implementation of the [Flow] interfaces
 */
@FlowPreview
public abstract class AbstractFlow<T : Any?> : Flow<T>, CancellableFlow<T> {
    @InternalCoroutinesApi
    public final override suspend fun collect(collector: FlowCollector<T>) {
        // Pairs the collector with the calling coroutine's context.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            // This runs even when collection throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Consumes the flow with a specified [collector] in a safe manner.
     */
    public abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
