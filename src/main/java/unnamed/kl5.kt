/*
 * Declares three bn5 constants, exposed to Java as static fields of kl5.
 */
@file:JvmName("kl5")

package unnamed

@JvmField
val NULL = bn5("NULL")

@JvmField
val UNINITIALIZED = bn5("UNINITIALIZED")

@JvmField
val DONE = bn5("DONE")
