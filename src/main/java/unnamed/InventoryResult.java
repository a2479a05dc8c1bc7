package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's purchases and the store's products, by product id.
 */
public class InventoryResult {

    private final Map<String, UnifiedPurchase> purchases = new HashMap<>();
    private final Map<String, SkuInfo> skus = new HashMap<>();

    public void addPurchase(UnifiedPurchase purchase) {
        for (String sku : purchase.getSkus()) {
            purchases.put(sku, purchase);
        }
    }

    public void addSkuDetails(SkuInfo skuInfo) {
        skus.put(skuInfo.getSku(), skuInfo);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    /** Null when there is no purchase of that product. */
    public UnifiedPurchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    /** Null when the store does not offer that product. */
    public SkuInfo getSkuDetails(String sku) {
        return skus.get(sku);
    }
}
