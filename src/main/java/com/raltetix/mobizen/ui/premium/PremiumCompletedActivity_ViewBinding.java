/*
 * Connects PremiumCompletedActivity's view fields and click handlers to views found by id, and
 * disconnects them in unbind. The constructor resolves each field with
 * Utils.findRequiredViewAsType, which fails with a message naming the field when an id is missing
 * or has the wrong view type. It wires the help and subscribe views through
 * DebouncingOnClickListener. unbind clears the fields, detaches both listeners, and then calls the
 * parent binding.
 */
package com.raltetix.mobizen.ui.premium;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mvagent.R;

import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumCompletedActivity_ViewBinding extends SubscribeParentActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private PremiumCompletedActivity target2;

  /**
   * Kept only so that unbind can remove the listeners from these views.
   */
  private View helpButton;

  private View subscribeButton;

  @UiThread
  public PremiumCompletedActivity_ViewBinding(PremiumCompletedActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumCompletedActivity_ViewBinding(final PremiumCompletedActivity target,
                                              View source) {
    // The parent binding runs first, so its fields are bound before this class's fields.
    super(target, source);

    View view;
    this.target2 = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nj, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.Oq, "field 'toolbarTitle'", TextView.class);
    target.remainPeriod = Utils.findRequiredViewAsType(source, R.id.Vp, "field 'remainPeriod'", TextView.class);
    target.functionList = Utils.findRequiredViewAsType(source, R.id.ch, "field 'functionList'", RecyclerView.class);
    target.llRemainLayout = Utils.findRequiredViewAsType(source, R.id.ub, "field 'llRemainLayout'", LinearLayout.class);
    target.llInvisibleLayout = Utils.findRequiredViewAsType(source, R.id.xc, "field 'llInvisibleLayout'", LinearLayout.class);
    target.llInvisibleView = Utils.findRequiredViewAsType(source, R.id.yc, "field 'llInvisibleView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.a3, "method 'startHelpPage'");
    helpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHelpPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.lc, "method 'onSubscribeButtonClicked'");
    subscribeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PremiumCompletedActivity target = this.target2;
    // Calling unbind a second time throws, because target2 was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.remainPeriod = null;
    target.functionList = null;
    target.llRemainLayout = null;
    target.llInvisibleLayout = null;
    target.llInvisibleView = null;

    helpButton.setOnClickListener(null);
    helpButton = null;
    subscribeButton.setOnClickListener(null);
    subscribeButton = null;

    // The parent is cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
