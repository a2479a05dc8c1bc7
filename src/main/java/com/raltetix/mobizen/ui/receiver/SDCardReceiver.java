/*
 * Reacts to storage media broadcasts. An unmount sets a flag on AppSettings2 when it exists. Mount
 * and unmount both then give StoragePaths an application context bound to the default display,
 * while any other action returns before that step.
 */
package com.raltetix.mobizen.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;

import unnamed.AppSettings2;
import unnamed.Logger2;
import unnamed.StoragePaths;

public class SDCardReceiver extends BroadcastReceiver {
	
	public SDCardReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Logger2.verbose("onReceive : " + action);

        switch (action) {
		// Mounting sets no flag but still reaches the context refresh below.
		case Intent.ACTION_MEDIA_MOUNTED:
			break;

		case Intent.ACTION_MEDIA_UNMOUNTED:
            // AppSettings2 may not exist yet when the broadcast arrives, and the flag is then
            // skipped.
            if(AppSettings2.getInstance() != null)
			    AppSettings2.getInstance().setStorageUnmounted(true);
			break;

		// Returning here, rather than breaking, skips the display-context refresh for unrelated
		// actions.
		default:
			return;
		}

        //아래 부분이 정확하게 디스플레이를 가져오도록 설정한다.
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Context domContext = context.getApplicationContext().createDisplayContext(d);
        StoragePaths.getInstance().setContext(domContext);
	}
}
