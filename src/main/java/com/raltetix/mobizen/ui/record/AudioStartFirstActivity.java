/*
 * Plays an intro sequence before audio recording starts, then finishes and tells the app to start
 * audio. onCreate may lock the orientation, inflates the views and binds to the record service
 * through ServiceRegistry. The intro runs once the service has bound and, on Lollipop and later,
 * the window enter animation has completed; these two events can arrive in either order, so both
 * check shared flags under lock. runIntroAnimations schedules staged handler steps that end by
 * setting shouldStartAudio and finishing. onDestroy then unbinds, releases every
 * ViewAnimationController and the handler, and sends the audio-init broadcast only if that flag
 * was set.
 */
package com.raltetix.mobizen.ui.record;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mvagent.R;

import unnamed.Logger2;
import unnamed.RecordApi;
import unnamed.DisplayUtil;
import androidx.annotation.Nullable;
import unnamed.RecordApiListener;
import unnamed.ServiceRegistry;

public class AudioStartFirstActivity extends MobizenBasicActivity {
    /**
     * Intent extra holding a Configuration orientation constant for the screen that launched the
     * intro; onCreate compares it with the current orientation.
     */
    public final static String EXTRA_PRE_ACTIVITY_ORIENTATION = "extra_pre_activity_orientation";
    private ImageView firstFrameView = null;
    private ImageView secondFrameView = null;
    private ImageView thirdFrameView = null;
    private ImageView fadingView = null;

    private ImageView iconView = null;
    private ImageView overlayView = null;
    private ImageView slideView = null;
    private ImageView textView = null;
    private ImageView subtitleView = null;
    private ImageView fadeView = null;
    private ImageView logoView = null;
    private View scaleView = null;
    private View backgroundView = null;

    private AnimationDrawable firstFrameAnimation = null;
    private AnimationDrawable secondFrameAnimation = null;
    private AnimationDrawable thirdFrameAnimation = null;

    private ViewAnimationController iconAnimator = null;
    private ViewAnimationController overlayAnimator = null;
    private ViewAnimationController textAnimator = null;
    private ViewAnimationController subtitleAnimator = null;
    private ViewAnimationController fadeAnimator = null;
    private ViewAnimationController logoAnimator = null;

    /**
     * Main-thread handler that carries every delayed intro step and every loop restart;
     * releaseAnimators clears its queue and nulls it, and later code checks for null before
     * posting.
     */
    private Handler handler = new Handler();

    /**
     * Set in runIntroAnimations; on Lollipop and later, onBind reads it so it does not start a
     * second run.
     */
    private boolean animationStarted = false;
    private boolean enterAnimationComplete = false;

    private RecordApi mobizenAPI = null;
    /**
     * Guards the handshake between onEnterAnimationComplete and onBind over enterAnimationComplete
     * and mobizenAPI.
     */
    private Object lock = new Object();

    /**
     * True when onCreate requested a different orientation; binding then waits for
     * onConfigurationChanged.
     */
    private boolean orientationChanged = false;
    /**
     * Set only by the last intro step; onDestroy reads it to decide whether to send the broadcast.
     */
    private boolean shouldStartAudio = false;

