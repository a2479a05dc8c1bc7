/*
 * Holds one purchase's sku, payload and auto-renew flag, all set once in the constructor and never
 * changed.
 */
package unnamed;

/**
 * A finished subscription purchase: its product, payload and renewal.
 */
public class PurchaseData {

    private final String sku;
    private final String payload;
    private final boolean autoRenewing;

    public PurchaseData(String sku, String payload, boolean autoRenewing) {
        this.sku = sku;
        this.payload = payload;
        this.autoRenewing = autoRenewing;
    }

    /**
     * Named without the get prefix, unlike the other two getters.
     */
    public String sku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
