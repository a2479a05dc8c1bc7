/*
 * Gives access to an identity, a registry and a tracker through an abstract holder. create()
 * returns the default holder, which builds its own registry once and hands out the shared Identity
 * and Tracker instances.
 */
package unnamed;

public abstract class ComponentHolder {
   public static ComponentHolder create() {
      return new DefaultHolder();
   }

   public abstract Identity getIdentity();

   public abstract Registry getRegistry();

   public abstract Tracker getMetadata();

   /**
    * Empty by default, so calling it on the default holder changes nothing.
    */
   public void reset() {
   }

   public static final class DefaultHolder extends ComponentHolder {
      private final Registry registry;

      private DefaultHolder() {
         this.registry = Registry.newInstance();
      }

      @Override
      public Identity getIdentity() {
         return Identity.getInstance();
      }

      @Override
      public Registry getRegistry() {
         return this.registry;
      }

      @Override
      public Tracker getMetadata() {
         return Tracker.getInstance();
      }
   }
}
