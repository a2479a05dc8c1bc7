/*
 * Declares y55, a z55 subclass whose private constructor lets only y55 itself create instances.
 */
package unnamed

class y55 private constructor() :
    z55()
