// Stand-in for com.kakao.adfit.ads.na.AdFitAdInfoIconPosition (Kakao AdFit SDK, not served).
package com.kakao.adfit.ads.na;

public enum AdFitAdInfoIconPosition {
    RIGHT_TOP
}
