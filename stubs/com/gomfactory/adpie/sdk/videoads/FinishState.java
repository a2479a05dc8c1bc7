// Stand-in for com.gomfactory.adpie.sdk.videoads.FinishState (AdPie SDK, not served).
package com.gomfactory.adpie.sdk.videoads;

public enum FinishState {
    COMPLETED
}
