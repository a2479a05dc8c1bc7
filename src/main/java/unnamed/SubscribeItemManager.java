package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's subscription products: the product id of each key, and how many months each runs.
 */
public class SubscribeItemManager {

    private static final String[] SUBSCRIBE_KEYS = {
            "subs_1_month_key", "subs_3_months_key", "subs_12_months_key",
            "subs_1_month_discount_key", "subs_3_months_discount_key", "subs_12_months_discount_key",
            "subs_iap_reward_key", "subs_1_month_reward_key", "subs_3_months_reward_key",
            "subs_12_months_reward_key", "subs_free_reward_key", "subs_free_trial_key"};

    private final Map<String, String> items = new HashMap<>();

    public SubscribeItemManager() {
        items.put("subs_1_month_key", "premium_1month");
        items.put("subs_3_months_key", "premium_3months");
        items.put("subs_12_months_key", "premium_12months");
        items.put("subs_1_month_discount_key", "premium_1month_dc");
        items.put("subs_3_months_discount_key", "premium_3months_dc");
        items.put("subs_12_months_discount_key", "premium_12months_dc");
        items.put("subs_iap_reward_key", "premium_1month_iap_reward");
        items.put("subs_1_month_reward_key", "premium_1month_reward");
        items.put("subs_3_months_reward_key", "premium_3months_reward");
        items.put("subs_12_months_reward_key", "premium_12months_reward");
        items.put("subs_free_reward_key", "premium_1month_free_reward");
        items.put("subs_free_trial_key", "premium_1month_free_trial");
    }

    public String get(String key) {
        return items.get(key);
    }

    public void put(String key, String value) {
        items.put(key, value);
    }

    /** The product ids of all subscriptions. */
    public List<String> getItemNames() {
        List<String> names = new ArrayList<>();
        for (String key : SUBSCRIBE_KEYS) {
            names.add(items.get(key));
        }
        return names;
    }

    public boolean isSubscribeItem(String sku) {
        return getItemNames().contains(sku);
    }

    /** Whether the id names one of the subscriptions (a key of this manager, as selectSku takes). */
    public boolean isValidSubscribeId(String subscribeId) {
        return items.containsKey(subscribeId);
    }

    /** The months a subscription product runs; 0 for an unknown one. */
    public int getMonths(String sku) {
        if (!isSubscribeItem(sku)) {
            return 0;
        }
        if (sku.contains("12months")) {
            return 12;
        }
        return sku.contains("3months") ? 3 : 1;
    }
}
