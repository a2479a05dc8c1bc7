// Stand-in for com.fsn.cauly.CaulyAdInfo (Cauly SDK, not served): the app code of a request.
package com.fsn.cauly;

public class CaulyAdInfo {
    final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }
}
