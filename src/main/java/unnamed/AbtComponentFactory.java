/*
 * Singleton Resolver that passes the component container to the first component lambda of
 * AbtRegistrar and returns the object it builds.
 */
package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;

public final class AbtComponentFactory implements Resolver {
  private static final AbtComponentFactory INSTANCE = new AbtComponentFactory();

  private AbtComponentFactory() {}

  public static Resolver getInstance() {
    return INSTANCE;
  }

  @Override
  public Object resolve(ComponentContainer container) {
    return AbtRegistrar._lambda$getComponents$0(container);
  }
}
