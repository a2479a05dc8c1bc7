/*
 * Asks the user for the runtime permissions listed in the launching intent and reports the result
 * for the action string that comes with them. onCreate reads both extras and binds
 * permissionCallback through ServiceRegistry. Its onBind keeps the RecordApi, hides an active
 * widget and issues the system permission request. onRequestPermissionsResult then either
 * broadcasts the action and shows the widget again, or opens RequestPermissionActivity with a
 * possible retry flag. Both result paths finish this activity.
 */
package com.raltetix.mobizen.ui.common.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.raltetix.mobizen.core.client.dto.RecordRequestOption;

import java.util.ArrayList;

import unnamed.Logger2;
import unnamed.ServiceRegistry;
import unnamed.RecordApiListener;
import unnamed.RecordApi;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 런타임 퍼미션 허용 확인을 위한 activity
 *
 */
@TargetApi(23)
public class RuntimePermissionActivity extends MobizenBasicActivity {

	/**
	 * Intent extra holding an ArrayList of permission names; onCreate finishes at once when it is
	 * absent.
	 */
	public static final String EXTRA_PERMISSIONS = "key_extras_permissions";
	/**
	 * Intent extra naming the action; it becomes the broadcast action on success and is forwarded
	 * to the guide screen on denial.
	 */
	public static final String EXTRA_ACTION = "key_extras_action";

	private final int REQUEST_CODE = 100;
	private String action = null;
	private ArrayList<String> permissions = null;

	private RecordApi dialog = null;

	/**
	 * Set while a ServiceRegistry bind is outstanding; onUnbind and onError clear it.
	 */
	private boolean requesting = false;
	private RecordApiListener permissionCallback = new RecordApiListener() {

		@Override
		public void onUnbind() {
			requesting = false;
		}

		@Override
		public void onBind(RecordApi dialog) {
			if(dialog instanceof RecordApi)
				RuntimePermissionActivity.this.dialog = (RecordApi) dialog;

			// Hides an active widget while the system permission prompt is up; the granted branch
			// and onStop show it again.
			if(RuntimePermissionActivity.this.dialog != null && RuntimePermissionActivity.this.dialog.getWidgetController().isActive())
				RuntimePermissionActivity.this.dialog.getWidgetController().hide();

			requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE);
		}

		@Override
		public void onError() {
			requesting = false;
			finish();
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both extras are required, and a missing one ends the activity before anything is bound
		// or requested.
		if(getIntent() == null || getIntent().hasExtra(EXTRA_PERMISSIONS) == false) {
			finish();
			return;
		}

		if(getIntent().hasExtra(EXTRA_ACTION) == false) {
			finish();
			return;
		}

		action = getIntent().getStringExtra(EXTRA_ACTION);
		permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);

		if(requesting == false) {
			requesting = true;
			ServiceRegistry.bind(this, permissionCallback);
		}  else {
			requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The listener is unbound whether or not the bind reached onBind.
		if(permissionCallback != null) {
			ServiceRegistry.unbind(permissionCallback);
			permissionCallback = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// An empty grantResults array means the request was interrupted, so it counts as denied.
		boolean granted = grantResults.length > 0;
		for(int item : grantResults) {
			if(PackageManager.PERMISSION_DENIED == item) {
				granted = false;
				break;
			}
		}

		if(granted) {
			if(dialog != null && dialog.getWidgetController().isActive())
				dialog.getWidgetController().show();

			Logger2.e("action : " + action);

			Intent intent = new Intent(action);
			// Adding the app package name as a category means only receivers whose intent filter
			// lists that category match the broadcast.
			intent.addCategory(getPackageName());
			sendBroadcast(intent);
			finish();
		} else {
			Intent runtimePermissionGuide = new Intent(this, RequestPermissionActivity.class);
			runtimePermissionGuide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			runtimePermissionGuide.putExtra(EXTRA_ACTION, action);

			boolean noPermissionItem = false;
			if("action_screen_shot".equals(action)) {
				// noPermissionItem is true only when none of the action's permissions would show a
				// rationale. For example, action_gif_converter with a storage rationale of true
				// and a camera rationale of false gives !true && !false = false, so the retry flag
				// is added.
				noPermissionItem = !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			} else if("action_gif_converter".equals(action)) {
				noPermissionItem = !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
						!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
			} else {
				noPermissionItem = !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
						!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) &&
						!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
			}

			if(!noPermissionItem) {
				runtimePermissionGuide.putExtra("permission_retry_key", true);
			}

			startActivity(runtimePermissionGuide);
			finish();
		}
	}

	@Override
	public void onStop() {
		if(dialog != null && dialog.getWidgetController().isActive()) {
			// The widget is shown again unless the record option uses the OBOE audio recorder
			// type; either way the activity closes whenever the widget is active.
			if(RecordRequestOption.AUDIO_RECORDER_OBOE != dialog.getRecordOption().audioRecorderType) {
				dialog.getWidgetController().show();
			}	

			// finishAndRemoveTask needs API 21, so older versions only call finish.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				finishAndRemoveTask();
			}else{
				finish();
			}
		}
		super.onStop();

	}
}