    @Override
    public void onBackPressed() {        // do nothing
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent != null && intent.hasExtra(EXTRA_PRE_ACTIVITY_ORIENTATION)) {
            int orientation = intent.getIntExtra(EXTRA_PRE_ACTIVITY_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
            // Example: the extra says landscape while the device is in portrait, so
            // orientationChanged becomes true and landscape is requested.
            if (orientation != DisplayUtil.getOrientation(AudioStartFirstActivity.this)) {
                orientationChanged = true;
                setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }


        setContentView(R.layout.i0);
        animationStarted = false;

        initViews();

        // When the orientation is being changed, binding happens in onConfigurationChanged
        if (!orientationChanged) {
            ServiceRegistry.bind(this, serviceCallback);
        }

        overridePendingTransition(R.anim.F, R.anim.G);

    }

    @Override
    public void onDestroy() {
        Logger2.e("onDestroy : " + animationStarted);

        // Runs even when bind was deferred and may not have happened yet.
        ServiceRegistry.unbind(serviceCallback);


        // Released before the broadcast so that no queued intro step or loop restart can run once
        // the activity is gone.
        releaseAnimators();
        if (shouldStartAudio) {
            // The category is set to this package name; onError finishes without setting
            // shouldStartAudio, so an early finish sends nothing.
            Intent audioAction = new Intent("action_init_audio_after_start");
            audioAction.addCategory(this.getPackageName());
            this.sendBroadcast(audioAction);
        }

        super.onDestroy();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

        // If the service is already bound, the intro starts here; otherwise onBind starts it once
        // it sees enterAnimationComplete.
        synchronized (lock) {
            enterAnimationComplete = true;
            if (mobizenAPI != null) {
                runIntroAnimations();
            }
        }
    }

    private void initViews() {
        backgroundView = findViewById(R.id.rb);

        scaleView = findViewById(R.id.ah);
        // The scale starts at 0.7 and runIntroAnimations grows it to 0.85 over 1500 ms.
        scaleView.setScaleX(0.7f);
        scaleView.setScaleY(0.7f);

        firstFrameView = findViewById(R.id.p9);
        secondFrameView = findViewById(R.id.q9);
        thirdFrameView = findViewById(R.id.s9);

        fadingView = findViewById(R.id.r9);

        iconView = findViewById(R.id.I9);
        overlayView = findViewById(R.id.H9);
        slideView = findViewById(R.id.ia);
        textView = findViewById(R.id.ja);
        subtitleView = findViewById(R.id.la);
        fadeView = findViewById(R.id.ka);
        logoView = findViewById(R.id.ga);

        // These casts require the layout to give the three frame views AnimationDrawable images;
        // they start only in runIntroAnimations.
        firstFrameAnimation = (AnimationDrawable) firstFrameView.getDrawable();
        secondFrameAnimation = (AnimationDrawable) secondFrameView.getDrawable();
        thirdFrameAnimation = (AnimationDrawable) thirdFrameView.getDrawable();

        // Each Animation gets its own controller, registered as its listener so it restarts on
        // end; the last four load the same resource separately so each view has its own instance.
        Animation iconAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.D);
        iconAnimator = new ViewAnimationController(iconView, iconAnimation);
        iconAnimation.setAnimationListener(iconAnimator);

        Animation overlayAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.E);
        overlayAnimator = new ViewAnimationController(overlayView, overlayAnimation);
        overlayAnimation.setAnimationListener(overlayAnimator);

