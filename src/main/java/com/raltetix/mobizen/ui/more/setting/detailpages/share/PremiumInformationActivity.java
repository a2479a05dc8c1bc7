/*
 * A popup that promotes premium and offers one more action chosen by the intent's "purpose" extra.
 * For 401 the action plays a MoPub rewarded video; for any other value it returns result 2011 and
 * closes. The listener set up in initRewardedVideo and the tap handler moveVideoViewActivity share
 * three flags, adLoaded, loadFailed and showPending, plus a progress dialog shown while the user
 * waits for an ad. A finished video records the reward, sets result 2022 and closes. The back key,
 * the close button and a finished video all leave through closeAnimation, which plays an exit
 * animation and then runs the base back behaviour. Every lifecycle step is also forwarded to
 * MoPub.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.premium.PremiumCompletedActivity;
import com.raltetix.mobizen.ui.premium.SubscribePremiumActivity;
import com.raltetix.mvagent.R;

import java.util.Set;

import unnamed.AdUnitIds;
import unnamed.Analytics;
import unnamed.AudioDeviceChecker;
import unnamed.Logger2;
import unnamed.NetworkUtil2;
import androidx.annotation.NonNull;
import unnamed.PremiumChecker;
import unnamed.PremiumEntry;

public class PremiumInformationActivity extends MobizenBasicActivity {
    public static final String EXTRA_PURPOSE = "purpose";
    public static final int PURPOSE_REWARD_VIDEO = 401;
    public static final int PURPOSE_SHARE = 402;
    /**
     * Becomes true on a load success and false again only after a playback error.
     */
    private boolean adLoaded = false;
    @BindView(R.id.Db)
    public LinearLayout llContainer;
    @BindView(R.id.Zc)
    public RelativeLayout mainBackground;
    /**
     * Cleared by the first closeAnimation call, so later taps, back presses or a late reward start
     * no second animation or analytics event.
     */
    private boolean canClose = true;
    private Handler handler = new Handler();
    /**
     * Set by a load failure or a playback error; the next tap then requests a fresh load.
     */
    private boolean loadFailed = false;
    /**
     * Stays null until onCreate builds it, so callers check for null before using it.
     */
    private ProgressDialog progressDialog = null;
    private int purpose = 0;
    /**
     * Set when the user taps and cleared on failure. A load success starts playback only while it
     * is set, so an ad preloaded before any tap does not play by itself.
     */
    private boolean showPending = false;
    @BindView(R.id.To)
    public TextView tvFriendShare;
    @BindView(R.id.Pp)
    public TextView tvPremiumInfoContents;

    /**
     * Posts the dismissal to the main-thread handler, so the dialog is touched on the UI thread
     * whichever thread the MoPub callback arrives on.
     */
    private void hideProgressDialog() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (PremiumInformationActivity.this.progressDialog != null) {
                    Logger2.debug("onRewardedVideo hide progress");
                    PremiumInformationActivity.this.progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loading starts in onCreate, before any tap, so the ad may already be ready when the user
     * asks for it.
     */
    private void initRewardedVideo() {
        MoPubRewardedVideoManager.init(this);
        MoPubRewardedVideoManager.updateActivity(this);
        MoPubRewardedVideos.loadRewardedVideo(AdUnitIds.getRewardedVideoId());
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoClicked(@NonNull String str) {
                Logger2.debug("onRewardedVideoClicked");
            }

            @Override
            public void onRewardedVideoClosed(String str) {
                Logger2.debug("onRewardedVideoClosed");
            }

            @Override
            public void onRewardedVideoCompleted(Set<String> set, MoPubReward moPubReward) {
                Logger2.debug("onRewardedVideoCompleted");
                // Stores the earned reward as state 1, then hands the caller result code 2022
                // before the popup closes.
                new PremiumChecker(PremiumInformationActivity.this).setRewardState(1);
                PremiumInformationActivity.this.setResult(2022);
                PremiumInformationActivity.this.closeAnimation();
            }

            @Override
            public void onRewardedVideoLoadFailure(String str, MoPubErrorCode moPubErrorCode) {
                Logger2.debug("onRewardedVideoLoadFailure");
                Logger2.debug("errorCode : " + moPubErrorCode.toString());
                PremiumInformationActivity.this.hideProgressDialog();
                PremiumInformationActivity.this.loadFailed = true;
                PremiumInformationActivity.this.showPending = false;
            }

            @Override
            public void onRewardedVideoLoadSuccess(String str) {
                Logger2.debug("onRewardedVideoLoadSuccess");
                PremiumInformationActivity.this.adLoaded = true;
                PremiumInformationActivity.this.loadFailed = false;
                PremiumInformationActivity.this.hideProgressDialog();
                // Plays only when MoPub reports an ad for the unit and the user has tapped. A
                // preload that finishes first just sets adLoaded, and the tap plays it later.
                if (MoPubRewardedVideos.hasRewardedVideo(AdUnitIds.getRewardedVideoId()) && PremiumInformationActivity.this.showPending) {
                    MoPubRewardedVideos.showRewardedVideo(AdUnitIds.getRewardedVideoId());
                }
            }

            @Override
            public void onRewardedVideoPlaybackError(String str, MoPubErrorCode moPubErrorCode) {
                Logger2.debug("onRewardedVideoPlaybackError");
                PremiumInformationActivity.this.hideProgressDialog();
                // The failed video is used up, so the next tap requests a new load.
                PremiumInformationActivity.this.adLoaded = false;
                // Clearing showPending here stops a later retry load from starting playback on its
                // own.
                PremiumInformationActivity.this.loadFailed = true;
                PremiumInformationActivity.this.showPending = false;
            }

            @Override
            public void onRewardedVideoStarted(String str) {
                Logger2.debug("onRewardedVideoStarted");
            }
        });
    }

    /**
     * This is the single exit path; the canClose check makes it run its body at most once per
     * instance.
     */
    @OnClick({2131296589})
    public void closeAnimation() {
        if (this.canClose) {
            Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.e0);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Calls the superclass back behaviour directly, because this class's own
                        // onBackPressed routes back here. If the activity's state is already
                        // saved, that call can throw, so finish() is the fallback.
                        PremiumInformationActivity.super.onBackPressed();
                    } catch (IllegalStateException unused) {
                        PremiumInformationActivity.this.finish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            this.mainBackground.startAnimation(loadAnimation);
            this.canClose = false;
            Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Premium_watermark_pop", "Close", "");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the system exit transition, because closeAnimation has already animated the
        // popup away.
        overridePendingTransition(0, 0);
    }

    @OnClick({2131296446})
    public void movePremiumActivity() {
        PremiumEntry.Companion.setSource(PremiumEntry.Source.USER_WATERMARK_POPUP);
        // Premium users are sent to the completed page; everyone else goes to the subscribe page.
        boolean g = AudioDeviceChecker.getInstance(getApplicationContext()).isPremium();
        Intent intent = new Intent();
        if (g) {
            intent.setClass(this, PremiumCompletedActivity.class);
        } else {
            intent.setClass(this, SubscribePremiumActivity.class);
        }
        // 268435456 is FLAG_ACTIVITY_NEW_TASK (0x10000000).
        intent.addFlags(268435456);
        startActivity(intent);
        Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Premium_watermark_pop", "Learn_premium", "");
    }

    @OnClick({2131297601})
    public void moveVideoViewActivity() {
        // Example: with purpose 401 and no ad yet, a tap sets showPending, shows the spinner and
        // returns. When onRewardedVideoLoadSuccess fires later, it hides the spinner and plays the
        // video.
        if (this.purpose == 401) {
            // Show the ad as soon as it has loaded
            this.showPending = true;
            // Offline, the tap only shows a toast; no load is attempted and no analytics event is
            // sent.
            if (!NetworkUtil2.isConnected(this)) {
                showShortToast(getString(R.string.ee));
                return;
            }
            // A new load is requested only after a failure, because the first load already started
            // in initRewardedVideo.
            if (this.loadFailed) {
                MoPubRewardedVideos.loadRewardedVideo(AdUnitIds.getRewardedVideoId());
            }
            // The early return skips the analytics event, so the event fires only when an ad is
            // shown or tried, or on the share path.
            if (!this.adLoaded) {
                ProgressDialog progressDialog2 = this.progressDialog;
                if (progressDialog2 != null) {
                    progressDialog2.show();
                }
                return;
            } else if (MoPubRewardedVideos.hasRewardedVideo(AdUnitIds.getRewardedVideoId())) {
                Logger2.debug("isLoaded");
                MoPubRewardedVideos.showRewardedVideo(AdUnitIds.getRewardedVideoId());
            }
        } else {
            // Purpose 402, the missing-extra default 0 and any other value all take this share
            // path.
            setResult(2011);
            closeAnimation();
        }
        Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Premium_watermark_pop", "Share_friend_free", "");
    }

    @Override
    public void onBackPressed() {
        closeAnimation();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendScreen("Premium_watermark_pop");
        // Applies the popup's own enter transition; the exit transition is handled by
        // closeAnimation and the finish override.
        overridePendingTransition(R.anim.f0, R.anim.e0);
        try {
            // 1 is SCREEN_ORIENTATION_PORTRAIT. The exception is swallowed so that a refused
            // orientation change cannot stop the screen from opening.
            setRequestedOrientation(1);
        } catch (IllegalStateException unused) {
        }
        // Read before the restore check; a missing extra gives 0, which leads to the share path.
        this.purpose = getIntent().getIntExtra("purpose", 0);
        // A restored instance closes before the dialog, the ad setup or the view binding, so those
        // fields stay unset.
        if (bundle != null) {
            finish();
            return;
        }
        // The dialog is built before initRewardedVideo so that the listener's hideProgressDialog
        // has a dialog to dismiss.
        this.progressDialog = new ProgressDialog(this);
        // 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage(getString(R.string.ge));
        initRewardedVideo();
        // Binding must follow setContentView so the annotated views exist when they are looked up.
        setContentView(R.layout.p4);
        ButterKnife.bind(this);
        // OR-ing in 8, Paint.UNDERLINE_TEXT_FLAG, underlines the share link and keeps its other
        // paint flags.
        this.tvFriendShare.setPaintFlags(this.tvFriendShare.getPaintFlags() | 8);
        if (this.purpose == 401) {
            // The reward purpose gets different body text; other purposes keep the layout's
            // default text.
            this.tvPremiumInfoContents.setText(R.string.M8);
        }
        // Raises the container above its sibling views so it is drawn on top and receives touches.
        this.llContainer.bringToFront();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MoPub.onDestroy(this);
        // Removes the listener so later ad callbacks cannot reach this destroyed instance.
        MoPubRewardedVideos.setRewardedVideoListener(null);
        Logger2.debug("onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause(this);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }
}
