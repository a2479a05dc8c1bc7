/*
 * Explains which permissions a feature needs and sends the user to grant them, either through the
 * runtime permission dialog or the app's system settings page. onCreate locks portrait, reads the
 * action name and retry flag, binds the views and registers apiCallback with ServiceRegistry; the
 * setting and close buttons appear only once onBind supplies a RecordApi. Meanwhile blinkRunnable
 * toggles permissionView, then showSwitchPermissions swaps in the switch group and switchRunnable
 * turns on the mic, storage and camera switches one per step. In retry mode the button requests
 * runtime permissions, and onRequestPermissionsResult relaunches this activity with a newly
 * computed retry flag; otherwise it opens app settings.
 */
package com.raltetix.mobizen.ui.common.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltetix.mvagent.R;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import unnamed.ServiceRegistry;
import unnamed.RecordApiListener;
import unnamed.RecordApi;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PermissionHelper;

public class RequestPermissionActivity extends MobizenBasicActivity {

	/**
	 * Boolean extra: true means the runtime dialog can still be shown, so the button requests
	 * permissions; false means it opens the app settings page.
	 */
	public static final String PERMISSION_RETRY_KEY = "permission_retry_key";
	public static final String HELP_URL = "http://support.mobizen.com/hc/articles/231828428";

	/**
	 * One blink is two visibility toggles, so 3 blinks make 6 toggles 700 ms apart, about 4.2 s,
	 * before the switches appear.
	 */
	private final int MAX_BLINK_COUNT = 3;
	private final int BLINK_DELAY_MS = 700;
	private final int REQUEST_CODE = 101;

	/**
	 * Set by apiCallback.onBind; while it is null, onDestroy has no widget to show again.
	 */
	private RecordApi pendingResult = null;

	@BindView(R.id.rf)
	public Button requestSettingButton = null;

	@BindView(R.id.M3)
	public Button closeButton = null;

	@BindView(R.id.Or)
	public View permissionView = null;

	@BindView(R.id.Bg)
	public ViewGroup permissionViewGroup = null;

	@BindView(R.id.Cg)
	public ViewGroup permissionSwitchViewGroup = null;

	@BindView(R.id.vh)
	public SwitchCompat micSwitch = null;

	@BindView(R.id.xh)
	public SwitchCompat storageSwitch = null;

	@BindView(R.id.rh)
	public SwitchCompat cameraSwitch = null;

	@BindView(R.id.Lp)
	public TextView permissionDescTextView = null;

	@BindView(R.id.Np)
	public TextView permissionTitleTextView = null;

	private int blinkCount = 0;
	/**
	 * Set just before opening system settings, so that onDestroy leaves the widget hidden.
	 */
	private boolean settingsOpened = false;
	private boolean retryMode = false;

	/**
	 * Chooses which permissions are involved: "action_screen_shot", "action_gif_converter", or any
	 * other value including null, which takes the last branch in each check.
	 */
	private String actionName = "";

	public Runnable blinkRunnable = new Runnable() {
		@Override
		public void run() {
			if ( permissionView.getVisibility() == View.VISIBLE) {
				permissionView.setVisibility(View.GONE);
			} else {
				permissionView.setVisibility(View.VISIBLE);
			}


			blinkCount++;
			// permissionView starts GONE, so the sixth toggle leaves it GONE again when blinkCount
			// reaches 6 and the switch view takes over.
			if (blinkCount >= (MAX_BLINK_COUNT * 2)) {
				showSwitchPermissions();
			} else {
				permissionView.postDelayed(blinkRunnable, BLINK_DELAY_MS);
			}
		}
	};

    private void showSwitchPermissions() {
        permissionViewGroup.setVisibility(View.INVISIBLE);
        permissionSwitchViewGroup.setVisibility(View.VISIBLE);
        permissionSwitchViewGroup.postDelayed(switchRunnable, BLINK_DELAY_MS);
    }

