/*
 * Looks up each @BindView view of AdOptionActivity by id under a source view, assigns it to the
 * matching field with a type check, and clears the same fields on unbind. The one-argument
 * constructor searches the activity window's decor view. findRequiredViewAsType throws when a
 * required view is missing or has the wrong type, so a layout without one of these ids fails at
 * bind time.
 */
package com.raltetix.mobizen.ui.advertise.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.mvagent.R;

public class AdOptionActivity_ViewBinding implements Unbinder {
  private AdOptionActivity target;

  @UiThread
  public AdOptionActivity_ViewBinding(AdOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdOptionActivity_ViewBinding(AdOptionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nj, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.js, "field 'viewPager'", ViewPager.class);
    target.switchListView = Utils.findRequiredViewAsType(source, R.id.Xc, "field 'switchListView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, com.raltetix.mvagent.cn.R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.mp, "field 'messageTextView'", TextView.class);
    target.firstRemovedLayout = Utils.findRequiredViewAsType(source, R.id.pc, "field 'firstRemovedLayout'", LinearLayout.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.Qb, "field 'indicatorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdOptionActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // coordinatorLayout is left alone because it is looked up in onCreate, not bound here.
    target.toolbar = null;
    target.viewPager = null;
    target.switchListView = null;
    target.titleTextView = null;
    target.messageTextView = null;
    target.firstRemovedLayout = null;
    target.indicatorLayout = null;
  }
}
