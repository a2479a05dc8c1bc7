/*
 * Carries out notification actions inside a short-lived activity. Static factories build
 * PendingIntents that target this class with an action string, a file path or class name, a
 * notification id and an optional bundle. On a fresh start, onCreate reads the action and
 * dispatchAction routes it to a handler; the activity finishes when the handler returns true. The
 * delete, play, view and to-activity handlers first cancel the source notification through
 * FileActionReceiver, then delete the file or launch a viewer or target activity. Share and
 * open-popup instead build an ActivityDialogBuilder in the popup field and keep the activity alive
 * to show it, and onDestroy dismisses it.
 */
package com.raltetix.mobizen.ui.widget.rec.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.receiver.FileActionReceiver;
import com.raltetix.mvagent.R;

import java.util.ArrayList;

import unnamed.ActivityDialogBuilder;
import unnamed.Analytics;
import unnamed.FileUtils2;
import unnamed.Logger2;
import unnamed.MediaFileUtils;
import unnamed.IdGenerator;
import unnamed.SharePopup;
import android.widget.Toast;
import unnamed.Tracker2;
import androidx.annotation.Nullable;

public class TranslucentActivity extends MobizenBasicActivity {
	public static final String ACTION_SHARE = "action_share"; 
	public static final String ACTION_TO_ACTIVITY = "action_to_activity"; 
	public static final String ACTION_OPEN_POPUP = "action_open_popup";
	public static final String ACTION_PLAY = "action_play";
	public static final String ACTION_VIEW = "action_view";
	public static final String ACTION_DELETE = "action_delete";
	public static final String EXTRA_STRING_CLASS_PATH = "extra_string_class_path";
	public static final String EXTRA_STRING_FILE_PATH = "extra_string_file_path";
	public static final String EXTRA_INTEGER_NOTIFICATION_ID = "extra_integer_notification_id";
	public static final String EXTRA_BUNDLE = "extra_bundle"; 
	
	/**
	 * Set by handleOpenPopup, shown from a posted Runnable, and dismissed and cleared in
	 * onDestroy.
	 */
	private ActivityDialogBuilder popup = null;
	
	/**
	 * Read by the posted Runnable in handleOpenPopup when it runs, so a popup already cleared by
	 * onDestroy is seen as null.
	 */
	public static ActivityDialogBuilder getPopup(TranslucentActivity activity) {
		return activity.popup;
	}
	
