/*
 * Holds string constants naming the created, running and suspended coroutine states.
 */
package unnamed

object CoroutineState {
    const val CREATED = "CREATED"
    const val RUNNING = "RUNNING"
    const val SUSPENDED = "SUSPENDED"
}
