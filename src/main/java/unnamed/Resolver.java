/*
 * Produces a value of type T from a ComponentContainer on request.
 */
package unnamed;

public interface Resolver<T> {

  T resolve(ComponentContainer container);
}
