/*
 * Immutable result of a SKU details query, holding the response code, a debug message and the list
 * of details.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * {@link SkuDetailsResponse} contains {@link #responseCode}, {@link #debugMessage} and
 * {@link #skuDetailsList}.
 */
public final class SkuDetailsResponse {

    private final int responseCode;
    private final String debugMessage;
    /**
     * The list may be null, so callers must check it before iterating.
     */
    @Nullable
    private final List<SkuDetails> skuDetailsList;

    public SkuDetailsResponse(int responseCode, String debugMessage,
                              @Nullable List<SkuDetails> skuDetailsList) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.skuDetailsList = skuDetailsList;
    }

    @Nullable
    public final List<SkuDetails> getSkuDetailsList() {
        return skuDetailsList;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    public final String getDebugMessage() {
        return debugMessage;
    }
}
