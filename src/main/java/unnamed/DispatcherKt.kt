/*
 * Wraps the current thread in a dispatcher; nextEventTime falls back to Long.MAX_VALUE.
 */
package unnamed

internal fun createThreadDispatcher(): sd5 = jb5(Thread.currentThread())

@ie5
fun nextEventTime(): Long = vf5.a.a()?.K0() ?: Long.MAX_VALUE
