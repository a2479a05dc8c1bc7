package unnamed;

import androidx.annotation.NonNull;
public interface StateCallback {

     /**
      * register requires a non-null SetupResult; unregister takes no arguments.
      */
     void register(@NonNull final SetupResult setupBillingResult);
     void unregister();
}
