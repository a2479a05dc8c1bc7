package unnamed;

public interface StateCallback {

     /**
      * register requires a non-null SetupResult; unregister takes no arguments.
      */
     void register(@NonNull2 final SetupResult setupBillingResult);
     void unregister();
}
