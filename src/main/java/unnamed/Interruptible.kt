package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs the blocking [block] on [context]; an interruption of the running thread
 * is reported as a [CancellationException].
 */
public suspend fun <T> runInterruptible(
    context: CoroutineContext = EmptyCoroutineContext,
    block: () -> T
): T {
    // The block runs inside withContext, so the coroutineContext passed on holds the switched job.
    return withContext(context) {
        runInterruptibleBlocking(coroutineContext, block)
    }
}

private fun <T> runInterruptibleBlocking(context: CoroutineContext, block: () -> T): T {
    // Any InterruptedException inside becomes a CancellationException with it as the cause.
    return try {
        // Let the job of the context interrupt the current thread.
        val threadState = ThreadState(context.job)
        // Setup comes before block so that cancelling the job during block can interrupt this
        // thread.
        threadState.setup()

        try {
            block()
        } finally {
            // The block is done, so the thread must no longer be interrupted.
            threadState.clearInterrupt()
        }
    } catch (e: InterruptedException) {
        // Map the interruption to the coroutines' cancellation signal.
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
    }
}

private const val WORKING = 0

private const val FINISHED = 1

private const val INTERRUPTING = 2

private const val INTERRUPTED = 3
