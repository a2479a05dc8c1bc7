/*
 * Connects SubscribePaymentPopup's fields and click methods to the views in its layout, and can
 * later undo that. Each view is looked up by id with ButterKnife's Utils helpers, which throw if a
 * required view is absent or of the wrong type, so a layout lacking any of these ids fails at bind
 * time. The three period buttons route debounced clicks to selectPaymentMonths, and the continue
 * button routes them to continuePayment. The views carrying listeners are also kept here so unbind
 * can detach them, and unbind may run only once.
 */
package com.raltetix.mobizen.ui.premium;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubscribePaymentPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private SubscribePaymentPopup target;

  private View btn1MonthView;
  private View btn3MonthsView;
  private View btn12MonthsView;
  /**
   * Kept only so unbind can remove its listener; the popup has no field for this view.
   */
  private View continueButton;

  @UiThread
  public SubscribePaymentPopup_ViewBinding(SubscribePaymentPopup target) {
    // A dialog has no root view of its own, so lookups go through its window's decor view. This
    // requires setContentView to have run first, as the popup's constructor does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribePaymentPopup_ViewBinding(final SubscribePaymentPopup target, View source) {
    this.target = target;

    View view;
    // The description string is the text that appears in the exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.Of, "field 'btn1Month' and method 'selectPaymentMonths'");
    target.btn1Month = Utils.castView(view, R.id.Of, "field 'btn1Month'", RelativeLayout.class);
    btn1MonthView = view;
    // DebouncingOnClickListener drops clicks arriving too soon after the previous one, so a rapid
    // double tap calls selectPaymentMonths only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentMonths(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Pf, "field 'btn3Months' and method 'selectPaymentMonths'");
    target.btn3Months = Utils.castView(view, R.id.Pf, "field 'btn3Months'", RelativeLayout.class);
    btn3MonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentMonths(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Nf, "field 'btn12Months' and method 'selectPaymentMonths'");
    target.btn12Months = Utils.castView(view, R.id.Nf, "field 'btn12Months'", RelativeLayout.class);
    btn12MonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentMonths(p0);
      }
    });
    // These labels get no listeners, so unbind only has to null their fields.
    target.tvPaymentMark1 = Utils.findRequiredViewAsType(source, R.id.Hp, "field 'tvPaymentMark1'", TextView.class);
    target.tvPaymentMark3 = Utils.findRequiredViewAsType(source, R.id.Jp, "field 'tvPaymentMark3'", TextView.class);
    target.tvPaymentMark12 = Utils.findRequiredViewAsType(source, R.id.Ip, "field 'tvPaymentMark12'", TextView.class);
    target.tvSubscribe1Num = Utils.findRequiredViewAsType(source, R.id.Aq, "field 'tvSubscribe1Num'", TextView.class);
    target.tvSubscribe3Num = Utils.findRequiredViewAsType(source, R.id.Eq, "field 'tvSubscribe3Num'", TextView.class);
    target.tvSubscribe12Num = Utils.findRequiredViewAsType(source, R.id.wq, "field 'tvSubscribe12Num'", TextView.class);
    target.tvSubscribe1Month = Utils.findRequiredViewAsType(source, R.id.zq, "field 'tvSubscribe1Month'", TextView.class);
    target.tvSubscribe3Month = Utils.findRequiredViewAsType(source, R.id.Dq, "field 'tvSubscribe3Month'", TextView.class);
    target.tvSubscribe12Month = Utils.findRequiredViewAsType(source, R.id.vq, "field 'tvSubscribe12Month'", TextView.class);
    target.tvSubscribe1DiscountPrice = Utils.findRequiredViewAsType(source, R.id.yq, "field 'tvSubscribe1DiscountPrice'", TextView.class);
    target.tvSubscribe3DiscountPrice = Utils.findRequiredViewAsType(source, R.id.Cq, "field 'tvSubscribe3DiscountPrice'", TextView.class);
    target.tvSubscribe12DiscountPrice = Utils.findRequiredViewAsType(source, R.id.uq, "field 'tvSubscribe12DiscountPrice'", TextView.class);
    target.tvSubscribe1Price = Utils.findRequiredViewAsType(source, R.id.Bq, "field 'tvSubscribe1Price'", TextView.class);
    target.tvSubscribe3Price = Utils.findRequiredViewAsType(source, R.id.Fq, "field 'tvSubscribe3Price'", TextView.class);
    target.tvSubscribe12Price = Utils.findRequiredViewAsType(source, R.id.xq, "field 'tvSubscribe12Price'", TextView.class);
    // Only a listener is attached for this id; nothing on the popup receives the view itself.
    view = Utils.findRequiredView(source, R.id.Gb, "method 'continuePayment'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuePayment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribePaymentPopup target = this.target;
    // A second unbind throws instead of passing silently, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the popup's view fields are null, so none of its methods that touch them may run.
    target.btn1Month = null;
    target.btn3Months = null;
    target.btn12Months = null;
    target.tvPaymentMark1 = null;
    target.tvPaymentMark3 = null;
    target.tvPaymentMark12 = null;
    target.tvSubscribe1Num = null;
    target.tvSubscribe3Num = null;
    target.tvSubscribe12Num = null;
    target.tvSubscribe1Month = null;
    target.tvSubscribe3Month = null;
    target.tvSubscribe12Month = null;
    target.tvSubscribe1DiscountPrice = null;
    target.tvSubscribe3DiscountPrice = null;
    target.tvSubscribe12DiscountPrice = null;
    target.tvSubscribe1Price = null;
    target.tvSubscribe3Price = null;
    target.tvSubscribe12Price = null;

    // Listeners are removed so the views no longer call back into the popup.
    btn1MonthView.setOnClickListener(null);
    btn1MonthView = null;
    btn3MonthsView.setOnClickListener(null);
    btn3MonthsView = null;
    btn12MonthsView.setOnClickListener(null);
    btn12MonthsView = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
