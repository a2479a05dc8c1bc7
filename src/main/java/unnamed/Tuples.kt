/*
 * Infix pair builder plus converters turning same-typed pairs and triples into lists in field
 * order.
 */
package unnamed

infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)

fun <T> Pair<out T, out T>.toList(): List<T> {
    return listOf(first, second)
}

fun <T> Triple<out T, out T, out T>.toList(): List<T> {
    return listOf(first, second, third)
}
