/*
 * Sets the guide texts, then wires two buttons. Start builds a SubscriptionModule on the first
 * tap, with the current licence's payload or null, and calls connectBilling on each tap. This
 * screen is the module's listener. onStartPurchase selects the trial's subscribe id and launches
 * the subscription, onPurchaseSuccess restarts at SplashActivity, and onError finishes. onDestroy
 * releases the module if a tap made one.
 */
package com.raltetix.mobizen.ui.premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raltetix.mobizen.premium.user.license.MobiLicense;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.R;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import unnamed.AudioDeviceChecker;
import unnamed.ModuleInterface;
import unnamed.PurchaseData;
import unnamed.SubscriptionModule;

/**
 * The free-trial guide a push (PREMIUM_FREE) opens for a non-premium user: start runs the
 * subscription purchase of the trial's subscribe id; a purchase restarts the app, whose licence
 * check then finds it. Cancel, or a purchase error, just closes the guide.
 */
public class FreeTrialStartGuideActivity extends MobizenBasicActivity implements ModuleInterface.ModuleListener {

    /**
     * Read once in onCreate; if the extra is missing, subscribeId is null and that null is what
     * selectSku receives.
     */
    public static final String EXTRA_SUBSCRIBE_ID = "EXTRA_STRING_TRIAL_SUBSCRIBE_ID";

    /**
     * Built on the first start tap and kept, so later taps call connectBilling again on the same
     * module.
     */
    private SubscriptionModule module;
    private String subscribeId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_trial_guide);
        subscribeId = getIntent().getStringExtra(EXTRA_SUBSCRIBE_ID);
        ((TextView) findViewById(R.id.tv_support_content_title)).setText(R.string.free_trial_title);
        ((TextView) findViewById(R.id.tv_support_content_discript)).setText(R.string.free_trial_text);
        ((TextView) findViewById(R.id.tv_support_content_nextbtn)).setText(R.string.free_trial_start);
        ((TextView) findViewById(R.id.tv_cancel)).setText(R.string.B8);
        findViewById(R.id.tv_support_content_nextbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (module == null) {
                    // before the first licence check there is no licence, and so no payload
                    MobiLicense license = AudioDeviceChecker.getInstance(getApplicationContext()).getUserData().getCurrentLicense();
                    module = new SubscriptionModule(getApplicationContext(), license != null ? license.getPayload() : null,
                            FreeTrialStartGuideActivity.this);
                }
                module.connectBilling();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onStartPurchase() {
        // Uses the module made in the start button's click, the only place it is built, and it is
        // built there before connectBilling.
        module.selectSku(subscribeId);
        module.launchSubscription(this);
    }

    @Override
    public void onPurchaseSuccess(PurchaseData purchaseData) {
        // NEW_TASK with CLEAR_TASK ends every activity in the task, this guide among them, and
        // makes SplashActivity the root of a fresh task.
        startActivity(new Intent(this, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onError(int errorCode) {
        // Every error code is handled the same way: the guide closes, and the code is neither kept
        // nor shown.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when start was never tapped, so there is nothing to release.
        if (module != null) {
            module.release();
        }
        super.onDestroy();
    }
}
