/*
 * Runs the premium-subscription screen: a collapsing toolbar over scrolling content, a bottom
 * upgrade bar tied to the scroll position, a coming-soon popup, and a one-time animation over the
 * drawing feature. On creation it either opens a payment-error dialog or schedules the animation,
 * and a cancel result from that dialog schedules the animation too. The scheduled step calls
 * onSubscribeCompleted, which places the coming-soon badge and, for a premium user, replaces this
 * screen with PremiumCompletedActivity. drawingShown links the animation to the app bar, which
 * cannot be dragged until the drawing is revealed.
 */
package com.raltetix.mobizen.ui.premium;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.raltetix.mvagent.R;

import unnamed.ActivityDialogBuilder;
import unnamed.AdStatus;
import unnamed.AnimationPopup;
import unnamed.AudioDeviceChecker;
import unnamed.Analytics;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PaymentErrorDialog;
import unnamed.ServiceLocator;
import unnamed.UserPreference;

public class SubscribePremiumActivity extends SubscribeParentActivity {
  /**********************************************************
   * - Variable - - - - - - - - - - - - - - - - - - - -
   **********************************************************/
  @BindView
  (R.id.nj) public Toolbar toolbar;
  @BindView
  (R.id.x1) public AppBarLayout appBarLayout = null;
  @BindView
  (R.id.R3) public CollapsingToolbarLayout collapsingToolbarLayout = null;
  @BindView
  (R.id.Oq) public TextView toolbarTitle = null;
  @BindView
  (R.id.pg) public RelativeLayout mainUpgrade = null;
  @BindView
  (R.id.t1) public View animationBackground;
  @BindView
  (R.id.oe) public NestedScrollView contentScroll = null;
  @BindView
  (R.id.lc) public LinearLayout premiumUpgradeLayout = null;

  // Bottom View
  @BindView
  (R.id.xc) public LinearLayout llInvisibleLayout;
  @BindView
  (R.id.yc) public LinearLayout llInvisibleView;
  @BindView
  (R.id.tb) public LinearLayout bottomPremiumUpgrade;
  @BindView
  (R.id.sb) public LinearLayout bottomFreeEventTimeLayout;
  @BindView
  (R.id.oo) public TextView tvBottomFreeEventTime;

  // Middle View
  @BindView
  (R.id.gc) public LinearLayout llPremiumDrawing;
  @BindView
  (R.id.jc) public LinearLayout llPremiumMiniMode;
  @BindView
  (R.id.B9) public ImageView ivPremiumMiniMode;
  @BindView
  (R.id.Xp) public TextView tvRewardEvent;

  // Feature Coming Soon View
  @BindView
  (R.id.Mb) public LinearLayout functionSoonLayout;
  @BindView
  (R.id.T6) public ImageView ivFunctionSoon;
  @BindView
  (R.id.a6) public View functionSoonBadge;

  // Free Event View
  @BindView
  (R.id.Tb) public LinearLayout mainFreeEventTimeLayout;
  @BindView
  (R.id.jp) public TextView tvMainFreeEventTime;
  @BindView
  (R.id.Ro) public TextView tvFreeEventTimeTitle;

  /**
   * Fetched in onCreate; holds the flags for the error dialog, the animation and the coming-soon
   * badge.
   */
  private AdStatus premiumState;

  /**
   * Non-null only while the coming-soon popup is up; every dismiss path also clears it, so the
   * next tap builds a new popup.
   */
  private PopupWindow soonFuncPopup = null;
  private AnimationPopup animationPopup = null;

  private int pendingCount = 0;
  /**
   * Read by the app bar's drag callback. Set true when the animation ends, or at once when the
   * animation was already shown before.
   */
  private boolean drawingShown = false;

  /**
   * The error dialog's result must carry this value under PAYMENT_ERROR_CANCEL_KEY for
   * onActivityResult to start the animation.
   */
  public static final int PAYMENT_ERROR_CANCEL_STATE = 4432;
  public static final String PAYMENT_ERROR_CANCEL_KEY = "payment_error_popup_cancel_key";
  /**
   * Passed to startForResult and matched again in onActivityResult.
   */
  public final int paymentRequestCode = 7152;

