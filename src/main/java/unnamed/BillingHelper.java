/*
 * Connects to the store's billing and serves the app's purchase calls through one client, created
 * with this object as its purchase-update listener. Inventory queries chain a
 * subscription-purchase query into a product-detail query and hand the result to the main thread.
 * A purchase flow stores one pending listener, which onPurchasesUpdated takes and clears before
 * reporting. So only one flow may run at a time, and dispose() drops any outcome still pending.
 * Changes in connection state reach the caller's callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.vending.billing.StoreBillingClient;

import org.json.JSONException;

import java.util.List;

/**
 * The app's calls to the store's billing (Play Billing): connection, purchases, products and the
 * purchase flow.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    public interface PurchaseListener {
        void onPurchaseFinished(BillingCallResult result, UnifiedPurchase info);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingCallResult result, InventoryResult inventory);
    }

    private final BillingClient client;
    /**
     * Inventory results are delivered through this handler on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The caller waiting on the current purchase flow, or null when none is running.
     */
    private PurchaseListener purchaseListener;

    public BillingHelper(Context context) {
        client = StoreBillingClient.create(context.getApplicationContext(), this);
    }

    public void startConnection(BillingClientStateListener listener) {
        client.startConnection(listener);
    }

    /** Connects; the callback is registered with the result of the setup, whatever it is. */
    public void startSetup(final BillingStateCallback callback) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The callback registers with the result even when setup failed, so it must check
                // the code itself.
                callback.register(new BillingCallResult(billingResult));
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection unregisters the callback.
                callback.unregister();
            }
        });
    }

    public boolean isConnected() {
        return client.isReady();
    }

    public boolean isSubscriptionSupported() {
        // The store reports whether subscriptions are supported.
        return client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK;
    }

    /** Adds the user's purchases of that type ("inapp" or "subs") to the inventory; blocks. */
    public void queryPurchases(InventoryResult inventory, String skuType) throws JSONException {
        Purchase.PurchasesResult result = client.queryPurchases(skuType);
        // A failed query adds nothing and raises no error, while a purchase whose JSON can't be
        // read throws out to the caller.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && result.getPurchasesList() != null) {
            for (Purchase purchase : result.getPurchasesList()) {
                inventory.addPurchase(new UnifiedPurchase(purchase.getOriginalJson(), purchase.getSignature()));
            }
        }
    }

    /** The user's subscriptions and the store's subscription products, on the main thread. */
    public void queryInventoryAsync(final InventoryListener listener) {
        final InventoryResult inventory = new InventoryResult();
        // Only subscriptions are asked for here, not in-app purchases.
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // On failure, the listener gets a null inventory.
                post(listener, result, null);
                return;
            }
            // A purchase whose JSON can't be read is logged and ends this loop, leaving the rest
            // out; the product query still runs.
            try {
                for (Purchase purchase : purchases) {
                    inventory.addPurchase(new UnifiedPurchase(purchase.getOriginalJson(), purchase.getSignature()));
                }
            } catch (JSONException e) {
                Logger2.logException(e);
            }
            // The product ids come from SubscribeItemManager's list.
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(new SubscribeItemManager().getItemNames())
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            client.querySkuDetailsAsync(params, (skuResult, details) -> {
                // Details are added whenever present, but the inventory is passed on only when the
                // detail query returned OK.
                if (details != null) {
                    try {
                        for (SkuDetails skuDetails : details) {
                            inventory.addSkuDetails(new SkuInfo(skuDetails.getOriginalJson()));
                        }
                    } catch (JSONException e) {
                        Logger2.logException(e);
                    }
                }
                post(listener, skuResult, skuResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? inventory : null);
            });
        });
    }

    private void post(final InventoryListener listener, final BillingResult result, final InventoryResult inventory) {
        mainHandler.post(() -> listener.onQueryInventoryFinished(new BillingCallResult(result), inventory));
    }

    /**
     * Opens the store's purchase of the product; the payload goes with the purchase as its
     * obfuscated account id. The listener is told the purchase's result.
     */
    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, String itemType, int requestCode,
                                   PurchaseListener listener, String payload) throws BillingExceptions.AsyncOperationException {
        // A second flow started before the first has reported is refused.
        if (purchaseListener != null) {
            throw new BillingExceptions.AsyncOperationException("a purchase of " + itemType + " is in progress");
        }
        purchaseListener = listener;
        // The payload becomes the account id that the store keeps with the purchase.
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(payload)
                .build();
        BillingResult result = client.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // A flow that fails to open is reported at once through the same path, which also
            // frees the slot for the next flow.
            onPurchasesUpdated(result, null);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        PurchaseListener listener = purchaseListener;
        // Cleared before the report, so the listener may start a new flow from its own callback.
        purchaseListener = null;
        // Updates that arrive with no flow pending, such as after dispose(), are ignored.
        if (listener == null) {
            return;
        }
        UnifiedPurchase info = null;
        if (purchases != null && !purchases.isEmpty()) {
            try {
                // Only the first purchase of the update is reported; a JSON error leaves info
                // null.
                info = new UnifiedPurchase(purchases.get(0).getOriginalJson(), purchases.get(0).getSignature());
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        listener.onPurchaseFinished(new BillingCallResult(result), info);
    }

    public void dispose() {
        // Clearing the listener means a late purchase result is not delivered.
        purchaseListener = null;
        client.endConnection();
    }
}
