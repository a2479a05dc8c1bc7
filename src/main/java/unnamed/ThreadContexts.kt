package unnamed

/**
 * Creates a dispatcher backed by a pool of [nThreads] threads.
 */
public fun newFixedThreadPoolContext(nThreads: Int, name: String): ExecutorDispatcher {
    // Throws IllegalArgumentException for zero or negative counts, so a request for 0 threads
    // fails.
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    return FixedThreadPoolDispatcher(nThreads, name)
}

/**
 * Creates a dispatcher backed by a single thread.
 */
public fun newSingleThreadContext(name: String): ExecutorDispatcher = newFixedThreadPoolContext(1, name)