	public Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run checks at most one switch and reposts itself; once all three are on,
            // nothing is reposted and the animation ends.
            if (!micSwitch.isChecked()) {
                micSwitch.setChecked(true);
                permissionSwitchViewGroup.postDelayed(switchRunnable, BLINK_DELAY_MS);
            } else if (!storageSwitch.isChecked()) {
                storageSwitch.setChecked(true);
                permissionSwitchViewGroup.postDelayed(switchRunnable, BLINK_DELAY_MS);
            } else if (!cameraSwitch.isChecked()) {
                cameraSwitch.setChecked(true);
                permissionSwitchViewGroup.postDelayed(switchRunnable, BLINK_DELAY_MS);
            }
        }
    };

	public RecordApiListener apiCallback = new RecordApiListener() {
		@Override
		public void onError() {

		}
		@Override
		public void onUnbind() {

		}
		@Override
		public void onBind(RecordApi current) {
			// The buttons appear only here, because the close path through onDestroy needs
			// pendingResult to show the widget again.
			pendingResult = current;
			requestSettingButton.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
			if(retryMode) {
				requestSettingButton.setText(getString(R.string.I2));
			}
		}
	};

	@Override
	public void finish() {
		// onRequestPermissionsResult calls finish before starting its own relaunch, so in that
		// path the splash screen clears the task first and the new RequestPermissionActivity
		// starts after it.
		if(retryMode) {
			Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}

		super.finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// An IllegalStateException from the orientation request is ignored, so the screen
			// still opens in its current orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}catch (IllegalStateException e){ }

		actionName = getIntent().getStringExtra("key_extras_action");
		retryMode = getIntent().getBooleanExtra(PERMISSION_RETRY_KEY, false);

		setContentView(R.layout.Y4);
		ButterKnife.bind(this);

		ServiceRegistry.bind(this, apiCallback);

		requestSettingButton.setVisibility(View.INVISIBLE);
		closeButton.setVisibility(View.INVISIBLE);
		permissionView.setVisibility(View.GONE);

		// Calling equals on the literal keeps a null actionName from throwing.
		if("action_screen_shot".equals(actionName)) {
			permissionTitleTextView.setText(R.string.E9);
			permissionDescTextView.setText(Html.fromHtml(getString(R.string.D9)));
		} else {
			permissionDescTextView.setText(Html.fromHtml(getString(R.string.N9)));
		}

		// The switches only display progress; the user cannot toggle them, and only switchRunnable
		// turns them on.
		micSwitch.setClickable(false);
		storageSwitch.setClickable(false);
		cameraSwitch.setClickable(false);

		permissionView.postDelayed(blinkRunnable, BLINK_DELAY_MS);
	}

	@Override
	public void onDestroy() {
		// The widget is shown again only if the service bound and the user did not leave for the
		// settings screen.
		if (pendingResult != null) {
			if (!settingsOpened){
				pendingResult.getWidgetController().show();
			}
		}

		ServiceRegistry.unbind(apiCallback);
		
		// Removing both runnables stops delayed posts from running against views of a destroyed
		// activity.
		if (permissionView != null) {
			permissionView.removeCallbacks(blinkRunnable);
		}

		if (permissionSwitchViewGroup != null) {
			permissionSwitchViewGroup.removeCallbacks(switchRunnable);
		}

		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults array leaves this true, so the activity just finishes without
		// relaunching.
		boolean permissionAllGranted = true;
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				permissionAllGranted = false;
				break;
			}
		}

		finish();

		if (permissionAllGranted) {
			return;
		}
		// shouldShowRequestPermissionRationale returns false when the dialog will not explain
		// further, for example after "don't ask again". With &&, the flag stays true only when
		// none of the checked permissions would get a rationale.
		boolean permissionMustBeChanged = true;

		if("action_screen_shot".equals(actionName)) {
			permissionMustBeChanged = !shouldShowRequestPermissionRationale(
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
		} else if("action_gif_converter".equals(actionName)) {
			permissionMustBeChanged = !shouldShowRequestPermissionRationale(
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					&& !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
		}
		else{
			permissionMustBeChanged = !shouldShowRequestPermissionRationale(
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					&& !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
					&& !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
		}

		Intent intent = new Intent(this, RequestPermissionActivity.class);
		intent.putExtra("key_extras_action", actionName);
		// The new instance gets the inverse flag. Example: camera was denied once and still offers
		// a rationale, so permissionMustBeChanged is false, retry is true, and the next tap asks
		// again.
		intent.putExtra(PERMISSION_RETRY_KEY, !permissionMustBeChanged);
		startActivity(intent);
	}

	@OnClick(R.id.M3)
	public void onCloseClick(View v) {
		finish();
	}

	@OnClick(R.id.rf)
	public void onRequestSettingClick(View v) {
		if (retryMode) {
			// The helper's request ids per action are 1 for screenshot, 3 for GIF converter and 7
			// otherwise; REQUEST_CODE 101 comes back in onRequestPermissionsResult.
			int requestId = 1; // screenshot 일경우
			if("action_screen_shot".equals(actionName)) {
				requestId = 1;
			} else if("action_gif_converter".equals(actionName)) {
				requestId = 3;
			}
			else{
				requestId = 7;
			}
			
			PermissionHelper.INSTANCE.requestPermissions(this, requestId, REQUEST_CODE);
		} else {
			settingsOpened = true;
			// Opens this app's details page in system settings, where the user can turn
			// permissions on by hand.
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			startActivity(intent);
			// Outside retry mode, finish does not start the splash screen, so the settings page
			// stays in front.
			finish();
		}
	}

	@OnClick(R.id.v9)
	public void onInfoClick(View v) {
		// ActivityNotFoundException is swallowed when no app can open the help URL, so the tap
		// does nothing.
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(HELP_URL));

			startActivity(intent);
		} catch (ActivityNotFoundException ignore) {}
	}
}
