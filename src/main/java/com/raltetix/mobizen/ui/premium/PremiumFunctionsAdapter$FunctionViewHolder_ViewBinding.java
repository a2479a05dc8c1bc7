/*
 * Connects a FunctionViewHolder to its row views. The constructor looks up four required child
 * views of the source view by id, casts each one to its field type and stores it on the holder.
 * unbind sets those fields back to null.
 */
package com.raltetix.mobizen.ui.premium;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class PremiumFunctionsAdapter$FunctionViewHolder_ViewBinding implements Unbinder {
  private PremiumFunctionsAdapter.FunctionViewHolder target;

  @UiThread
  public PremiumFunctionsAdapter$FunctionViewHolder_ViewBinding(PremiumFunctionsAdapter.FunctionViewHolder target,
      View source) {
    this.target = target;

    target.contentIcon = Utils.findRequiredViewAsType(source, R.id.J8, "field 'contentIcon'", ImageView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.Vo, "field 'contentText'", TextView.class);
    target.contentBottomLine = Utils.findRequiredView(source, R.id.Jr, "field 'contentBottomLine'");
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.K8, "field 'newIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumFunctionsAdapter.FunctionViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIcon = null;
    target.contentText = null;
    target.contentBottomLine = null;
    target.newIcon = null;
  }
}
