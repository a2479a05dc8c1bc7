/*
 * Keeps one error flag in the private preference file pref_billing_state; each write goes through
 * apply, so it is saved in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the last subscription attempt ended in an error.
 */
public class BillingStatePreference {

    private final SharedPreferences preferences;

    public BillingStatePreference(Context context) {
        preferences = context.getSharedPreferences("pref_billing_state", Context.MODE_PRIVATE);
    }

    public void setErrorOccurred(boolean occurred) {
        preferences.edit().putBoolean("error_occurred", occurred).apply();
    }
}
