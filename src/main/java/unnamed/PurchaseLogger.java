package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Logs the steps of the subscribe flow as analytics events.
 */
public final class PurchaseLogger {
    public static final PurchaseLogger INSTANCE = new PurchaseLogger();

    private PurchaseLogger() {
    }

    /** The payment popup (the choice of period) was shown. */
    public void logPaymentShown(Context context) {
        Analytics.getLogger(context, AnalyticsKeys.DEFAULT_KEY).logEvent("subscribe_payment_shown", new Bundle());
    }

    /** A subscription was bought. */
    public void logPurchaseComplete(Context context) {
        Analytics.getLogger(context, AnalyticsKeys.DEFAULT_KEY).logEvent("subscribe_purchase_complete", new Bundle());
    }
}
