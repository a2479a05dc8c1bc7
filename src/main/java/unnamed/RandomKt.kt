/*
 * Converts between Kotlin and Java random generators, unwrapping an existing adapter before
 * wrapping anew.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly
import kotlin.random.Random

fun Random.asJavaRandom(): java.util.Random = (this as? r45)?.t() ?: t45(this)

fun java.util.Random.asKotlinRandom(): Random = (this as? t45)?.a() ?: u45(this)

@InlineOnly private inline fun defaultKotlinRandom(): Random = ux4.a.b()

internal fun doubleFromParts(hi26: Int, low27: Int): Double {
    // Joins 26 high bits and 27 low bits into a 53-bit value scaled by 2^53, e.g. hi26=1, low27=0
    // gives 2^27/2^53 = 2^-26.
    return ((hi26.toLong() shl 27).plus(low27)).toDouble() / (1L shl 53)
}
