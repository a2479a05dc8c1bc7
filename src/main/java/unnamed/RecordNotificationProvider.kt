/*
 * Builds ongoing notifications on the "mobizen_channel" channel for three recorder states: a
 * standby notification returned to the caller, and paused and recording notifications posted right
 * away. Every tap target and action button is a pending intent made by createActionIntent from an
 * action string. The paused and recording notifications share id 4400, so posting one replaces the
 * other.
 */
package unnamed

import android.app.Notification
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.raltetix.mvagent.R

class RecordNotificationProvider : RecordNotificationBase() {
    /**
     * Builds the standby notification without posting it, so the caller decides how to show it.
     */
    override fun createNotification(tickerMessageResourceId: Int): Notification {
        val builder = NotificationCompat.Builder(context, "mobizen_channel")
        // -1 means no ticker; any other value is resolved as a string resource.
        if (tickerMessageResourceId != -1) {
            builder.setTicker(getStringResource(tickerMessageResourceId));
        }

        builder.setSmallIcon(R.drawable.icon_statusbar_standby)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.quest))
                .setContentTitle(getStringResource(R.string.txt_widget_title_notification))
                .setContentText(getStringResource(R.string.txt_widget_content_notification))
                .setContentIntent(createActionIntent("action_start_recording_noti"))
                .addAction(R.drawable.ic_ets_start, getStringResource(R.string.common_record), createActionIntent("action_start_recording_noti"))
                .addAction(R.drawable.ic_ets_capture, getStringResource(R.string.noti_action_shot), createActionIntent("action_screen_shot"))
                .addAction(R.drawable.ic_ets_exit, getStringResource(R.string.noti_action_exit), createActionIntent("action_finish_widget_record"))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setAutoCancel(false)

        return builder.build()


    }


    /**
     * Posts the paused-state notification. Tapping its body resumes recording, and its buttons
     * stop or resume.
     */
    override fun setCleanMode(isCleanMode: Boolean) {
        Logger2.v("updatePaused")
        val builder = NotificationCompat.Builder(context, "mobizen_channel")
        builder.setTicker(getStringResource(R.string.widget_rec_noti_paused_title));
        builder.setSmallIcon(R.drawable.icon_statusbar_standby)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.icon_pause))
        builder.setContentTitle(getStringResource(R.string.widget_rec_noti_paused_title))
                .setContentText(getStringResource(R.string.widget_rec_noti_recording_content))
                .setContentIntent(createActionIntent("action_resume_recording_noti"))
                .addAction(R.drawable.icon_action_stop, getStringResource(R.string.widget_rec_stop), createActionIntent("action_stop_recording_noti"))
                .addAction(R.drawable.icon_action_resume, getStringResource(R.string.common_record), createActionIntent("action_resume_recording_noti"))

                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setOngoing(true)

       val notification =  builder.build()
        // Posting under the same id 4400 used by updateRecordingState swaps the shown notification
        // in place instead of stacking a second one.
        notificationManagerCompat.notify(4400, notification)
    }

    /**
     * Posts the recording-state notification. Tapping its body stops recording, and its buttons
     * stop or pause.
     */
    override fun updateRecordingState(isCleanMode: Boolean) {
        Logger2.v("updateStarted : $notificationManagerCompat")
        val builder = NotificationCompat.Builder(context, "mobizen_channel")
        builder.setTicker(getStringResource(R.string.widget_rec_started_message));
        builder.setSmallIcon(R.drawable.icon_statusbar_standby)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.icon_record))
        builder.setContentTitle(getStringResource(R.string.widget_rec_noti_recording_title))
                .setContentText(getStringResource(R.string.widget_rec_noti_recording_content))
                .setContentIntent(createActionIntent("action_stop_recording_noti"))
                .addAction(R.drawable.icon_action_stop, getStringResource(R.string.widget_rec_stop), createActionIntent("action_stop_recording_noti"))
                .addAction(R.drawable.icon_action_pause, getStringResource(R.string.widget_rec_pause), createActionIntent("action_pause_recording"))

                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setOngoing(true)

        val notification = builder.build()
        notificationManagerCompat.notify(4400, notification)
    }
}
