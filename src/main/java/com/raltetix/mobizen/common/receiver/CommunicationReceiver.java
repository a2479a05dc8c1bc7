/*
 * Logs report broadcasts meant for one named process. The constructor stores a process name, and
 * both createIntentFilter and onReceive append that name to the send-report action. A receiver
 * registered with its own filter therefore reacts only to that combined action, and it logs the
 * message and code extras it carries.
 */
package com.raltetix.mobizen.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.Logger2;

/**
 * - 프로세스별 리포트 브로드캐스트를 받아 로그로 남기는 Receiver
 */
public class CommunicationReceiver extends BroadcastReceiver {
    public static final String widgetSuffix = ".widget";
    public static final String uiSuffix = ".ui";
    public static final String sendReportAction = "com.raltetix.action.communication.sendreport";

    public static final String messageKey = "message";
    public static final String codeKey = "code";

    public String processName = "";

    public CommunicationReceiver(String processName) {
        this.processName = processName;

        Logger2.e("CommunicationReceiver : " + processName);
    }

    public IntentFilter createIntentFilter() {
        IntentFilter ifilter = new IntentFilter();
        // The filter action is the base action with the process name appended; for example,
        // ".widget" gives "com.raltetix.action.communication.sendreport.widget".
        ifilter.addAction(sendReportAction + processName);

        return ifilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            // The same concatenation as in createIntentFilter, so an intent passes here only if
            // its action equals the registered one exactly.
            if (action.equals(sendReportAction + processName)) {
                Logger2.e("OnReceive : " + action);
                // A missing code extra is logged as 1, and a missing message as "null".
                Logger2.e("OnReceive message: " + intent.getStringExtra(messageKey) + " , " + intent.getIntExtra(codeKey, 1));
            }
        }
    }
}
