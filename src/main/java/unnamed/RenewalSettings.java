package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What a renewal push asks to renew (the star pages, the ads) before their next sync.
 */
public class RenewalSettings {

    private final SharedPreferences preferences;

    public RenewalSettings(Context context) {
        preferences = context.getSharedPreferences("pref_renewal", Context.MODE_PRIVATE);
    }

    public void setMobizenStarRenewal(boolean renewal) {
        preferences.edit().putBoolean("mobizen_star_renewal", renewal).apply();
    }

    public void setAdvertisingRenewal(boolean renewal) {
        preferences.edit().putBoolean("advertising_renewal", renewal).apply();
    }

    public void setRenewalPending(boolean pending) {
        preferences.edit().putBoolean("renewal_pending", pending).apply();
    }
}
