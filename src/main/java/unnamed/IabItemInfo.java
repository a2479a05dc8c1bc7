package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The store's one-time (non-subscription) premium product.
 */
public class IabItemInfo {

    private static final String ITEM_NAME = "premium_lifetime";

    public String getItemName() {
        return ITEM_NAME;
    }

    public List<String> getItemNames() {
        return Collections.singletonList(ITEM_NAME);
    }
}
