// Stand-in for com.fsn.cauly.CaulyAdInfoBuilder (Cauly SDK, not served).
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final String appCode;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
