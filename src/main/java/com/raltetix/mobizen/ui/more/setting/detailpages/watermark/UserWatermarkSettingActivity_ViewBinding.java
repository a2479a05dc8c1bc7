/*
 * Assigns the activity's four annotated view fields by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and each lookup throws if the view is
 * missing or has the wrong type. Unbinding works once; a second call throws because the target has
 * already been cleared.
 */
package com.raltetix.mobizen.ui.more.setting.detailpages.watermark;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class UserWatermarkSettingActivity_ViewBinding implements Unbinder {
  private UserWatermarkSettingActivity target;

  @UiThread
  public UserWatermarkSettingActivity_ViewBinding(UserWatermarkSettingActivity target) {
    // Searches the whole window, so setContentView must already have run, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWatermarkSettingActivity_ViewBinding(UserWatermarkSettingActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.i4, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.userWatermarkFragment = Utils.findRequiredViewAsType(source, R.id.Cr, "field 'userWatermarkFragment'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nj, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.Oq, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWatermarkSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail immediately.
    this.target = null;

    target.coordinatorLayout = null;
    target.userWatermarkFragment = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
