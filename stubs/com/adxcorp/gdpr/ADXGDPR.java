// Stand-in for com.adxcorp.gdpr.ADXGDPR of the AD(X) library (not served): keeps the user's GDPR consent
// state (as its ordinal) in the app's preferences.
package com.adxcorp.gdpr;

import android.content.Context;

public class ADXGDPR {
    private static final String PREFS = "adx_gdpr";
    private static final String KEY_RESULT = "result_gdpr";

    public enum ADXConsentState {
        ADXConsentStateUnknown, ADXConsentStateConfirm, ADXConsentStateDenied, ADXConsentStateNotRequired
    }

    public static int getResultGDPR(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(KEY_RESULT, ADXConsentState.ADXConsentStateUnknown.ordinal());
    }

    public static void saveResultGDPR(Context context, ADXConsentState state) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_RESULT, state.ordinal()).apply();
    }
}
