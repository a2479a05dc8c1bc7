package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltetix.mobizen.premium.user.db.MobiUserData;

/**
 * The user's saved licences (kept in the settings provider, so every process sees them) and the
 * state of the last store purchase.
 */
public class UserPreference {

    private final SharedPreferences preferences;

    public UserPreference(Context context) {
        preferences = context.getSharedPreferences("pref_user", Context.MODE_PRIVATE);
    }

    public void saveUserData(MobiUserData userData) {
        AppSettings2.getInstance().setMobiUserData(userData == null ? null : new Gson().toJson(userData));
    }

    /** Null when nothing was saved. */
    public MobiUserData getSavedUserData() {
        String json = AppSettings2.getInstance().getMobiUserData();
        return json == null ? null : new Gson().fromJson(json, MobiUserData.class);
    }

    /** The saved data, or a user with no licence yet. */
    public MobiUserData loadUserData() {
        MobiUserData userData = getSavedUserData();
        return userData != null ? userData : new MobiUserData();
    }

    /** Whether the saved data still has to be synced with the licence server. */
    public void setNeedSync(boolean needSync) {
        preferences.edit().putBoolean("need_sync", needSync).apply();
    }

    public String getPurchaseToken() {
        return preferences.getString("purchase_token", "");
    }

    public void setPurchaseToken(String token) {
        preferences.edit().putString("purchase_token", token).apply();
    }

    public String getLastUsedSkuId() {
        return preferences.getString("last_used_sku_id", "");
    }

    public void setLastUsedSkuId(String skuId) {
        preferences.edit().putString("last_used_sku_id", skuId).apply();
    }

    public boolean isPaymentPending() {
        return preferences.getBoolean("payment_pending", false);
    }

    public void setPaymentPending(boolean pending) {
        preferences.edit().putBoolean("payment_pending", pending).apply();
    }

    public void setPaymentPaused(boolean paused) {
        preferences.edit().putBoolean("payment_paused", paused).apply();
    }

    /** True until the subscribe screen has been opened once. */
    public boolean isFirstRun() {
        boolean firstRun = preferences.getBoolean("first_run", true);
        preferences.edit().putBoolean("first_run", false).apply();
        return firstRun;
    }

    /** The store product of the user's last subscription. */
    public String getSubscriptionSku() {
        return getLastUsedSkuId();
    }
}
