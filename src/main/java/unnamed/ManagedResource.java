/*
 * Releasable whose close() is redeclared with no throws clause.
 */
package unnamed;

public interface ManagedResource extends Releasable {

  @Override
  void close();
}
