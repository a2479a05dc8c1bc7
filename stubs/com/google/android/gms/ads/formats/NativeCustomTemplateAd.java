// Stand-in for com.google.android.gms.ads.formats.NativeCustomTemplateAd of AdMob
// (play-services-ads, not served): a native ad of a custom template, read by asset name.
package com.google.android.gms.ads.formats;

public interface NativeCustomTemplateAd {

    CharSequence getText(String assetName);
}
