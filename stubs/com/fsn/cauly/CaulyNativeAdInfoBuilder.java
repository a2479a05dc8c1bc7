// Stand-in for com.fsn.cauly.CaulyNativeAdInfoBuilder (Cauly SDK, not served).
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder {
    private final String appCode;

    public CaulyNativeAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
