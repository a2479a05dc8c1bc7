// Stand-in for com.google.android.gms.ads.mediation.MediationAdRequest (play-services-ads, not served): type only.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
