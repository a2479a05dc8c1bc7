/*
 * Wraps a billing result so callers can read its response code, test for failure and log a
 * readable text.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * The result of a billing call.
 */
public class BillingCallResult {

    private final BillingResult result;

    public BillingCallResult(BillingResult result) {
        this.result = result;
    }

    public int responseCode() {
        return result.getResponseCode();
    }

    public boolean isFailure() {
        // Any code other than OK counts as a failure, including the user cancelling.
        return result.getResponseCode() != BillingClient.BillingResponseCode.OK;
    }

    @Override
    public String toString() {
        return "BillingCallResult{" + result.getResponseCode() + ", " + result.getDebugMessage() + "}";
    }
}
