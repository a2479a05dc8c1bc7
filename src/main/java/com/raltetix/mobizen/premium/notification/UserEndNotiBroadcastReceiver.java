/*
 * Handles two broadcasts for users who hold a current license. On the boot-completed action it
 * schedules an alarm from the user data, and on the user-end action it shows the expiry
 * notification. Each receive builds a new helper and fetches user data before choosing a path.
 */
package com.raltetix.mobizen.premium.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltetix.mobizen.premium.user.db.MobiUserData;

import unnamed.AudioDeviceChecker;
import unnamed.PremiumNotificationHelper;

public class UserEndNotiBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_USER_END_NOTI = "com.raltetix.mvagent.cn.action.USER_END_NOTI";
	
	@Override
	public void onReceive(Context context, Intent intent) {

		PremiumNotificationHelper notiHelper = new PremiumNotificationHelper(context);		
		MobiUserData userData = AudioDeviceChecker.getInstance(context).getUserData();
		
		String action = intent.getAction();
		
		// 현재 라이센스 정보가 있을 때만 처리한다.
		if(userData != null && userData.getCurrentLicense() != null){
			// Any other action does nothing, as does missing user data or a missing current
			// license.
			if (action.equals("android.intent.action.BOOT_COMPLETED")) {
				notiHelper.scheduleAlarm(userData);
			} else if (action.equals(ACTION_USER_END_NOTI)) {
				notiHelper.showExpiryNotification(userData);
			}
		}
	}

}
