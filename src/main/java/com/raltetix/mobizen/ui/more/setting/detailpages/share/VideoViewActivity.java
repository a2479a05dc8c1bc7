/*
 * Runs a popup where watching rewarded videos fills up to three stamps, one stamp per completed
 * video, and shows matching messages. onCreate binds the views, reads the stamp count from a
 * PremiumChecker and fades the background in. It then preloads a rewarded video; that video's
 * listener drives most state changes, playing the video, reloading it and adding stamps. The share
 * button handler and those callbacks share the flags videoLoaded, loadFailed and shareRequested,
 * so a tap made before a video is ready is carried out when the load succeeds. Once three stamps
 * exist the share button closes the popup, and closing is blocked until the fade-in has finished.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.share;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import unnamed.AudioDeviceChecker;
import unnamed.Analytics;
import unnamed.PremiumEntry;
import unnamed.Logger2;
import unnamed.NetworkUtil2;
import unnamed.PremiumChecker;

public class VideoViewActivity extends MobizenBasicActivity {
    /** 바인딩되었는지 판단할 수 있는 변수 */
    private boolean bound = false;

    /**
     * Set when the background fade-in ends and cleared when a close starts. closeAnimation returns
     * at once while it is false, so taps and back presses during the intro, or during a close
     * already running, are ignored.
     */
    private boolean animationReady = false;
    /**
     * Source of the stamp count that is read and written throughout. It is created in onCreate, so
     * it stays null when onCreate returns early for a restored instance.
     */
    private PremiumChecker shareStatus = null;
    /**
     * Kept so that onDestroy can detach its listener.
     */
    private ObjectAnimator backgroundAnimator = null;
    /**
     * Created on the thread that builds the activity; hideProgressDialog posts to it.
     */
    private Handler handler = new Handler();
    /**
     * Spinner shown while a share tap waits for a video. Load success, load failure and playback
     * error each dismiss it.
     */
    private ProgressDialog progressDialog = null;

    /**
     * True from a successful load until the video closes or fails to play. While it is false,
     * shareIntents shows the spinner instead of a video.
     */
    private boolean videoLoaded = false;
    /**
     * Set by a load failure so the next share tap starts a new load. A later success clears it.
     */
    private boolean loadFailed = false;
    /**
     * True once the user has tapped share. A load that succeeds while it is true plays the video
     * right away; load failure, playback error and video close clear it.
     */
    private boolean shareRequested = false;

    @BindView(R.id.Zc)
    public RelativeLayout mainBackground;

    @BindView(R.id.Db)
    public LinearLayout llContainer;

    @BindView(R.id.ma)
    public ImageView stampShareOne;
    @BindView(R.id.qa)
    public ImageView stampShareTwo;
    @BindView(R.id.oa)
    public ImageView stampShareThree;

    @BindView(R.id.na)
    public ImageView stampShareOneCompleted;
    @BindView(R.id.ra)
    public ImageView stampShareTwoCompleted;
    @BindView(R.id.pa)
    public ImageView stampShareThreeCompleted;

    @BindView(R.id.Z2)
    public TextView shareButton;

    @BindView(R.id.qc)
    public LinearLayout llShareMobi1;
    @BindView(R.id.da)
    public ImageView ivShareMobi1;
    @BindView(R.id.oq)
    public TextView tvShareMobi1;

    @BindView(R.id.rc)
    public LinearLayout llShareMobi2;
    @BindView(R.id.ea)
    public ImageView ivShareMobi2;
    @BindView(R.id.pq)
    public TextView tvShareMobi2;

    @BindView(R.id.qq)
    public TextView tvShareSnsMessage;

    @BindView(R.id.v5)
    public View outsideView;
    @BindView(R.id.Uo)
    public TextView tvFriendShareNot;


    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("onActivityResult requestCode : "+requestCode);
        Logger2.debug("onActivityResult resultCode : "+resultCode);

        String appName = "";

        if (data != null) {
            Logger2.debug("onActivityResult data : "+data.toString());
            appName = data.getStringExtra("ShareAppName");
            Logger2.debug("onActivityResult appName : "+appName);
        }

        // Result code 100 for request 200 is handled the same way as a completed video: the count
        // grows by one and the matching stamp and group animate. The event label is the
        // ShareAppName extra, or an empty string when no data came back.
        if (requestCode == 200 && resultCode == 100 ) {
            int shareCount = shareStatus.getShareCount();
            shareStatus.setShareCount(shareCount+1);

            updateShareViews();
            // Example: when the count goes from 1 to 2, stamp two fills, group 1 fades in and
            // group 2 fades out. Each step switches the visible group, so the group whose text
            // updateShareViews just set is the one that fades in.
            if (shareStatus.getShareCount() == 1) {
                animateStamp(stampShareOne, stampShareOneCompleted);
                crossFadeGroups(llShareMobi2, llShareMobi1);
            } else if (shareStatus.getShareCount() == 2) {
                animateStamp(stampShareTwo, stampShareTwoCompleted);
                crossFadeGroups(llShareMobi1, llShareMobi2);
            } else if (shareStatus.getShareCount() == 3) {
                animateStamp(stampShareThree, stampShareThreeCompleted);
                crossFadeGroups(llShareMobi2, llShareMobi1);
            }

            Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Watermark_share_pop", "Share", appName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendScreen("Watermark_share_pop");
        overridePendingTransition(R.anim.f0, R.anim.e0);

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            // ignored
        }


        // An instance recreated with saved state closes at once instead of rebuilding the popup.
        // This also skips the view binding and the ad setup below.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.Y7);
        ButterKnife.bind(this);
        // Set only after binding succeeds; onDestroy uses it to tell whether the ad listener was
        // registered.
        bound = true;
        llContainer.bringToFront();

        tvFriendShareNot.setPaintFlags(tvFriendShareNot.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        shareStatus = new PremiumChecker(VideoViewActivity.this);
        // Texts are set before the intro so the views already match the stored count.
        updateShareViews();

        // 백그라운드 배경 에니메이션
        backgroundAnimator = ObjectAnimator.ofObject(mainBackground, "backgroundColor", new ArgbEvaluator(), Color.argb(0,0,0,0), 0xb20b0c11);
        // Fades from fully transparent to a translucent dark color over 800 ms. The end listener
        // then reveals a group, replays earned stamps and allows closing.
        backgroundAnimator.setDuration(800);
        backgroundAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Replays earned stamps on open. Count 1 shows group 2 and fills stamp one. Count
                // 2 shows group 1, fills stamp one, then fills stamp two 300 ms later. Any other
                // count, including 0 and 3, only shows group 1.
                if (shareStatus.getShareCount() == 1) {
                    crossFadeGroups(llShareMobi2, null);
                    animateStamp(stampShareOne, stampShareOneCompleted);
                } else if (shareStatus.getShareCount() == 2) {
                    crossFadeGroups(llShareMobi1, null);
                    animateStamp(stampShareOne, stampShareOneCompleted);
                    llShareMobi1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateStamp(stampShareTwo, stampShareTwoCompleted);
                        }
                    }, 300);
                } else {
                    crossFadeGroups(llShareMobi1, null);
                }
                animationReady = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        backgroundAnimator.start();

        // Built before the first load so that any load callback finds a dialog to dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.ge));

        // The manager is initialized with this activity before the first load request.
        MoPubRewardedVideoManager.init(this);
        MoPubRewardedVideoManager.updateActivity(this);

        loadRewardedVideo();

        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                Logger2.e("onRewardedVideoLoadSuccess");
                videoLoaded = true;
                loadFailed = false;

                hideProgressDialog();

                // Plays at once only if the user already tapped share while waiting. Otherwise the
                // video stays loaded until the next tap.
                if (MoPubRewardedVideos.hasRewardedVideo(AdUnitIds.getRewardedVideoId()) && shareRequested) {
                    MoPubRewardedVideos.showRewardedVideo(AdUnitIds.getRewardedVideoId());
                }
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                Logger2.e("onRewardedVideoLoadFailure");
                Logger2.e("errorCode : " + errorCode.toString());
                Logger2.e("progress : " + progressDialog);
                hideProgressDialog();

                loadFailed = true;
                // A failure does not retry by itself; the next share tap sets shareRequested again
                // and starts a new load.
                shareRequested = false;
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                Logger2.e("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                Logger2.e("onRewardedVideoPlaybackError");
                hideProgressDialog();

                videoLoaded = false;
                shareRequested = false;

                // Reloads only while fewer than three stamps exist. At three stamps the share
                // button closes the popup instead of playing a video.
                if (shareStatus.getShareCount() < 3) {
                    loadRewardedVideo();
                }
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Logger2.e("onRewardedVideoClicked");
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                Logger2.e("onRewardedVideoClosed");

                videoLoaded = false;
                shareRequested = false;

                // Same reload rule as after a playback error, so a fresh video is ready for the
                // next tap.
                if (shareStatus.getShareCount() < 3) {
                    loadRewardedVideo();
                }
            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                Logger2.e("onRewardedVideoCompleted");

                // Adds one stamp for each completed video, followed by the same stamp and group
                // steps as a returned share.
                int shareCount = shareStatus.getShareCount();
                shareStatus.setShareCount(shareCount+1);

                updateShareViews();
                if (shareStatus.getShareCount() == 1) {
                    animateStamp(stampShareOne, stampShareOneCompleted);
                    crossFadeGroups(llShareMobi2, llShareMobi1);
                } else if (shareStatus.getShareCount() == 2) {
                    animateStamp(stampShareTwo, stampShareTwoCompleted);
                    crossFadeGroups(llShareMobi1, llShareMobi2);
                } else if (shareStatus.getShareCount() == 3) {
                    animateStamp(stampShareThree, stampShareThreeCompleted);
                    crossFadeGroups(llShareMobi2, llShareMobi1);
                }
            }
        });
    }

    /**
     * Sets texts and icons on the group about to fade in for the current count. Count 1 updates
     * group 2, count 2 updates group 1, and count 3 updates group 2, switches to the final message
     * and close label, and hides the premium link. Count 0 only sets the common message and button
     * text.
     */
    private void updateShareViews() {
        tvShareSnsMessage.setText(Html.fromHtml(getString(R.string.pi)));
        shareButton.setText(getString(R.string.ni));

        if (shareStatus.getShareCount() == 1) {
            tvShareMobi2.setText(getString(R.string.Ld));
            ivShareMobi2.setBackgroundResource(R.drawable.oh);
        } else if (shareStatus.getShareCount() == 2) {
            tvShareMobi1.setText(getString(R.string.Td));
            ivShareMobi1.setBackgroundResource(R.drawable.ph);
        } else if (shareStatus.getShareCount() == 3) {
            tvShareMobi2.setText(getString(R.string.Rd));
            ivShareMobi2.setBackgroundResource(R.drawable.qh);
            tvShareSnsMessage.setText(Html.fromHtml(getString(R.string.Od)));
            shareButton.setText(getString(R.string.zd));
            tvFriendShareNot.setVisibility(View.INVISIBLE);
        }
    }

    private void hideProgressDialog() {
        // Dismissal is posted to the handler, so it runs on the handler's thread after the current
        // callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    Logger2.e("onRewardedVideo hide progress");
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void loadRewardedVideo() {
        MoPubRewardedVideos.loadRewardedVideo(AdUnitIds.getRewardedVideoId());
    }

    /**
     * Fades hideGroup out, then hides it and fades showGroup in. When hideGroup is null, showGroup
     * just fades in. showGroup becomes visible only when its fade-in starts.
     */
    private void crossFadeGroups(final ViewGroup showGroup, final ViewGroup hideGroup) {
        final Animation crossFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f0);
        final Animation crossFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.e0);

        crossFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        crossFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideGroup.setVisibility(View.INVISIBLE);
                showGroup.startAnimation(crossFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (hideGroup == null && showGroup != null) {
            showGroup.startAnimation(crossFadeIn);
        } else {
            hideGroup.startAnimation(crossFadeOut);
        }
    }

    /**
     * Animates the completed image, which becomes visible when the animation starts; the empty
     * image is set to GONE only when it ends. A null emptyStamp skips all of this.
     */
    private void animateStamp(final ImageView emptyStamp, final ImageView completedStamp) {
        if (emptyStamp != null) {
            final Animation stampAnimation = AnimationUtils.loadAnimation(this, R.anim.d0);

            stampAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    completedStamp.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    emptyStamp.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            completedStamp.startAnimation(stampAnimation);
        }
    }

    @OnClick(R.id.v5)
    public void closeAnimation() {
        // Cleared below before the fade-out finishes, so repeated taps start only one close.
        if (!animationReady) {
            return;
        }

        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.e0);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the fade-out, performs the normal back action. If the activity state does
                // not allow it and it throws IllegalStateException, finish is called instead.
                try {
                    VideoViewActivity.super.onBackPressed();
                    MoPub.onBackPressed(VideoViewActivity.this);
                } catch (IllegalStateException e) {
                    finish();
                }
            }
        });

        mainBackground.startAnimation(fadeOutAnimation);
        animationReady = false;

        Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Watermark_share_pop", "Close", "");
    }

    /**
     * Logs a dismiss event and finishes without the fade-out.
     */
    public void closeDismiss() {
        Analytics.getTracker(this, "UA-00000000-0").sendEvent("Promotion_pop", "Dismiss_Close", "");
        finish();
    }

    /**
     * At three stamps the button closes the popup. Otherwise the tap is recorded first, so
     * shareRequested stays true even after an offline tap. A failed load is retried, and while no
     * video is loaded the spinner shows and the load-success callback plays the video.
     */
    @OnClick(R.id.Z2)
    public void shareIntents() {
        if (shareStatus.getShareCount() == 3) {
            closeAnimation();
            return;
        }

        shareRequested = true;

        if (!NetworkUtil2.isConnected(this)) {
            showToast(getString(R.string.ee), Toast.LENGTH_LONG);
            return;
        }

        if (loadFailed) {
            loadRewardedVideo();
        }

        if (!videoLoaded) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            return;
        }

        // Plays only if the SDK still reports a video for the unit; otherwise the tap does
        // nothing.
        if (MoPubRewardedVideos.hasRewardedVideo(AdUnitIds.getRewardedVideoId())) {
            Logger2.e("isLoaded");
            MoPubRewardedVideos.showRewardedVideo(AdUnitIds.getRewardedVideoId());
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the same guarded fade-out close. When animationReady is false the close is skipped,
        // but MoPub still receives the back event.
        closeAnimation();
        MoPub.onBackPressed(VideoViewActivity.this);
    }

    /**
     * Tags the entry source, then opens the completed page for premium users and the subscription
     * page for everyone else. The popup stays open behind it.
     */
    @OnClick(R.id.Uo)
    public void movePremiumActivity() {
        boolean hasPremiumLicense = AudioDeviceChecker.getInstance(getApplicationContext()).isPremium();

        PremiumEntry.Companion.setSource(PremiumEntry.Source.USER_WATERMARK_POPUP);
        Intent startPremiumIntent = new Intent();
        if (hasPremiumLicense) {
            startPremiumIntent.setClass(this, PremiumCompletedActivity.class);
        } else {
            startPremiumIntent.setClass(this, SubscribePremiumActivity.class);
        }
        startPremiumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startPremiumIntent);
        Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Watermark_share_pop", "No_share_premium", "");
    }

    @Override
    public void finish() {
        // Every finish, including the restore path and the back-press close, skips the exit
        // transition.
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback is forwarded to MoPub after the superclass call.
        MoPub.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MoPub.onDestroy(this);

        // Only a bound instance registered the listener. A restored instance that finished early
        // never set one, so it leaves the global listener untouched.
        if (bound) {
            MoPubRewardedVideos.setRewardedVideoListener(null);
        }

        if(backgroundAnimator != null) {
            // Removing the listeners means an animation still running cannot call back into this
            // activity.
            backgroundAnimator.removeAllListeners();
            backgroundAnimator = null;
        }
    }
}
