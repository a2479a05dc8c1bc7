package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.raltetix.mvagent.R

/**
 * Makes the record service's notifications: the custom-view one (record, screenshot, draw, exit
 * buttons) when the device can record with sound, the plain one with actions otherwise.
 */
object NotificationFactory {

    fun create(full: Boolean, context: Context): RecordNotificationBase {
        val notification: RecordNotificationBase = if (full) RecordingNotification() else RecordNotificationProvider()
        notification.context = context
        notification.notificationManagerCompat = NotificationManagerCompat.from(context)
        // The builders post to these channels; from Android 8 they must exist first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.notificationManagerCompat.createNotificationChannel(
                NotificationChannel("mobizen_channel", context.getString(R.string.record_notification_channel), NotificationManager.IMPORTANCE_LOW))
            notification.notificationManagerCompat.createNotificationChannel(
                NotificationChannel("completed_channel", context.getString(R.string.completed_notification_channel), NotificationManager.IMPORTANCE_HIGH))
        }
        return notification
    }
}
