package unnamed;

/**
 * Where the user's way to a purchase started, for the purchase's analytics.
 */
public final class PurchaseEntry {

    public enum Type {
        PREMIUM_END_NOTI,
        PREMIUM_END_POPUP,
        PUSH_NOTI
    }

    public static final PurchaseEntry INSTANCE = new PurchaseEntry();

    private Type entry;

    private PurchaseEntry() {
    }

    public void setEntry(Type entry) {
        this.entry = entry;
        Logger2.v("purchase entry: " + entry);
    }
}
