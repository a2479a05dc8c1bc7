// Stand-in for com.gomfactory.adpie.sdk.AdPieError (AdPie SDK, not served): error code to message.
package com.gomfactory.adpie.sdk;

public class AdPieError {
    public static final int NO_FILL = 100;

    public static String getMessage(int errorCode) {
        return errorCode == NO_FILL ? "No fill." : "Unknown error.";
    }
}
