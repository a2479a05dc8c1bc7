package unnamed

import kotlinx.coroutines.delay

/**
 * Waits in a coroutine for a condition.
 */
object WaitHelper {

    /** Checks the condition every intervalMs; false if it still fails after timeoutMs. */
    suspend fun waitUntil(timeoutMs: Long, intervalMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() >= end) {
                return false
            }
            delay(intervalMs)
        }
        return true
    }
}
