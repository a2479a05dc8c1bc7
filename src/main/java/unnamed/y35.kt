/*
 * Declares y35 as an interface that extends z35 and adds no members.
 */
package unnamed

interface y35 : z35 {

}
