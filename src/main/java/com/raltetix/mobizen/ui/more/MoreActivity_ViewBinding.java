/*
 * Butter Knife view binding for MoreActivity: the constructor looks up each view by resource id
 * and stores it in the activity's fields, and unbind clears those fields. It has to be created
 * after the activity's layout is in place, because every lookup runs on the given view hierarchy
 * and fails if a view is absent.
 */
package com.raltetix.mobizen.ui.more;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.raltetix.mobizen.ui.more.common.view.MoreTouchDetactViewPager;
import com.raltetix.mvagent.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import butterknife.internal.Utils;

public class MoreActivity_ViewBinding implements Unbinder {

	private MoreActivity target;

	@UiThread
	public MoreActivity_ViewBinding(MoreActivity target) {
		// The one-argument form searches the window's decor view, which contains the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MoreActivity_ViewBinding(MoreActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws an IllegalStateException naming the field when the id is
		// missing or the view has a different type.
		target.activityBg = Utils.findRequiredViewAsType(source, R.id.E3, "field 'activityBg'", CoordinatorLayout.class);
		// sideBg is bound as a plain View, so no type check applies to it.
		target.sideBg = Utils.findRequiredView(source, R.id.Sc, "field 'sideBg'");
		target.appBar = Utils.findRequiredViewAsType(source, R.id.k, "field 'appBar'", AppBarLayout.class);
		target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.o4, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.mj, "field 'toolbar'", Toolbar.class);
		target.tabBar = Utils.findRequiredViewAsType(source, R.id.Pc, "field 'tabBar'", LinearLayoutCompat.class);
		target.tabBarContentLayer = Utils.findRequiredViewAsType(source, R.id.Qc, "field 'tabBarContentLayer'", LinearLayoutCompat.class);
		target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.oj, "field 'contentViewPager'", MoreTouchDetactViewPager.class);
		target.iconNewSetting = Utils.findRequiredViewAsType(source, R.id.V6, "field 'iconNewSetting'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MoreActivity target = this.target;
		// A second unbind call throws, because the first call clears target.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Nulling each field stops the activity from holding references to the views after
		// unbinding.
		target.activityBg = null;
		target.sideBg = null;
		target.appBar = null;
		target.collapsingToolbar = null;
		target.toolbar = null;
		target.tabBar = null;
		target.tabBarContentLayer = null;
		target.contentViewPager = null;
		target.iconNewSetting = null;
	}
}
