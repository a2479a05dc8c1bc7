// Stand-in for com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy (Kakao AdFit SDK, not served).
package com.kakao.adfit.ads.na;

public enum AdFitVideoAutoPlayPolicy {
    NONE
}
