// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, play-services-ads, not served): type only.
package com.google.android.gms.ads;

public final class AdSize {
}
