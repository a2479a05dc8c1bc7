/*
 * Wires the premium subscription screen's views and click handlers into a SubscribePremiumActivity
 * with Butterknife, on top of the parent screen's binding. The constructor lets the parent binding
 * run first. It then looks up each required view in the source view, assigns it to the activity's
 * field and attaches debounced click listeners that forward to the activity's handlers. unbind
 * reverses this: it clears the activity's fields, detaches every listener it attached, then lets
 * the parent clear its own bindings. It works only once per binding.
 */
package com.raltetix.mobizen.ui.premium;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.raltetix.mvagent.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import androidx.annotation.UiThread;

public class SubscribePremiumActivity_ViewBinding extends SubscribeParentActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SubscribePremiumActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; premiumUpgradeView is the
   * same instance as target.premiumUpgradeLayout.
   */
  private View premiumUpgradeView;

  private View soonFunctionView;

  private View helpView;

  private View subscribeView;

  @UiThread
  public SubscribePremiumActivity_ViewBinding(SubscribePremiumActivity target) {
    // Binds against the whole window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    SubscribePremiumActivity target = this.target;
    // A repeated unbind always throws, because the field is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.mainUpgrade = null;
    target.mainFreeEventTimeLayout = null;
    target.bottomFreeEventTimeLayout = null;
    target.tvFreeEventTimeTitle = null;
    target.tvMainFreeEventTime = null;
    target.tvBottomFreeEventTime = null;
    target.functionSoonLayout = null;
    target.functionSoonBadge = null;
    target.ivFunctionSoon = null;
    target.bottomPremiumUpgrade = null;
    target.llInvisibleLayout = null;
    target.llInvisibleView = null;
    target.llPremiumMiniMode = null;
    target.llPremiumDrawing = null;
    target.animationBackground = null;
    target.ivPremiumMiniMode = null;
    target.tvRewardEvent = null;
    target.premiumUpgradeLayout = null;
    target.contentScroll = null;

    // Detaching the listeners drops the anonymous listeners' captured references to target, so the
    // views no longer keep the activity reachable through their click handlers.
    premiumUpgradeView.setOnClickListener(null);
    premiumUpgradeView = null;
    soonFunctionView.setOnClickListener(null);
    soonFunctionView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;

    // Parent fields are cleared last, mirroring the constructor where the parent binds first.
    super.unbind();
  }

  @UiThread
  public SubscribePremiumActivity_ViewBinding(final SubscribePremiumActivity target, View source) {
    // Parent bindings are made before any of this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field when the id is absent
    // from source or the view has an incompatible type, so the layout must contain every one of
    // these views.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mainUpgrade = Utils.findRequiredViewAsType(source, R.id.main_upgrade, "field 'mainUpgrade'", RelativeLayout.class);
    target.mainFreeEventTimeLayout = Utils.findRequiredViewAsType(source, R.id.main_free_event_time_layout, "field 'mainFreeEventTimeLayout'", LinearLayout.class);
    target.bottomFreeEventTimeLayout = Utils.findRequiredViewAsType(source, R.id.bottom_free_event_time_layout, "field 'bottomFreeEventTimeLayout'", LinearLayout.class);
    target.tvFreeEventTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_free_event_time_title, "field 'tvFreeEventTimeTitle'", TextView.class);
    target.tvMainFreeEventTime = Utils.findRequiredViewAsType(source, R.id.tv_main_free_event_time, "field 'tvMainFreeEventTime'", TextView.class);
    target.tvBottomFreeEventTime = Utils.findRequiredViewAsType(source, R.id.tv_bottom_free_event_time, "field 'tvBottomFreeEventTime'", TextView.class);
    target.functionSoonLayout = Utils.findRequiredViewAsType(source, R.id.function_soon_layout, "field 'functionSoonLayout'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id;
    // animationBackground is bound the same way.
    target.functionSoonBadge = Utils.findRequiredView(source, R.id.function_soon_badge, "field 'functionSoonBadge'");
    target.ivFunctionSoon = Utils.findRequiredViewAsType(source, R.id.iv_function_soon, "field 'ivFunctionSoon'", ImageView.class);
    target.bottomPremiumUpgrade = Utils.findRequiredViewAsType(source, R.id.bottom_premium_upgrade, "field 'bottomPremiumUpgrade'", LinearLayout.class);
    target.llInvisibleLayout = Utils.findRequiredViewAsType(source, R.id.ll_invisible_layout, "field 'llInvisibleLayout'", LinearLayout.class);
    target.llInvisibleView = Utils.findRequiredViewAsType(source, R.id.ll_invisible_view, "field 'llInvisibleView'", LinearLayout.class);
    target.llPremiumMiniMode = Utils.findRequiredViewAsType(source, R.id.ll_premium_mini_mode, "field 'llPremiumMiniMode'", LinearLayout.class);
    target.llPremiumDrawing = Utils.findRequiredViewAsType(source, R.id.ll_premium_drawing, "field 'llPremiumDrawing'", LinearLayout.class);
    target.animationBackground = Utils.findRequiredView(source, R.id.animation_background, "field 'animationBackground'");
    target.ivPremiumMiniMode = Utils.findRequiredViewAsType(source, R.id.iv_premium_mini_mode, "field 'ivPremiumMiniMode'", ImageView.class);
    target.tvRewardEvent = Utils.findRequiredViewAsType(source, R.id.tv_reward_event, "field 'tvRewardEvent'", TextView.class);
    // One lookup serves both the field and the click handler: the view is cast for the field, and
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.premium_upgrade_layout, "field 'premiumUpgradeLayout' and method 'onSubscribeButtonClicked'");
    target.premiumUpgradeLayout = Utils.castView(view, R.id.premium_upgrade_layout, "field 'premiumUpgradeLayout'", LinearLayout.class);
    premiumUpgradeView = view;
    // The debouncing listener suppresses rapid repeated taps; the clicked view is passed through
    // unchanged to onSubscribeButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeButtonClicked(p0);
      }
    });
    target.contentScroll = Utils.findRequiredViewAsType(source, R.id.content_scroll, "field 'contentScroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.soon_function_button, "method 'showSoonFuncPopup'");
    soonFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSoonFuncPopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_button, "method 'startHelpPage'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHelpPage();
      }
    });
    // The subscribe button and the premium upgrade layout share onSubscribeButtonClicked, and the
    // handler can tell them apart only by its view argument.
    view = Utils.findRequiredView(source, R.id.subscribe_button, "method 'onSubscribeButtonClicked'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeButtonClicked(p0);
      }
    });
  }
}