  /**********************************************************
   * Life Cycle - - - - - - - - - - - - - - - - - - - - - -
   **********************************************************/
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startTarget = 1011;
    // Requesting a fixed orientation can throw IllegalStateException on some platform versions;
    // the exception is ignored so the screen still builds in whatever orientation it has.
    try {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } catch (IllegalStateException ex) {

    }

    Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendScreen("Premium_guide_before");
    setContentView(R.layout.f6);

    // Must follow setContentView, and every view field used below is null until it runs.
    ButterKnife.bind(this);

    toolbar.setTitle("");
    toolbar.setNavigationIcon(R.drawable.lc);
    toolbarTitle.setText(getString(R.string.le));

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    llInvisibleLayout.setVisibility(View.INVISIBLE);

    CoordinatorLayout.LayoutParams appParam = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
    // A fresh Behavior is installed so the drag callback can be attached. Because canDrag returns
    // drawingShown, dragging the app bar does nothing until the drawing feature is revealed.
    appParam.setBehavior(new AppBarLayout.Behavior());
    ((AppBarLayout.Behavior) appParam.getBehavior())
        .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
          @Override
          public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
            return drawingShown;
          }
        });

    mainUpgrade.setVisibility(View.VISIBLE);

    // Below API 30, the root view fits system windows and the translucent status flag is cleared,
    // so content is laid out below the status bar.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      mainUpgrade.setFitsSystemWindows(true);
      mainUpgrade.requestFitSystemWindows();
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    contentScroll.setOnScrollChangeListener(scrollListener);

    premiumState = ServiceLocator.get(getApplicationContext(), AdStatus.class);

    UserPreference preference = new UserPreference(getApplicationContext());

    // On first run, the error dialog opens only if premiumState says it has not been shown, and
    // the animation then waits for that dialog's cancel result. If it was already shown, nothing
    // is scheduled here, so neither the animation nor onSubscribeCompleted runs from this path.
    if (preference.isFirstRun()) {
      if (!premiumState.hasPaymentErrorShown()) {
        showPaymentErrorPopup();
      }
    } else {
      showAnimationAfterDelay();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Both popups are closed here so no popup window outlives the activity; the animation popup is
    // released before it is dismissed.
    if (soonFuncPopup != null) {
      soonFuncPopup.dismiss();
      soonFuncPopup = null;
    }

    if (animationPopup != null) {
      animationPopup.release();
      animationPopup.dismiss();
      animationPopup = null;
    }
  }

  @Override
  public void finish() {
    // finish also runs from updatePremiumLayout, so the Close event is sent when a premium user is
    // forwarded as well as when the user leaves.
    super.finish();
    Logger2.log("finish");

    Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Premium_guide_before", "Close", "");

    overridePendingTransition(R.anim.X, R.anim.Y);
  }

  @Override
  public void onSubscribeCompleted() {
    // The badge goes at the layout's horizontal centre plus a dimension offset. For example, left
    // 100, width 201 and offset 12 give 100 + 100 + 12 = 212, since the half width uses integer
    // division.
    if (!premiumState.isFunctionSoonChecked()) {
      if (functionSoonBadge != null && functionSoonLayout != null) {
        float location = functionSoonLayout.getLeft() + (functionSoonLayout.getWidth() / 2) + getResources().getDimensionPixelSize(R.dimen.Td);

        functionSoonBadge.setX(location);
        functionSoonBadge.setVisibility(View.VISIBLE);
      }
    } else {
      functionSoonBadge.setVisibility(View.INVISIBLE);
    }

    // Runs last, so for a premium user the badge is placed first and then the screen is finished.
    updatePremiumLayout();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger2.log("request: " + requestCode);
    Logger2.log("resultCode: " + resultCode);
    super.onActivityResult(requestCode, resultCode, data);

    // Only a RESULT_OK answer to this screen's own request is handled. A missing extra reads as 0,
    // which never equals PAYMENT_ERROR_CANCEL_STATE, so no animation starts.
    if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
      if (data == null) return;

      int paymentErrorPopupCancelState = data.getIntExtra(PAYMENT_ERROR_CANCEL_KEY, 0);
      Logger2.log("paymentErrorPopupCancelState: " + paymentErrorPopupCancelState);

      if (paymentErrorPopupCancelState == PAYMENT_ERROR_CANCEL_STATE) {
        showAnimationAfterDelay();
      }
    }
  }

  /**********************************************************
   * - Button Event - - - - - - - - - - - - - - - - - - - -
   **********************************************************/
  @OnClick(R.id.a3)
  public void startHelpPage() {
    super.startHelpPage();
    Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Premium_guide_before", "Help", "");
  }

  @OnClick(
      {
          R.id.lc,
          R.id.kc})
  @Override
  public void onSubscribeButtonClicked(View v) {
    // When checkApiStatus returns true, both the parent's subscribe flow and the analytics event
    // are skipped.
    if (checkApiStatus()) return;

    super.onSubscribeButtonClicked(v);
    Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Premium_guide_before", "Premium_upgrade", "");
  }

  @OnClick(R.id.hc)
  public void showSoonFuncPopup() {
    Logger2.log("showSoonFuncPopup is null : " + (soonFuncPopup == null));

    if (isFinishing()) return;

    // A tap while the popup is showing closes it instead of opening another.
    if (soonFuncPopup != null && soonFuncPopup.isShowing()) {
      soonFuncPopup.dismiss();
      soonFuncPopup = null;
      return;
    }

    if (functionSoonBadge != null) {
      functionSoonBadge.setVisibility(View.GONE);
    }
    // Marking the feature as checked makes later onSubscribeCompleted calls hide the badge.
    premiumState.setFunctionSoonChecked(true);

    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.A2, null, false);
    // Measuring with both specs 0 (MeasureSpec.UNSPECIFIED, size 0) yields the content's natural
    // height, which the y offset below needs before the popup is shown.
    view.measure(0, 0);

    LinearLayout popupTitleLayout = (LinearLayout) view.findViewById(R.id.V1);
    popupTitleLayout.setBackgroundResource(R.drawable.qi);

    view.findViewById(R.id.Uj).setVisibility(View.GONE);
    ((TextView) view.findViewById(R.id.Tj)).setText(getString(R.string.y8));

    soonFuncPopup = new PopupWindow(this);
    soonFuncPopup.setContentView(view);
    soonFuncPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
    soonFuncPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    soonFuncPopup.setBackgroundDrawable(new BitmapDrawable());

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        soonFuncPopup.dismiss();
        soonFuncPopup = null;
      }
    });

    soonFuncPopup.setOutsideTouchable(true);

    Rect rect = new Rect();
    ivFunctionSoon.getGlobalVisibleRect(rect);
    Rect rectRoot = new Rect();
    appBarLayout.getGlobalVisibleRect(rectRoot);

    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) popupTitleLayout.getLayoutParams();
    // The right margin is the app bar width minus the icon's right edge, plus a dimension. An app
    // bar spanning 0..1080 and an icon ending at 900, with a 20 px dimension, give 1080 - 900 + 20
    // = 200.
    params.rightMargin = rectRoot.right - rectRoot.left - rect.right + getResources().getDimensionPixelSize(R.dimen.pi);

    // A drop-down opens below its anchor, so this offset lifts it by the anchor's height and its
    // own measured height, then lowers it by a dimension. With an icon of 60, a popup of 200 and a
    // dimension of 10, the offset is -250, so the popup's bottom sits 10 px below the icon's top.
    soonFuncPopup.showAsDropDown(ivFunctionSoon, 0, -ivFunctionSoon.getHeight() - view.getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.Wd), Gravity.RIGHT);

    soonFuncPopup.setTouchInterceptor(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // ACTION_OUTSIDE reaches this interceptor because the popup is outside-touchable. The
        // bounds test below is strict, so a touch exactly on an edge counts as outside the area.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          Rect rect = new Rect();
          functionSoonLayout.getGlobalVisibleRect(rect);

          // touches on the "coming soon" area itself are left to its click handler
          if (rect.left < event.getRawX() && rect.right > event.getRawX() &&
              rect.top < event.getRawY() && rect.bottom > event.getRawY()) {
            return true;
          }

          // Every other outside touch closes the popup and is consumed.
          soonFuncPopup.dismiss();
          soonFuncPopup = null;

          return true;
        }
        return false;
      }
    });
    Analytics.getTracker(getApplicationContext(), "UA-00000000-0").sendEvent("Premium_guide_before", "Coming_soon", "");
  }

  /**********************************************************
   * Listener - - - - - - - - - - - - - - - - - - - - - - -
   **********************************************************/

  private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
    @Override
    public void onScrollChange(NestedScrollView scrollView, int x, int y, int xOld, int yOld) {
      // The bar shows once the scroll reaches the layout's bottom: with that bottom at 600 px, y =
      // 600 shows it and y = 599 hides it.
      if (y >= premiumUpgradeLayout.getBottom()) {
        bottomPremiumUpgrade.setVisibility(View.VISIBLE);
      } else {
        bottomPremiumUpgrade.setVisibility(View.INVISIBLE);
      }
    }
  };

  private void toggleAnimationPopup() {
    // The delayed step can arrive after finish, for example once updatePremiumLayout has forwarded
    // a premium user; no popup is shown then.
    if (isFinishing() || isDestroyed()) return;

    if (animationPopup != null && animationPopup.isShowing()) {
      animationPopup.dismiss();
      animationPopup = null;
      return;
    }

    animationBackground.setVisibility(View.VISIBLE);

    // A y offset of minus the anchor's height lines the popup's top up with llPremiumDrawing's
    // top.
    animationPopup = new AnimationPopup(this, animationBackground);
    animationPopup.showAsDropDown(llPremiumDrawing, 0, -llPremiumDrawing.getHeight(), Gravity.LEFT | Gravity.TOP);
    animationPopup.setOnEndListener(new AnimationPopup.OnEndListener() {
      @Override
      public void onEnd() {
        // The drawing is revealed only when the animation ends, and that same moment enables the
        // app bar drag.
        if (llPremiumDrawing != null) llPremiumDrawing.setVisibility(View.VISIBLE);
        drawingShown = true;
      }
    });
  }

  /** Once the licence is premium, the subscribe screen gives way to the premium hub. */
  private void updatePremiumLayout() {
    if (AudioDeviceChecker.getInstance(this).isPremium()) {
      startActivity(new Intent(this, PremiumCompletedActivity.class));
      finish();
    }
  }

  private void showPaymentErrorPopup() {
    Bundle extra = new Bundle();

    extra.putString("payment_error_popup_title_key", getString(R.string.T7));
    extra.putString("payment_error_popup_message_key", getString(R.string.S7));

    // The dialog's answer arrives in onActivityResult under paymentRequestCode.
    ActivityDialogBuilder.createDialog(this, PaymentErrorDialog.class, extra)
        .startForResult(paymentRequestCode);
  }

  private void showAnimationAfterDelay() {
    // A Handler created without arguments uses the calling thread's looper, here the main thread,
    // and runs the step 300 ms later.
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        onSubscribeCompleted();

        // The shown flag is set even when toggleAnimationPopup throws BadTokenException, so later
        // runs take the else branch.
        if (!premiumState.hasAnimationShown()) {
          llPremiumDrawing.setVisibility(View.INVISIBLE);
          try {
            toggleAnimationPopup();
          } catch (WindowManager.BadTokenException ex) {
          }
          premiumState.setAnimationShown(true);
        } else {
          // The animation was already seen, so the drawing stays visible and the app bar becomes
          // draggable at once.
          drawingShown = true;
        }
      }
    }, 300);
  }
}
