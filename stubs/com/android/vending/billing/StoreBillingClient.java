// Stand-in for the Play Store's billing service (the store app a BillingClient binds to on a
// device). This machine has no store: the stand-in answers as a store where nothing is paid. It
// connects, has no purchases, lists the products asked for (no prices), and ends every purchase
// flow unpaid. Only tests may put a store of their own in its place (Factory).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a store where nothing is paid, and answers each async call through a post to the main
 * looper, so listeners run later on the main thread. Subclasses change what is owned or paid by
 * overriding purchases and purchase, and factory decides what create builds.
 */
public class StoreBillingClient extends BillingClient {

    public interface Factory {
        BillingClient create(Context context, PurchasesUpdatedListener listener);
    }

    /** Makes the app's billing clients. */
    public static Factory factory = StoreBillingClient::new;

    public static BillingClient create(Context context, PurchasesUpdatedListener listener) {
        return factory.create(context, listener);
    }

    protected final PurchasesUpdatedListener listener;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StoreBillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    protected static BillingResult result(int responseCode, String message) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(message).build();
    }

    protected static final BillingResult OK = result(BillingResponseCode.OK, "");

    /** The user's purchases of that type: none. */
    protected List<Purchase> purchases(String skuType) {
        return Collections.emptyList();
    }

    /** The purchase flow's end: unpaid. */
    protected void purchase(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> listener.onPurchasesUpdated(
                result(BillingResponseCode.ERROR, "no store here: nothing was paid"), null));
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    @Override
    public void endConnection() {
        // Unlike the Play Billing Library, where a client is closed for good after endConnection,
        // this stub only goes back to DISCONNECTED, so a later startConnection connects again.
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public int getConnectionState() {
        return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // This stub reports every feature as supported, whereas the library answers
        // FEATURE_NOT_SUPPORTED for a feature the store lacks.
        return OK;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        purchase(activity, params);
        return OK;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(OK, purchases(skuType));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = purchases(skuType);
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(OK, purchases));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType())
                        .put("title", sku).put("price", "").put("price_amount_micros", 0)
                        .put("price_currency_code", "").toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(OK, details));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(OK));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "nothing owned"), params.getPurchaseToken()));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onPurchaseHistoryResponse(OK, Collections.emptyList()));
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener confirmationListener) {
        mainHandler.post(() -> confirmationListener.onPriceChangeConfirmationResult(result(BillingResponseCode.ITEM_NOT_OWNED, "nothing owned")));
    }
}
