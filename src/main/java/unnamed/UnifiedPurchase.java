package unnamed;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store purchase, with the short names the subscription code uses.
 */
public class UnifiedPurchase extends Purchase {

    public UnifiedPurchase(String jsonPurchaseInfo, String signature) throws JSONException {
        super(jsonPurchaseInfo, signature);
    }

    public String sku() {
        return getSkus().isEmpty() ? "" : getSkus().get(0);
    }

    /** The payload the purchase was made with (its obfuscated account id since billing 3). */
    public String developerPayload() {
        AccountIdentifiers ids = getAccountIdentifiers();
        if (ids != null && ids.getObfuscatedAccountId() != null) {
            return ids.getObfuscatedAccountId();
        }
        return getDeveloperPayload();
    }

    public long purchaseTime() {
        return getPurchaseTime();
    }

    /** The store's purchase state as sent: 0 purchased, 1 cancelled, 4 pending. */
    public int purchaseState() {
        try {
            return new JSONObject(getOriginalJson()).optInt("purchaseState", 1);
        } catch (JSONException e) {
            return 1;
        }
    }
}
