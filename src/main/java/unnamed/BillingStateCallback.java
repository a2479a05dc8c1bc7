package unnamed;

/**
 * Told when the billing connection is set up and when it is lost.
 */
public interface BillingStateCallback {

    void register(BillingCallResult result);

    void unregister();
}
