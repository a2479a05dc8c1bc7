// Stand-in for com.google.ads.mediation.AdErrorUtil of the AD(X) library (not served): builds the AdError
// the adapters report (codes 101-106 and the SDKs' own codes).
package com.google.ads.mediation;

import com.google.android.gms.ads.AdError;

public class AdErrorUtil {
    public static AdError createSDKError(int code, String message, String domain) {
        return new AdError(code, message, domain);
    }
}