        Animation textAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.B);
        textAnimator = new ViewAnimationController(textView, textAnimation);
        textAnimation.setAnimationListener(textAnimator);

        Animation subtitleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.B);
        subtitleAnimator = new ViewAnimationController(subtitleView, subtitleAnimation);
        subtitleAnimation.setAnimationListener(subtitleAnimator);

        Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.B);
        fadeAnimator = new ViewAnimationController(fadeView, fadeAnimation);
        fadeAnimation.setAnimationListener(fadeAnimator);

        Animation logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.B);
        logoAnimator = new ViewAnimationController(logoView, logoAnimation);
        logoAnimation.setAnimationListener(logoAnimator);
    }

    /**
     * Timeline from the call: at 0 ms the scale, the frame drawables and the icon loop start, and
     * fadingView fades out from 650 ms over 50 ms; at 500 ms the background crossfade starts; at
     * 600 ms the icon, overlay and text start; subtitle at 850, fade view at 1100, slide view
     * shown at 1250, logo at 1350, and finish at 1450.
     */
    private void runIntroAnimations() {
        animationStarted = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The icon animation already started at 0 ms; here it becomes fully opaque and is
                // restarted.
                iconView.setAlpha(1f);
                iconAnimator.start();

                overlayView.setAlpha(1f);
                overlayAnimator.start();

                textView.setVisibility(View.VISIBLE);
                textAnimator.start();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped if releaseAnimators has already nulled the controller.
                        if (subtitleView != null && subtitleAnimator != null) {
                            subtitleView.setVisibility(View.VISIBLE);
                            subtitleAnimator.start();
                        }
                    }
                }, 250);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fadeView != null && fadeAnimator != null) {
                            fadeView.setVisibility(View.VISIBLE);
                            fadeAnimator.start();
                        }
                    }
                }, 500);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (logoView != null && logoAnimator != null) {
                            logoView.setVisibility(View.VISIBLE);
                            logoAnimator.start();
                        }

                        // releaseAnimators nulls the handler, so the check avoids posting the
                        // final step after release.
                        if (handler != null) {

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Set before finish so that onDestroy sees it and sends the
                                    // audio-init broadcast.
                                    shouldStartAudio = true;

                                    finish();
                                    AudioStartFirstActivity.this.overridePendingTransition(R.anim.t, R.anim.s);
                                }
                            }, 100);
                        }
                    }
                }, 750);
            }
        }, 600);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // TransitionDrawable shows the first color and crossfades to the second over the
                // 250 ms passed to startTransition below.
                final ColorDrawable[] color = {new ColorDrawable(Color.parseColor("#7A6453")),new ColorDrawable(Color.parseColor("#feeedb"))};
                TransitionDrawable transitionDrawable = new TransitionDrawable(color);
                if (backgroundView != null) {

                    // setBackground exists only from API 16, so older devices use
                    // setBackgroundDrawable.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        backgroundView.setBackground(transitionDrawable);
                    } else {
                        backgroundView.setBackgroundDrawable(transitionDrawable);
                    }
                }
                transitionDrawable.startTransition(250);

            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slideView != null) {
                    slideView.setVisibility(View.VISIBLE);
                }
            }
        }, 1250);

        scaleView.animate().scaleX(0.85f).scaleY(0.85f).setDuration(1500).start();

        firstFrameAnimation.start();
        secondFrameAnimation.start();
        thirdFrameAnimation.start();

        // The icon loop starts immediately; the 600 ms step restarts it after setting the alpha.
        iconAnimator.start();

        fadingView.animate().alpha(0f).setStartDelay(650).setDuration(50).start();
    }

    private void releaseAnimators() {
        if (iconAnimator != null) {
            iconAnimator.release();
            iconAnimator = null;
        }
        if (overlayAnimator != null) {
            overlayAnimator.release();
            overlayAnimator = null;
        }
        if (textAnimator != null) {
            textAnimator.release();
            textAnimator = null;
        }
        if (subtitleAnimator != null) {
            subtitleAnimator.release();
            subtitleAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.release();
            fadeAnimator = null;
        }
        if (logoAnimator != null) {
            logoAnimator.release();
            logoAnimator = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // Restarts its animation on the view each time it ends, until released
    public class ViewAnimationController implements Animation.AnimationListener {
        private View view = null;
        private Animation animation = null;

        public ViewAnimationController(View view, Animation animation) {
            this.view = view;
            this.animation = animation;
        }

        /**
         * Cancels and clears the view's animation, then nulls the field so isReleased turns true
         * and any restart already posted is skipped.
         */
        public void release() {
            if (animation != null) {
                animation.cancel();
                view.clearAnimation();
                animation = null;
            }
        }

        public boolean isReleased() {
            // The view is only assigned in the constructor, so in practice the released state
            // comes from animation being null.
            return view == null || animation == null;
        }

        public void start() {
            // Callers reach this only while the controller field is still non-null, that is,
            // before release.
            view.startAnimation(animation);
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The restart runs on a later handler turn, and release may happen in between, which
            // is why isReleased is checked when it runs.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReleased())
                            view.startAnimation(ViewAnimationController.this.animation);
                    }
                });
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }


    private RecordApiListener serviceCallback = new RecordApiListener() {

        @Override
        public void onUnbind() {
            Logger2.e("onUnbind : ");
        }

        @Override
        public void onBind(RecordApi apiService) {
            Logger2.e("onBind");
            mobizenAPI = apiService;

            synchronized (lock) {
                // onEnterAnimationComplete is only called from Lollipop on, so older versions use
                // a fixed 500 ms delay instead of waiting for it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runIntroAnimations();
                        }
                    }, 500);

                } else {
                    // Starts only if the enter animation has finished and the intro has not run
                    // yet; otherwise onEnterAnimationComplete starts it.
                    if (enterAnimationComplete && !animationStarted)
                        runIntroAnimations();
                }

            }

            // prepare is called after the intro has been scheduled, outside the lock.
            mobizenAPI.prepare();
        }

        @Override
        public void onError() {
            Logger2.e("onError : ");
            finish();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Binds only while no service has arrived yet; this completes the binding deferred in
        // onCreate, and later configuration changes do not bind again.
        if (mobizenAPI == null) {
            ServiceRegistry.bind(this, serviceCallback);
        }
    }

}
