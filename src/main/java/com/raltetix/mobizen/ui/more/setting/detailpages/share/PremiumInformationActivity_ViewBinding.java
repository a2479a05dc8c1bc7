/*
 * Connects PremiumInformationActivity's annotated fields and click methods to its views. The
 * constructor looks up each required view by id under a root view, which defaults to the window's
 * decor view. It stores the views in the target's fields and attaches debouncing click listeners
 * that call moveVideoViewActivity, closeAnimation and movePremiumActivity. The three clickable
 * views are also kept here so that unbind can detach their listeners and release every reference.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PremiumInformationActivity_ViewBinding implements Unbinder {
    private PremiumInformationActivity target;
    private View viewFriendShare;
    private View viewClose;
    private View viewPremium;

    @UiThread
    public PremiumInformationActivity_ViewBinding(PremiumInformationActivity premiumInformationActivity) {
        // Using the decor view as the root lets the lookups reach every view in the activity's
        // window.
        this(premiumInformationActivity, premiumInformationActivity.getWindow().getDecorView());
    }

    @UiThread
    public PremiumInformationActivity_ViewBinding(final PremiumInformationActivity premiumInformationActivity, View view) {
        this.target = premiumInformationActivity;
        // The quoted description is used in ButterKnife's error message when the required view is
        // missing or has the wrong type.
        premiumInformationActivity.mainBackground = Utils.findRequiredViewAsType(view, R.id.Zc, "field 'mainBackground'", RelativeLayout.class);
        premiumInformationActivity.llContainer = Utils.findRequiredViewAsType(view, R.id.Db, "field 'llContainer'", LinearLayout.class);
        // The same view serves both as the tvFriendShare field and as the share or reward click
        // target, so its description names both.
        View shareView = Utils.findRequiredView(view, R.id.To, "field 'tvFriendShare' and method 'moveVideoViewActivity'");
        premiumInformationActivity.tvFriendShare = Utils.castView(shareView, R.id.To, "field 'tvFriendShare'", TextView.class);
        this.viewFriendShare = shareView;
        // The debouncing listener drops rapid repeat clicks, so one burst of taps triggers the
        // action only once.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                premiumInformationActivity.moveVideoViewActivity();
            }
        });
        premiumInformationActivity.tvPremiumInfoContents = Utils.findRequiredViewAsType(view, R.id.Pp, "field 'tvPremiumInfoContents'", TextView.class);
        // The close button is bound only as a click target; the activity keeps no field for it.
        View closeButton = Utils.findRequiredView(view, R.id.v5, "method 'closeAnimation'");
        this.viewClose = closeButton;
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                premiumInformationActivity.closeAnimation();
            }
        });
        View premiumButton = Utils.findRequiredView(view, R.id.I2, "method 'movePremiumActivity'");
        this.viewPremium = premiumButton;
        premiumButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                premiumInformationActivity.movePremiumActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PremiumInformationActivity premiumInformationActivity = this.target;
        if (premiumInformationActivity != null) {
            // target is cleared first, so a second unbind finds null and throws instead of
            // clearing the fields again.
            this.target = null;
            premiumInformationActivity.mainBackground = null;
            premiumInformationActivity.llContainer = null;
            premiumInformationActivity.tvFriendShare = null;
            premiumInformationActivity.tvPremiumInfoContents = null;
            this.viewFriendShare.setOnClickListener(null);
            this.viewFriendShare = null;
            this.viewClose.setOnClickListener(null);
            this.viewClose = null;
            this.viewPremium.setOnClickListener(null);
            this.viewPremium = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
