/*
 * Declares aw4 as an interface with no members of its own that extends bw4 and is marked as
 * available since Kotlin 1.3.
 */
package unnamed

@SinceKotlin("1.3")
@kx4
@xv4
interface aw4 : bw4
