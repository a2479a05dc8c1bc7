/*
 * Connects the six animation ImageViews of a SubscribeParentActivity. The two-argument constructor
 * looks up each required view by id inside the source view and stores it on the activity. The
 * one-argument form uses the window's decor view as that source. unbind sets all six fields back
 * to null.
 */
package com.raltetix.mobizen.ui.premium;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class SubscribeParentActivity_ViewBinding implements Unbinder {
  private SubscribeParentActivity target;

  @UiThread
  public SubscribeParentActivity_ViewBinding(SubscribeParentActivity target) {
    // The decor view contains the whole window, so views anywhere in the layout are found; this
    // means setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeParentActivity_ViewBinding(SubscribeParentActivity target, View source) {
    this.target = target;

    target.ivAnimDetailGif = Utils.findRequiredViewAsType(source, R.id.V7, "field 'ivAnimDetailGif'", ImageView.class);
    target.ivAnimDetailRed = Utils.findRequiredViewAsType(source, R.id.X7, "field 'ivAnimDetailRed'", ImageView.class);
    target.ivAnimDetailBlue = Utils.findRequiredViewAsType(source, R.id.U7, "field 'ivAnimDetailBlue'", ImageView.class);
    target.ivAnimDetailGreen = Utils.findRequiredViewAsType(source, R.id.W7, "field 'ivAnimDetailGreen'", ImageView.class);
    target.ivAnimDetailViolet = Utils.findRequiredViewAsType(source, R.id.Y7, "field 'ivAnimDetailViolet'", ImageView.class);
    target.ivAnimDetailYellow = Utils.findRequiredViewAsType(source, R.id.Z7, "field 'ivAnimDetailYellow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeParentActivity target = this.target;
    // A second unbind finds target null and throws, so these bindings can be cleared only once.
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
