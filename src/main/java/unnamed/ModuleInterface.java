package unnamed;

import android.app.Activity;

import com.raltetix.mobizen.web.api.SubscribeDiscountRateAPI;

import java.util.List;

/**
 * The subscription purchase: the products' prices and discount rates, the purchase flow and its
 * result.
 */
public interface ModuleInterface {

    /** Told of the purchase flow's progress. */
    interface ModuleListener {
        void onError(int errorCode);

        /** Billing is set up and the products are known: the user may choose one. */
        void onStartPurchase();

        void onPurchaseSuccess(PurchaseData purchaseData);
    }

    boolean isAutoRenewEnabled();

    boolean isSetupDone();

    String getDiscountRate1Month();

    String getDiscountRate3Months();

    String getDiscountRate12Months();

    void setDiscountRate1Month(String discountRate);

    void setDiscountRate3Months(String discountRate);

    void setDiscountRate12Months(String discountRate);

    void setAutoRenewEnabled(boolean isEnabled);

    void setSelectedSku(String sku);

    void resetDiscountRates();

    void applyDiscountRates(List<SubscribeDiscountRateAPI.DiscountRate> discountRateList);

    void selectSku(String sku);

    void connectBilling();

    String getSkuPrice(String skuKey);

    void launchSubscription(Activity activity);

    void release();

    void handlePurchase(PurchaseData purchaseData);
}
