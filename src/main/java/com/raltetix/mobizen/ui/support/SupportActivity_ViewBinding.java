/*
 * Connects a SupportActivity's pager, close label and page-index layout to its views by resource
 * id, and clears those references again on unbind. The one-argument constructor looks the views up
 * in the activity window's decor view. unbind may run only once per binding.
 */
package com.raltetix.mobizen.ui.support;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.raltetix.mobizen.ui.support.common.SupportViewPager;
import com.raltetix.mvagent.cn.R;

import butterknife.internal.Utils;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  public SupportActivity_ViewBinding(SupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportActivity_ViewBinding(SupportActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // appears in that error message.
    target.supportViewPager = Utils.findRequiredViewAsType(source, R.id.vp_support, "field 'supportViewPager'", SupportViewPager.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.tv_support_close, "field 'closeButton'", TextView.class);
    target.pageIndexLayer = Utils.findRequiredViewAsType(source, R.id.ll_support_index_layer, "field 'pageIndexLayer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    // Because the first unbind nulls target, a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supportViewPager = null;
    target.closeButton = null;
    target.pageIndexLayer = null;
  }
}
