// Stand-in for com.google.android.gms.ads.AdFormat (play-services-ads, not served).
package com.google.android.gms.ads;

public enum AdFormat {
    REWARDED
}
