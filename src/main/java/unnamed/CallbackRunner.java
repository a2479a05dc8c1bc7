/*
 * Runnable that, when run, hands the stored listener the no-details billing result with null
 * details; the owner argument is accepted but not kept.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final SkuDetailsListener listener;

    public CallbackRunner(BillingConnection owner, SkuDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onSkuDetailsResponse(BillingResults.NO_DETAILS_RESULT, null);
    }
}
