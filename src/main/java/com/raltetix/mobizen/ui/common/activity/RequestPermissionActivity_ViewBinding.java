/*
 * Connects RequestPermissionActivity's annotated fields and click handlers to views in its layout;
 * ButterKnife.bind finds this binding by the activity's class name. The constructor looks up each
 * required view under the given root, casts it to the field's type, assigns it on the activity,
 * and attaches debouncing listeners that forward to onRequestSettingClick, onCloseClick and
 * onInfoClick. The three clickable views are kept so that unbind can detach their listeners.
 * unbind also nulls every bound field and may run only once.
 */
package com.raltetix.mobizen.ui.common.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.raltetix.mvagent.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RequestPermissionActivity_ViewBinding implements Unbinder {

	/**
	 * Set to null by unbind; a null value marks the bindings as already released.
	 */
	private RequestPermissionActivity target;

	/**
	 * Kept only so that unbind can remove their click listeners.
	 */
	private View requestSettingView;
	private View closeView;
	private View infoView;

	@UiThread
	public RequestPermissionActivity_ViewBinding(RequestPermissionActivity target) {
		// Uses the window's decor view as the search root, so setContentView must have run first,
		// as it does in onCreate before ButterKnife.bind.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RequestPermissionActivity_ViewBinding(final RequestPermissionActivity target, View source) {
		this.target = target;

		// findRequiredView throws with this description when the id is missing from the layout,
		// naming the field and the click method that depend on it.
		View requestSettingView = Utils.findRequiredView(source, R.id.rf, "field 'requestSettingButton' and method 'onRequestSettingClick'");
		target.requestSettingButton = Utils.castView(requestSettingView, R.id.rf, "field 'requestSettingButton'", Button.class);
		this.requestSettingView = requestSettingView;
		// DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
		// handling the previous one, so a double tap calls the handler once.
		requestSettingView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRequestSettingClick(p0);
			}
		});

		View closeView = Utils.findRequiredView(source, R.id.M3, "field 'closeButton' and method 'onCloseClick'");
		target.closeButton = Utils.castView(closeView, R.id.M3, "field 'closeButton'", Button.class);
		this.closeView = closeView;
		closeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCloseClick(p0);
			}
		});

		// permissionView is a plain View field, so it needs no typed lookup.
		target.permissionView = Utils.findRequiredView(source, R.id.Or, "field 'permissionView'");
		target.permissionViewGroup = Utils.findRequiredViewAsType(source, R.id.Bg, "field 'permissionViewGroup'", ViewGroup.class);
		target.permissionSwitchViewGroup = Utils.findRequiredViewAsType(source, R.id.Cg, "field 'permissionSwitchViewGroup'", ViewGroup.class);
		target.micSwitch = Utils.findRequiredViewAsType(source, R.id.vh, "field 'micSwitch'", SwitchCompat.class);
		target.storageSwitch = Utils.findRequiredViewAsType(source, R.id.xh, "field 'storageSwitch'", SwitchCompat.class);
		target.cameraSwitch = Utils.findRequiredViewAsType(source, R.id.rh, "field 'cameraSwitch'", SwitchCompat.class);
		target.permissionDescTextView = Utils.findRequiredViewAsType(source, R.id.Lp, "field 'permissionDescTextView'", TextView.class);
		target.permissionTitleTextView = Utils.findRequiredViewAsType(source, R.id.Np, "field 'permissionTitleTextView'", TextView.class);

		// The info view is bound only for its click; the activity holds no field for it.
		View infoView = Utils.findRequiredView(source, R.id.v9, "method 'onInfoClick'");
		this.infoView = infoView;
		infoView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onInfoClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		RequestPermissionActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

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

		// Detaching the listeners means the views no longer hold anonymous listeners that
		// reference the activity.
		requestSettingView.setOnClickListener(null);
		requestSettingView = null;
		closeView.setOnClickListener(null);
		closeView = null;
		infoView.setOnClickListener(null);
		infoView = null;
	}
}
