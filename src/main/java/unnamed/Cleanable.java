/*
 * Declares one no-argument, no-result cleanUp callback for implementers.
 */
package unnamed;

@sb2("Use an instance of one of the Finalizable*Reference classes")
@zp1
public interface Cleanable {

    void cleanUp();
}
