package com.raltetix.mobizen.ui.common.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import unnamed.CallSuperRequired;
import unnamed.UiThreadOnly;
import unnamed.ViewBindingUtils;
import unnamed.ViewClickListener;

/**
 * Connects the views and click handlers of RequestPermissionActivity. Each description string
 * names the field or method that an id serves.
 */
public class RequestPermissionActivity_ViewBinding implements Unbinder {

	private RequestPermissionActivity target;

	private View requestSettingView;
	private View closeView;
	private View infoView;

	@UiThreadOnly
	public RequestPermissionActivity_ViewBinding(RequestPermissionActivity target) {
		// Looks up views from the whole window's decor view, so setContentView must run before
		// binding. onCreate calls it before ButterKnife.bind.
		this(target, target.getWindow().getDecorView());
	}

	@UiThreadOnly
	public RequestPermissionActivity_ViewBinding(final RequestPermissionActivity target, View source) {
		this.target = target;

		// This view is both a field and a click target. It is also kept here so unbind can clear
		// its listener.
		View requestSettingView = ViewBindingUtils.findRequiredView(source, R.id.rf, "field 'requestSettingButton' and method 'onRequestSettingClick'");
		target.requestSettingButton = ViewBindingUtils.castView(requestSettingView, R.id.rf, "field 'requestSettingButton'", Button.class);
		this.requestSettingView = requestSettingView;
		requestSettingView.setOnClickListener(new ViewClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRequestSettingClick(p0);
			}
		});

		View closeView = ViewBindingUtils.findRequiredView(source, R.id.M3, "field 'closeButton' and method 'onCloseClick'");
		target.closeButton = ViewBindingUtils.castView(closeView, R.id.M3, "field 'closeButton'", Button.class);
		this.closeView = closeView;
		closeView.setOnClickListener(new ViewClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCloseClick(p0);
			}
		});

		target.permissionView = ViewBindingUtils.findRequiredView(source, R.id.Or, "field 'permissionView'");
		target.permissionViewGroup = ViewBindingUtils.findRequiredViewAsType(source, R.id.Bg, "field 'permissionViewGroup'", ViewGroup.class);
		target.permissionSwitchViewGroup = ViewBindingUtils.findRequiredViewAsType(source, R.id.Cg, "field 'permissionSwitchViewGroup'", ViewGroup.class);
		target.micSwitch = ViewBindingUtils.findRequiredViewAsType(source, R.id.vh, "field 'micSwitch'", SwitchCompat.class);
		target.storageSwitch = ViewBindingUtils.findRequiredViewAsType(source, R.id.xh, "field 'storageSwitch'", SwitchCompat.class);
		target.cameraSwitch = ViewBindingUtils.findRequiredViewAsType(source, R.id.rh, "field 'cameraSwitch'", SwitchCompat.class);
		target.permissionDescTextView = ViewBindingUtils.findRequiredViewAsType(source, R.id.Lp, "field 'permissionDescTextView'", TextView.class);
		target.permissionTitleTextView = ViewBindingUtils.findRequiredViewAsType(source, R.id.Np, "field 'permissionTitleTextView'", TextView.class);

		// The info view has only a click handler and no field in the activity.
		View infoView = ViewBindingUtils.findRequiredView(source, R.id.v9, "method 'onInfoClick'");
		this.infoView = infoView;
		infoView.setOnClickListener(new ViewClickListener() {
			@Override
			public void doClick(View p0) {
				target.onInfoClick(p0);
			}
		});
	}

	@Override
	@CallSuperRequired
	public void unbind() {
		RequestPermissionActivity target = this.target;
		// A second unbind throws. The target is cleared first, so any later call sees null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the activity's references to the views. The activity's
		// onDestroy checks two of them for null because they may already be cleared.
		target.requestSettingButton = null;
		target.closeButton = null;
		target.permissionView = null;
		target.permissionViewGroup = null;
		target.permissionSwitchViewGroup = null;
		target.micSwitch = null;
		target.storageSwitch = null;
		target.cameraSwitch = null;
		target.permissionDescTextView = null;
		target.permissionTitleTextView = null;

		requestSettingView.setOnClickListener(null);
		requestSettingView = null;
		closeView.setOnClickListener(null);
		closeView = null;
		infoView.setOnClickListener(null);
		infoView = null;
	}
}
