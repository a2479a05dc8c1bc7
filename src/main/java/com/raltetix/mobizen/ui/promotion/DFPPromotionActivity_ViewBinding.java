/*
 * Binds DFPPromotionActivity's close button, ad container and root layout with Butterknife, and
 * routes debounced close taps to closeDismiss. unbind clears those fields and detaches the
 * listener, and it throws if called a second time.
 */
package com.raltetix.mobizen.ui.promotion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import butterknife.internal.Utils;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import androidx.annotation.UiThread;

public class DFPPromotionActivity_ViewBinding implements Unbinder {
  private DFPPromotionActivity target;

  /**
   * Kept so unbind can remove the click listener; it is the same view as target.dismissClose.
   */
  private View dismissCloseView;

  @UiThread
  public DFPPromotionActivity_ViewBinding(DFPPromotionActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    DFPPromotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissClose = null;
    target.dfpContainer = null;
    target.dfpPromotion = null;

    // Removing the listener drops its captured reference to target.
    dismissCloseView.setOnClickListener(null);
    dismissCloseView = null;
  }

  @UiThread
  public DFPPromotionActivity_ViewBinding(final DFPPromotionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dismiss_close, "field 'dismissClose' and method 'closeDismiss'");
    target.dismissClose = Utils.castView(view, R.id.dismiss_close, "field 'dismissClose'", ImageView.class);
    dismissCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDismiss();
      }
    });
    target.dfpContainer = Utils.findRequiredViewAsType(source, R.id.dfp_container, "field 'dfpContainer'", FrameLayout.class);
    target.dfpPromotion = Utils.findRequiredViewAsType(source, R.id.dfp_promotion, "field 'dfpPromotion'", RelativeLayout.class);
  }
}
