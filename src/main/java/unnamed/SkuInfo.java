package unnamed;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

/**
 * A store product and its price, with the short names the subscription code uses.
 */
public class SkuInfo extends SkuDetails {

    public SkuInfo(String jsonSkuDetails) throws JSONException {
        super(jsonSkuDetails);
    }

    public String originalJson() {
        return getOriginalJson();
    }

    public String sku() {
        return getSku();
    }

    public String price() {
        return getPrice();
    }

    public long priceAmountMicros() {
        return getPriceAmountMicros();
    }

    public String currencyCode() {
        return getPriceCurrencyCode();
    }
}
