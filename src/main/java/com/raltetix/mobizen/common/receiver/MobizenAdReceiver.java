/*
 * Handles taps on ad notifications by reading the link, package, ad id, log type and notification
 * id from the intent extras, then branching on the intent's action. The market action records a
 * click only when an ad id is present and the network is connected, and it opens the market in
 * every case. The launch action records a launch, starts the target package and cancels the
 * notification. Any other action is only logged.
 */
package com.raltetix.mobizen.common.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.AdActionHelper;
import unnamed.Logger2;
import unnamed.NetworkUtil2;
import unnamed.PushIntentHelper;

/**
 * - 광고 알림 동작(마켓 이동, 앱 실행)을 처리하는 Receiver
 */
public class MobizenAdReceiver extends BroadcastReceiver {
    public static final String goToMarketAction = "com.raltetix.mvagent.cn.action.GO_TO_MARKET";
    public static final String appLaunchAction = "com.raltetix.mvagent.cn.action.ACTION_APP_LAUNCH";

    public static final String recommendTag = "MOBIZENSTAR_RECOMMEND";
    public static final String reviewTag = "MOBIZENSTAR_REVIEW";
    public static final String popularTag = "MOBIZENSTAR_POPULAR";
    public static final String promotionAppTag = "PROMOTION_APP";
    public static final String advertisingAppTag = "ADVERTISING_APP";
    public static final String pushAppTag = "PUSH_APP";

    /**
     * Extra keys that onReceive reads from every incoming intent, whatever its action.
     */
    public static final String linkUrlKey = "linkurl";
    public static final String packageNameKey = "packageName";
    public static final String adAppIdKey = "adAppId";
    public static final String logTypeKey = "logType";
    public static final String notificationIdKey = "notificationId";

    @Override
    public void onReceive(Context context, Intent intent) {
        String linkurl = intent.getStringExtra(linkUrlKey);
        String packageName = intent.getStringExtra(packageNameKey);
        String adAppId = intent.getStringExtra(adAppIdKey);
        String logType = intent.getStringExtra(logTypeKey);
        // Defaults to 0 when the extra is absent, so the launch branch then cancels notification
        // id 0.
        int notidid = intent.getIntExtra(notificationIdKey, 0);

        String action = intent.getAction();
        Logger2.e("onReceive : " + action);

        // Calling equals on the constant keeps a null action from throwing; such an intent matches
        // neither branch.
        if (goToMarketAction.equals(action)) {
            // The click is reported only when there is an ad id and a connection, so offline taps
            // open the market without any record.
            if (!TextUtils.isEmpty(adAppId) && NetworkUtil2.isConnected(context)) {
                AdActionHelper.recordAdClick(context, adAppId, logType);
            }
            // Runs whether or not the click was recorded, and gets the link, package, ad id and
            // log type unchanged.
            AdActionHelper.openMarket(context, linkurl, packageName, adAppId, logType);
        } else if (appLaunchAction.equals(action)) {
            // Unlike the market branch, the launch is recorded without checking the ad id or the
            // network.
            AdActionHelper.recordAdLaunch(context, adAppId, logType);
            PushIntentHelper.launchPackage(context, packageName);

            NotificationManager nm = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            // Removes the tapped notification by the id taken from the extras.
            nm.cancel(notidid);
        }
    }
}