	public static PendingIntent createDeleteIntent(Context c, String filePath, int notiID) {
		Intent i = new Intent(c, TranslucentActivity.class);
		i.setAction(ACTION_DELETE);
		
		i.putExtra(EXTRA_STRING_FILE_PATH, filePath);
		i.putExtra(EXTRA_INTEGER_NOTIFICATION_ID, notiID);
		
		// The request code, together with the intent's action, component and data, decides whether
		// this matches an existing PendingIntent; extras are not compared. FLAG_CANCEL_CURRENT
		// cancels any such match before this one is created.
		int requestCode = new IdGenerator().nextId();
		return PendingIntent.getActivity(c, requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	public static PendingIntent createPlayIntent(Context c, String path, int notiID) {
		Intent i = new Intent(c, TranslucentActivity.class);
		i.setAction(ACTION_PLAY);
		
		i.putExtra(EXTRA_STRING_FILE_PATH, path);
		i.putExtra(EXTRA_INTEGER_NOTIFICATION_ID, notiID);
		
		int requestCode = new IdGenerator().nextId();
		return PendingIntent.getActivity(c, requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	public static PendingIntent createShareIntent(Context c, String path, int notiID) {
		Intent i = new Intent(c, TranslucentActivity.class);
		i.setAction(ACTION_SHARE);
		
		i.putExtra(EXTRA_STRING_FILE_PATH, path);
		i.putExtra(EXTRA_INTEGER_NOTIFICATION_ID, notiID);
		
		int requestCode = new IdGenerator().nextId();
		return PendingIntent.getActivity(c, requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * Carries a class name instead of a file path, and adds the bundle extra only when b is
	 * non-null, which handleToActivity checks with hasExtra.
	 */
	public static PendingIntent createToActivityIntent(Context c, String className, Bundle b, int notiID) {
		Intent i = new Intent(c, TranslucentActivity.class);
		i.setAction(ACTION_TO_ACTIVITY);
		
		i.putExtra(EXTRA_STRING_CLASS_PATH, className);
		i.putExtra(EXTRA_INTEGER_NOTIFICATION_ID, notiID);
		
		if(b != null)
			i.putExtra(EXTRA_BUNDLE, b);
		
		int requestCode = new IdGenerator().nextId();
		return PendingIntent.getActivity(c, requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	public static PendingIntent createViewIntent(Context c, String path, int notiID) {
		Intent i = new Intent(c, TranslucentActivity.class);
		i.setAction(ACTION_VIEW);
		
		i.putExtra(EXTRA_STRING_FILE_PATH, path);
		i.putExtra(EXTRA_INTEGER_NOTIFICATION_ID, notiID);
		
		int requestCode = new IdGenerator().nextId();
		return PendingIntent.getActivity(c, requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	private boolean handleDelete(Intent in) {
		FileActionReceiver.cancelNotification(getApplicationContext(), in);

		// Without a path, only the notification is cancelled and the activity still finishes.
		if(in.hasExtra(EXTRA_STRING_FILE_PATH)) {
			String filename = in.getStringExtra(EXTRA_STRING_FILE_PATH); 
			Logger2.v("fileName : " + filename);
			
			int deleted = MediaFileUtils.deleteMediaFile(getApplicationContext(), filename);
			
			Logger2.v("deleted : " + deleted);
			// Rescans the path after deletion so the media store reflects the removal; the null
			// mime types and null callback mean no type hint and no completion notice.
			MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filename}, null, null);
			// The toast appears only when deleteMediaFile reports exactly 1; any other result,
			// such as 0, shows nothing beyond the log line.
			if (deleted == 1) {
				Toast
						.makeText(
								getApplicationContext(),
								getString(R.string.W5),
								0)
						.show();
			}
			
		}
		return true;
	}
	
	/**
	 * Returns true when the activity should finish at once; false keeps it open, which
	 * handleOpenPopup relies on while a popup is pending. Actions outside the six constants also
	 * yield false.
	 */
	private boolean dispatchAction(String action, Intent in) {
		Logger2.d("action : " + action);
		
		switch (action) {
		case ACTION_TO_ACTIVITY:
			return handleToActivity(in);
		case ACTION_OPEN_POPUP:
			return handleOpenPopup(in);
		case ACTION_PLAY:
			return handlePlay(in);
		case ACTION_VIEW:
			return handleView(in);
		case ACTION_SHARE:
			return handleShare(in);
		case ACTION_DELETE:
			return handleDelete(in);
		}
		
		return false;
	}
	
	private boolean handleToActivity(Intent in) {
		FileActionReceiver.cancelNotification(getApplicationContext(), in);
		
		if(in.hasExtra(EXTRA_STRING_CLASS_PATH)) {
			try {
				FileActionReceiver.cancelNotification(getApplicationContext(), in);
				String className = in.getStringExtra(EXTRA_STRING_CLASS_PATH);
				
				// Class.forName resolves the stored name; an unknown name lands in the
				// ClassNotFoundException branch and nothing is launched.
				Intent i = new Intent(getApplicationContext(), Class.forName(className));
				// NEW_TASK is required to start an activity from the application context, and
				// CLEAR_TASK clears the target's existing task before it starts.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				if (in.hasExtra(EXTRA_BUNDLE)) {
					i.putExtras(in.getBundleExtra(EXTRA_BUNDLE));
				}

				int requestCode = new IdGenerator().nextId();
				PendingIntent mainActivityIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT);
				// Launched by sending a PendingIntent rather than calling startActivity; if that
				// PendingIntent has been cancelled, the failure is only logged.
				mainActivityIntent.send();
			} catch (PendingIntent.CanceledException ce) {
				Logger2.e(ce);
			} catch (ClassNotFoundException e) {
				Logger2.e(e);
			}
		}
		
		return true;
	}
	
	private boolean handleOpenPopup(Intent in) {
		if(in.hasExtra(EXTRA_STRING_CLASS_PATH)) {
			String className = in.getStringExtra(EXTRA_STRING_CLASS_PATH);
			
			// The popup is built before the empty-name check, so even an empty name replaces the
			// field.
			popup = ActivityDialogBuilder.create(this, className);
			
			if(!TextUtils.isEmpty(className)) {
				// Showing is posted so it runs after onCreate returns; the null check covers the
				// case where onDestroy has already cleared the field.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						if(getPopup(TranslucentActivity.this) != null)
							getPopup(TranslucentActivity.this).show();
					}
				});
				// False keeps the activity alive as the popup's host.
				return false;
			}
			// Falls through to true, so the activity finishes without showing a popup.
			Logger2.warn("className is empty!");
		}
		
		return true;
	}
	
	private boolean handlePlay(Intent in) {
		FileActionReceiver.cancelNotification(getApplicationContext(), in);

		if(in.hasExtra(EXTRA_STRING_FILE_PATH)) {
			String filename = in.getStringExtra(EXTRA_STRING_FILE_PATH); 

			Intent startIntent = new Intent(Intent.ACTION_VIEW);
			startIntent.setDataAndType(MediaFileUtils.getFileUriFromPath(getApplicationContext(), filename), FileUtils2.getMimeType(filename));
			// Grants the receiving app read access to the file URI.
			startIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

  			int requestCode = new IdGenerator().nextId();
			// FLAG_ONE_SHOT lets this PendingIntent be sent only once.
			PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), requestCode, startIntent, PendingIntent.FLAG_ONE_SHOT);
			
			try {
				pi.send();
				// The event is sent only after send() succeeds; a CanceledException skips it.
				Analytics.getTracker(this, "UA-00000000-0").sendEvent("Rec_stop_notification", "Video_play_noti", "");
			} catch (PendingIntent.CanceledException ce) {
				Logger2.e(ce);
			}
		}
		
		return true;
	}
	
	/**
	 * Does not cancel the notification. It stores the one-item path list and a content type on the
	 * incoming intent, points the class path at SharePopup, and hands over to handleOpenPopup,
	 * returning its result.
	 */
	private boolean handleShare(Intent in) {
		if(in.hasExtra(EXTRA_STRING_FILE_PATH)) {
			String filePath = in.getStringExtra(EXTRA_STRING_FILE_PATH);
			ArrayList<String> al = new ArrayList<String>();
			al.add(filePath);
			
			// content type of the share popup, chosen by the originating notification id
			int contentType = 2;
			int notiId = in.getIntExtra(EXTRA_INTEGER_NOTIFICATION_ID, -1);
			// Example: notification id 4402 gives content type 3 and 11710 gives 4; any other id,
			// including the -1 default when the extra is missing, keeps 2.
			if (notiId == 4402)
				contentType = 3;
			else if (notiId == 11710)
				contentType = 4;
			
			in.putExtra("media_share_popup_content_type", contentType);
			in.putExtra("media_share_popup_bundle_key", al);
			
			in.putExtra(EXTRA_STRING_CLASS_PATH, SharePopup.class.getCanonicalName());
			return handleOpenPopup(in);
		}
		
		return true;
	}
	
	/**
	 * Follows the same launch path as handlePlay; only the analytics differ, chosen by the
	 * notification id.
	 */
	private boolean handleView(Intent in) {
		FileActionReceiver.cancelNotification(getApplicationContext(), in);

		if(in.hasExtra(EXTRA_STRING_FILE_PATH)) {
			String filename = in.getStringExtra(EXTRA_STRING_FILE_PATH); 
			Intent startIntent = new Intent(Intent.ACTION_VIEW);
			startIntent.setDataAndType(MediaFileUtils.getFileUriFromPath(getApplicationContext(), filename), FileUtils2.getMimeType(filename));
			startIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

  			int requestCode = new IdGenerator().nextId();
			PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), requestCode, startIntent, PendingIntent.FLAG_ONE_SHOT);
			
			try {
				pi.send();
                Tracker2 tracker = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");
                int notiId = in.getIntExtra(EXTRA_INTEGER_NOTIFICATION_ID, -1);
                // Ids other than 4402 and 11710 still open the viewer but send no event.
                if (notiId == 4402)
                    tracker.sendEvent("Capture_notification", "Image_view_noti", "");
                else if (notiId == 11710)
                    tracker.sendEvent("Extract_notification", "Image_view_noti", "");
			} catch (PendingIntent.CanceledException ce) {
				Logger2.e(ce);
			}
		}
		
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		// Uses a fade on the way out, matching the transition set in onCreate.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
		// A recreated instance finishes at once instead of dispatching again, so an action such as
		// delete does not run a second time.
		if(savedInstanceState != null) {
			finish();
			return;
		}
		
		Logger2.d("onCreate..");
		
		Intent in = getIntent();
		String action = in.getAction();
		if (dispatchAction(action, in))
			finish();
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps the popup from outliving the activity, and clearing the field lets
		// the posted Runnable's null check see that it is gone.
		if(popup != null) {
			popup.dismiss();
			popup = null;
		}
		super.onDestroy();
	}
}
