package unnamed;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
public interface StateCallback {

     /**
      * register requires a non-null BillingResult; unregister takes no arguments.
      */
     void register(@NonNull final BillingResult setupBillingResult);
     void unregister();
}
