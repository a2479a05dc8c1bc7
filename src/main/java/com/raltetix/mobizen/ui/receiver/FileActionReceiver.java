/*
 * Deletes a captured media file from its notification's delete action. createDeleteIntent packs
 * the file path and notification id into a broadcast PendingIntent for this receiver. When it
 * fires, onReceive cancels that notification, deletes the file and rescans the path so the media
 * index forgets it. Depending on the notification id it may show a toast and send an analytics
 * event. cancelNotification is public and static, so callers can reuse it with any intent carrying
 * the id extra.
 */
package com.raltetix.mobizen.ui.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.raltetix.mvagent.R;

import unnamed.Analytics;
import unnamed.IdGenerator;
import unnamed.LanguageUtils;
import unnamed.Logger2;
import unnamed.MediaFileUtils;
import unnamed.Tracker2;

/**
 * 파일에 대한 삭제 이벤트를 받는 리시버이다.
 *
 */
public class FileActionReceiver extends BroadcastReceiver {

    public static final String EXTRA_FILE_PATH = "extra_string_file_path";
    public static final String EXTRA_NOTIFICATION_ID = "extra_integer_notification_id";

    public static final String ACTION_DELETE = "action_delete";

    /**
     * -1 marks a missing id. The method returns true only when an id was present and a cancel was
     * issued.
     */
    public static boolean cancelNotification(Context context, Intent intent) {

        int notificationID = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
        Logger2.verbose("cancelNotification : " + notificationID);
        if(notificationID != -1) {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationID);
            return true;
        }
        return false;
    }

    public static PendingIntent createDeleteIntent(Context context, String fileName, int notificationId) {

        Intent intent = new Intent(context, FileActionReceiver.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(EXTRA_FILE_PATH, fileName);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        // Each call uses a fresh request code, so intents for different files do not collapse into
        // one PendingIntent; extras alone would not tell them apart. FLAG_CANCEL_CURRENT discards
        // any earlier intent that has the same code.
        return PendingIntent.getBroadcast(context, new IdGenerator().nextId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        Logger2.verbose("onReceive : " + action);
        // Both the delete action and a file path are required; any other broadcast is ignored.
        if(ACTION_DELETE.equals(action) && intent.hasExtra(EXTRA_FILE_PATH)) {

            // The notification is cancelled before deletion, so it disappears even when the delete
            // fails.
            cancelNotification(context, intent);

            String fileName = intent.getStringExtra(EXTRA_FILE_PATH);
            Logger2.verbose("fileName : " + fileName);
            Logger2.verbose("deleted : " + MediaFileUtils.deleteMediaFile(context, fileName));

            Tracker2 tracker = Analytics.getTracker(context, "UA-00000000-0");
            // Rescanning the now-missing path lets the media index drop its entry. No completion
            // callback is registered.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{fileName},
                    null, null);

            // Only these three ids produce an analytics event; any other id, including the -1
            // default, just deletes.
            int notificationID = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
            if(notificationID == 4402) {
                Toast.makeText(context.getApplicationContext(), LanguageUtils.wrapWithCurrentLanguage(context).getString(R.string.W5), Toast.LENGTH_SHORT).show();
                tracker.sendEvent("Capture_notification", "Image_delete","");
            } else if(notificationID == 4401) {
                // This id sends an event but shows no toast, unlike the other two.
                tracker.sendEvent("Rec_stop_notification", "Video_delete","");
            } else if(notificationID == 11710) {
                Toast.makeText(context.getApplicationContext(), LanguageUtils.wrapWithCurrentLanguage(context).getString(R.string.W5), Toast.LENGTH_SHORT).show();
                tracker.sendEvent("Extract_notification", "Image_delete","");
            }
        }
    }
}
