/*
 * Overrides finish to start SplashActivity as the root of a fresh task, without calling the
 * parent's finish.
 */
package com.raltetix.mobizen.ui.premium;

import android.content.Intent;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

public class PremiumFinishGuideActivity extends MobizenBasicActivity {


    @Override
    public void finish() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
