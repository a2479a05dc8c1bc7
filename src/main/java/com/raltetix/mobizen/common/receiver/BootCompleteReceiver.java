/*
 * Declares a broadcast receiver whose onReceive body is empty, so any broadcast delivered to it is
 * accepted and then ignored.
 */
package com.raltetix.mobizen.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
