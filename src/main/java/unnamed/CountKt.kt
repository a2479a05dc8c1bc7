/*
 * Counts a flow's values by collecting it until it completes, either counting all of them or only
 * those the predicate accepts.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun <T> Flow<T>.count(): Int {
        var counter = 0
        collect { counter++ }

        return counter
    }

suspend fun <T> Flow<T>.countMatching(predicate: suspend (value: T) -> Boolean): Int {
        var counter = 0
        collect { if (predicate(it)) counter++ }

        return counter
    }
