/*
 * Declares b45 as an interface with no members of its own that only extends y35.
 */
package unnamed

interface b45 : y35
