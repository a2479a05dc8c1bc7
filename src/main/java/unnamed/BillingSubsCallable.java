/*
 * Builds a subscription replacement purchase request when run. It calls getBuyIntentToReplaceSkus
 * on the manager's service with 5, the manager context's package name, a one-element list holding
 * the SKU from params, skuDetails.n(), "subs" and null.
 */
package unnamed;

import com.android.billingclient.api.SkuDetails;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class BillingSubsCallable implements Callable {
    public final BillingManager billingClient;
    public final PurchaseParams params;
    public final SkuDetails skuDetails;

    public BillingSubsCallable(BillingManager billingClient, PurchaseParams params, SkuDetails skuDetails) {
        this.billingClient = billingClient;
        this.params = params;
        this.skuDetails = skuDetails;
    }

    @Override
    public final Object call() throws Exception {
        // Whatever the service call returns, or throws, passes straight back to the caller of
        // call().
        return BillingManager.getService(this.billingClient).getBuyIntentToReplaceSkus(5, BillingManager.getContext(this.billingClient).getPackageName(), Arrays.asList(this.params.getSku()), this.skuDetails.n(), "subs", null);
    }
}
