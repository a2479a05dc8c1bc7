/*
 * Shows the screen for an ended premium plan: text and two buttons set through setSupportContent,
 * plus a FeatureSlider that advances by itself. callType comes from the launching intent and
 * defaults to popup. It selects the analytics event and the PurchaseEntry type, and for
 * notification launches it also fetches, applies and saves the "GENERAL" license. The extend
 * button, the cancel button and back all relaunch SplashActivity as a fresh task, and only the
 * extend button adds extras to that launch. finish releases the slider and plays the same
 * transition as on entry.
 */
package com.raltetix.mobizen.ui.premium;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.mobizen.premium.user.license.MobiLicense;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.cn.R;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import unnamed.PurchaseEntry;
import unnamed.ServiceLocator;
import unnamed.AdStatus;
import androidx.annotation.Nullable;
import unnamed.AudioDeviceChecker;
import unnamed.FeatureSlider;
import unnamed.Analytics;

public class PremiumEndActivity extends MobizenBasicActivity {
    /**
     * Read in onCreate; when the key is missing, the call type is CALL_TYPE_POPUP.
     */
    public static final String EXTRA_CALL_TYPE_KEY = "EXTRA_INTEGER_CALL_TYPE";
    public static final int CALL_TYPE_NOTI = 10;
    public    static final int CALL_TYPE_POPUP = 11;



    /**
     * Built once in onCreate and shared by both buttons and back, so any extras or flags added to
     * it stay on that single object.
     */
    private Intent returnIntent = null;


    /**
     * Looks up four views by id and sets their text from the resource ids passed in, so it only
     * works after setContentView.
     */
    public void setSupportContent(int titleRes, int desrRes, int nextBtnRes, int noBtnRes) {
        TextView title = (TextView) findViewById(R.id.tv_support_content_title);
        title.setText(getString(titleRes));

        TextView descript = (TextView) findViewById(R.id.tv_support_content_discript);

        descript.setText(getString(desrRes));

        TextView next = (TextView) findViewById(R.id.tv_support_content_nextbtn);
        next.setText(getString(nextBtnRes));


        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        cancel.setText(getString(noBtnRes));
    }

    /**
     * slider can still be null if finish runs before onCreate has built it. The transition is set
     * after super.finish so that it applies to this exit.
     */
    @Override
    public void finish() {
        if (slider != null)
            slider.release();
        super.finish();
        overridePendingTransition(com.raltetix.mvagent.R.anim.u, com.raltetix.mvagent.R.anim.v);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
        }

        overridePendingTransition(com.raltetix.mvagent.R.anim.u, com.raltetix.mvagent.R.anim.v);
        setContentView(com.raltetix.mvagent.R.layout.k4);


        // When there is no intent, callType keeps its field default, CALL_TYPE_POPUP.
        if (getIntent() != null) {
            callType = getIntent().getIntExtra(EXTRA_CALL_TYPE_KEY, CALL_TYPE_POPUP);
        }

        final AdStatus adStatus = ServiceLocator.get(getApplicationContext(), AdStatus.class);
        returnIntent = new Intent(PremiumEndActivity.this, SplashActivity.class);
        setSupportContent(
                com.raltetix.mvagent.R.string.u8, com.raltetix.mvagent.R.string.s8,
                com.raltetix.mvagent.R.string.ke, com.raltetix.mvagent.R.string.B8
        );

        // Records in AdStatus that the end screen has been shown.
        adStatus.setPremiumEndShown(true);


        if (callType == CALL_TYPE_NOTI) {
            Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                    .sendEvent("Premium_end_noti", "Run", "");
        } else {
            Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                    .sendScreen("Premium_end");
        }

        // The arrow is made visible before it is handed to the slider.
        findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);

        findViewById(R.id.tv_support_content_nextbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extras are added only on the extend path, so the cancel and back launches
                // start the splash screen without them.
                returnIntent.putExtra("extra_boolean_key_move_more_page", true);
                returnIntent.putExtra("extra_key_page_index", "more_index_setting_page");


                returnIntent.putExtra("extra_key_show_datalepage", 4);
                if (callType == CALL_TYPE_NOTI)
                    PurchaseEntry.INSTANCE.setEntry(PurchaseEntry.Type.PREMIUM_END_NOTI);
                else
                    PurchaseEntry.INSTANCE.setEntry(PurchaseEntry.Type.PREMIUM_END_POPUP);
                Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                        .sendEvent("Premium_end", "Extend_premium", "");

                // NEW_TASK together with CLEAR_TASK clears the existing task, which leaves
                // SplashActivity as its only activity.
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(returnIntent);

                finish();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                        .sendEvent("Premium_end", "Close", "");

                returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(returnIntent);
                finish();
            }
        });



        // Seven items in display order; the GIF item is animated from three drawables.
        slider = new FeatureSlider(this, (ViewPager) findViewById(R.id.vp_pager), (LinearLayout) findViewById(R.id.ll_page_indecator)
                , (TextView) findViewById(R.id.tv_content_dec), (ImageView) findViewById(R.id.iv_right_arrow));
        slider.addItem(com.raltetix.mvagent.R.drawable.j9, getString(com.raltetix.mvagent.R.string.v8));
        slider.addItem(com.raltetix.mvagent.R.drawable.l9, getString(com.raltetix.mvagent.R.string.ne));
        slider.addItem(com.raltetix.mvagent.R.drawable.m9, getString(com.raltetix.mvagent.R.string.we));
        slider.addItem(com.raltetix.mvagent.R.drawable.n9, getString(com.raltetix.mvagent.R.string.ue));

        int[] gifAirCircleImages = {
                com.raltetix.mvagent.R.drawable.o9,
                com.raltetix.mvagent.R.drawable.r9,
                com.raltetix.mvagent.R.drawable.d2,
        };
        slider.addAnimatedItem(gifAirCircleImages,
                getString(com.raltetix.mvagent.R.string.qe));

        slider.addItem(com.raltetix.mvagent.R.drawable.s9, getString(com.raltetix.mvagent.R.string.Ij));
        slider.addItem(com.raltetix.mvagent.R.drawable.t9, getString(com.raltetix.mvagent.R.string.Sb));

        // The first advance is posted 3000 ms later; after that, scheduleNext keeps a 3000 ms
        // interval as long as auto-slide is on. setAutoSlide(true) runs just below the post, which
        // is still before the runnable fires.
        findViewById(R.id.vp_pager).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slider.isAutoSlide()) {
                    slider.showNext();
                    slider.scheduleNext(3000);
                }
            }
        }, 3000);

        slider.setAutoSlide(true);

        // Only for notification launches: the "GENERAL" license is read from AudioDeviceChecker,
        // then applied and saved.
        if(callType == CALL_TYPE_NOTI){
            MobiLicense licen = AudioDeviceChecker.getInstance(getApplicationContext()).getLicenseInfo().getLicense("GENERAL");
            AudioDeviceChecker.getInstance(getApplication()).applyLicense(licen);
            AudioDeviceChecker.getInstance(getApplication()).saveLicense(licen);
        }
    }



    /**
     * Does the same work as the cancel button. super.onBackPressed finishes the activity through
     * the override above, which releases the slider.
     */
    @Override
    public void onBackPressed() {
        Analytics.getTracker(getApplicationContext(), "UA-00000000-0")
                .sendEvent("Premium_end", "Close", "");
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(returnIntent);
        super.onBackPressed();
    }

    /**
     * Null until onCreate creates it; finish checks for that.
     */
    private FeatureSlider slider;
    private int callType = CALL_TYPE_POPUP;
}
