/*
 * Handles push-event broadcasts: it reads the action name from the bundle and asks
 * PushIntentHelper for a matching intent. LINK and GAMEINSTALL intents are re-broadcast. Every
 * other action starts an activity and also binds RecordApi through a listener that may start
 * recording once. The Context from the latest broadcast is kept in a field because the listener
 * runs after onReceive, when the bind connects.
 */
package com.raltetix.mobizen.ui.push.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger2;
import unnamed.OverlayPermission;
import unnamed.PurchaseEntry;
import unnamed.PushIntentHelper;
import unnamed.RecordApi;
import unnamed.RecordApiListener;
import unnamed.ServiceRegistry;

public class PushEventBroadcastReceiver extends BroadcastReceiver{

    public static final String ACTION_PUSH_EVENT = "com.raltetix.mvagent.cn.PUSH_EVENT_BROADCAST";
    /**
     * Overwritten on every onReceive and read later by the listener, so the listener always sees
     * the context of the most recent broadcast.
     */
    private Context context;

    /**
     * One-shot listener: onBind unbinds it at the end, so each ServiceRegistry.bind from onReceive
     * leads to at most one start attempt through this callback.
     */
    private RecordApiListener callback = new RecordApiListener() {

        @Override
        public void onUnbind() {}

        @Override
        public void onBind(RecordApi mobizenAPI) {
            if(mobizenAPI != null && context != null) {
                RecordApi recordApi = (RecordApi) mobizenAPI;
                // Recording starts only when the API reports state 301 and overlay drawing is
                // allowed; in any other state nothing starts.
                if(recordApi.getState() == 301) {
                    if(OverlayPermission.hasOverlayDraw(context)) {
                        //녹화 시작 한다.
                       recordApi.start();
                    }
                }
            }
            // Runs whether or not recording started, so the listener is always released after it
            // has been bound once.
            ServiceRegistry.unbind(callback);
        }
        @Override
        public void onError() {

        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before binding so that onBind, which can run after this method returns, has a
        // context to check permissions with.
        this.context = context;
        String receiveAction = intent.getAction();
        Logger2.verbose("PushEventBroadcastReceiver receiveAction: " + receiveAction);
        if(receiveAction.equals(ACTION_PUSH_EVENT)) {
            Bundle data = intent.getBundleExtra("key_push_bundle");

            String action = data.getString("key_push_bundle_action");
            Logger2.verbose("PushEventBroadcastReceiver : " + action);
            // A null intent means the action is not handled, and the broadcast is then dropped
            // with no further effect.
            Intent intentAction = PushIntentHelper.buildActionIntent(context, action, data);
            if (intentAction != null) {
                if ("PREMIUM_GUIDE".equals(action)) {
                    // The purchase entry point is recorded as a push notification before the guide
                    // intent is dispatched.
                    PurchaseEntry.INSTANCE.setEntry(PurchaseEntry.Type.PUSH_NOTI);
                }

                if ("LINK".equals(action) ||
                        "GAMEINSTALL".equals(action)) {

                    // Link and game install actions are delivered as a broadcast.
                    context.sendBroadcast(intentAction);
                } else {
                    // Other actions open an activity once the service is bound.
                    ServiceRegistry.bind(context, callback);
                    context.startActivity(intentAction);
                }
            }
        } else {
            Logger2.verbose("PushEventBroadcastReceiver no have action");
        }
    }
}
