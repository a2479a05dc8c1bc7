/*
 * Holds one nullable value of any type as a public Java field.
 */
package unnamed

class ni5(@JvmField val ref: Any?)
