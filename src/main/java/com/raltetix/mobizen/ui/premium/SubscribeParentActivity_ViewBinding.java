package com.raltetix.mobizen.ui.premium;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import unnamed.BindingConstructor;
import unnamed.CallSuper;
import unnamed.ViewFinder;

public class SubscribeParentActivity_ViewBinding implements Unbinder {
  private SubscribeParentActivity target;

  @BindingConstructor
  public SubscribeParentActivity_ViewBinding(SubscribeParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @BindingConstructor
  public SubscribeParentActivity_ViewBinding(SubscribeParentActivity target, View source) {
    this.target = target;

    target.ivAnimDetailGif = ViewFinder.findRequiredViewAsType(source, R.id.V7, "field 'ivAnimDetailGif'", ImageView.class);
    target.ivAnimDetailRed = ViewFinder.findRequiredViewAsType(source, R.id.X7, "field 'ivAnimDetailRed'", ImageView.class);
    target.ivAnimDetailBlue = ViewFinder.findRequiredViewAsType(source, R.id.U7, "field 'ivAnimDetailBlue'", ImageView.class);
    target.ivAnimDetailGreen = ViewFinder.findRequiredViewAsType(source, R.id.W7, "field 'ivAnimDetailGreen'", ImageView.class);
    target.ivAnimDetailViolet = ViewFinder.findRequiredViewAsType(source, R.id.Y7, "field 'ivAnimDetailViolet'", ImageView.class);
    target.ivAnimDetailYellow = ViewFinder.findRequiredViewAsType(source, R.id.Z7, "field 'ivAnimDetailYellow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnimDetailGif = null;
    target.ivAnimDetailRed = null;
    target.ivAnimDetailBlue = null;
    target.ivAnimDetailGreen = null;
    target.ivAnimDetailViolet = null;
    target.ivAnimDetailYellow = null;
  }
}
