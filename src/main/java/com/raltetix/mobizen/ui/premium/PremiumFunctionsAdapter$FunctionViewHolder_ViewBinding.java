package com.raltetix.mobizen.ui.premium;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import unnamed.BindingConstructor;
import unnamed.CallSuper;
import unnamed.ViewFinder;

public class PremiumFunctionsAdapter$FunctionViewHolder_ViewBinding implements Unbinder {
  private PremiumFunctionsAdapter.FunctionViewHolder target;

  @BindingConstructor
  public PremiumFunctionsAdapter$FunctionViewHolder_ViewBinding(PremiumFunctionsAdapter.FunctionViewHolder target,
      View source) {
    this.target = target;

    target.contentIcon = ViewFinder.findRequiredViewAsType(source, R.id.J8, "field 'contentIcon'", ImageView.class);
    target.contentText = ViewFinder.findRequiredViewAsType(source, R.id.Vo, "field 'contentText'", TextView.class);
    target.contentBottomLine = ViewFinder.findRequiredView(source, R.id.Jr, "field 'contentBottomLine'");
    target.newIcon = ViewFinder.findRequiredViewAsType(source, R.id.K8, "field 'newIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumFunctionsAdapter.FunctionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIcon = null;
    target.contentText = null;
    target.contentBottomLine = null;
    target.newIcon = null;
  }
}
