/*
 * Forwards purchase-update broadcasts to one callback: onReceive ignores the intent's action and
 * contents and calls the listener given at construction.
 */
package com.raltetix.mobizen.iab.google.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
	
	
	public interface Listener { void onPurchasesUpdated();}
    private final Listener listener;


    public IabBroadcastReceiver(Listener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener is allowed, and each broadcast is then ignored.
        if (listener != null) {
            listener.onPurchasesUpdated();
        }
    }
}
