/*
 * Builds and posts recording notifications: an ongoing foreground/ready notification under id
 * 4400, and completion notifications for saved videos and screenshots that show a big-picture
 * thumbnail and file actions. Subclasses supply createNotification, which
 * startForegroundNotification and showReadyNotification both post under 4400, so the ready
 * notification replaces the foreground one and cancel removes either. context and
 * notificationManagerCompat are lateinit and must be assigned before any method that reads them
 * runs. Each completion notification uses one fixed id per kind, so a newer one replaces the
 * previous one of that kind.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.raltetix.mobizen.ui.editor.EditorActivity
import com.raltetix.mobizen.ui.receiver.FileActionReceiver
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity
import com.raltetix.mvagent.R

abstract class RecordNotificationBase : IRecordNotification {

    /**
     * Source of resources, notification builders and every PendingIntent built here; reading it
     * before assignment throws.
     */
    lateinit var context: Context
    lateinit var notificationManagerCompat: NotificationManagerCompat

    abstract fun createNotification(tickerMessageResourceId: Int): Notification

    abstract fun updateRecordingState(isCleanMode: Boolean)

    abstract fun setCleanMode(isCleanMode: Boolean)

    override fun startForegroundNotification(service: Service) {
        Logger2.v("startForground : $service")

        // 4400 is the id shared by the foreground and ready notifications
        service.startForeground(4400, createNotification(R.string.ij))
    }

    override fun getStringResource(resourceId: Int): String {
        return if (context == null) {
            ""
        } else {
            // Resolves the string through a context wrapped with the app's current language, not
            // the system locale.
            LanguageUtils.wrapWithCurrentLanguage(context).resources.getString(resourceId)
        }
    }

    override fun createVideoThumbnail(videoFile: String): Bitmap? {
        // MINI_KIND asks for a reduced-size frame; the platform returns null when no frame can be
        // read.
        return ThumbnailUtils.createVideoThumbnail(videoFile, MediaStore.Video.Thumbnails.MINI_KIND)
    }

    override fun createImageThumbnail(imageFile: String): Bitmap? {
        val options = BitmapFactory.Options()
        // This first pass decodes no pixels and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile, options)
        // Scales by the shorter side over 480, e.g. 1080x2340 gives round(2.25) = 2.
        val sampleSize = Math.round(Math.min(options.outWidth, options.outHeight) / 480f)

        val returnOption = BitmapFactory.Options()
        // A shorter side below 240 rounds to 0, so it is clamped to 1, which decodes full size.
        returnOption.inSampleSize = if (sampleSize > 0) sampleSize else 1

        val thumbnail = BitmapFactory.decodeFile(imageFile, returnOption)
        // returnOption's outWidth and outHeight now hold the decoded, subsampled size.
        Logger2.e("sampleSize : " + returnOption.inSampleSize + ", w : " + returnOption.outWidth + ", h : " + returnOption.outHeight)
        return thumbnail
    }

    override fun cancel() {
        Logger2.v("cancel")

        // Removes only the foreground/ready notification; completion notifications stay posted.
        notificationManagerCompat?.cancel(4400)
    }

    override fun showReadyNotification(tickerMessageResourceId: Int) {
        Logger2.v("updateReady : $context")
        notificationManagerCompat?.notify(4400, createNotification(tickerMessageResourceId))
    }

    /**
     * Returns the id the notification was posted under.
     */
    override fun showVideoCompletedNotification(videoFile: String): Int {
        Logger2.v("updateCompleted : $videoFile")

        val title = getStringResource(R.string.tj)
        val message = getStringResource(R.string.sj)

        // On newer Android versions this channel must already be registered, or the notification
        // is not shown.
        val builder = NotificationCompat.Builder(context, "completed_channel")
        val bigPictureStyle = NotificationCompat.BigPictureStyle(builder)
                .setBigContentTitle(title)
                .setSummaryText(message)
                .bigPicture(createVideoThumbnail(videoFile))

        builder.setStyle(bigPictureStyle)

        // Extras handed to the editor screen through the translucent activity.
        val actionExtra = Bundle().apply {
            putString("extra_key_file", videoFile)
            putInt("extra_string_from", 3)
        }

        // Every intent carries ID_COMPLETE_REC, the same id the notification is posted under at
        // the end.
        builder.setTicker(title)
                .setSmallIcon(R.drawable.I8)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.i8))
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(TranslucentActivity.createPlayIntent(context, videoFile, IRecordNotification.ID_COMPLETE_REC))
                .addAction(R.drawable.Z7, getStringResource(R.string.g2), TranslucentActivity.createToActivityIntent(context, EditorActivity::class.java.canonicalName, actionExtra, IRecordNotification.ID_COMPLETE_REC))
                .addAction(R.drawable.e8, getStringResource(R.string.zj), TranslucentActivity.createShareIntent(context, videoFile, IRecordNotification.ID_COMPLETE_REC))
                .addAction(R.drawable.Y7, getStringResource(R.string.e2), FileActionReceiver.createDeleteIntent(context, videoFile, IRecordNotification.ID_COMPLETE_REC))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)

        val notification = builder.build()

        // Posting under a fixed id replaces any earlier completed-video notification.
        notificationManagerCompat.notify(IRecordNotification.ID_COMPLETE_REC, notification)

        return IRecordNotification.ID_COMPLETE_REC
    }

    /**
     * Mirrors the video version but opens a viewer, has no edit action, and routes deletion
     * through the translucent activity.
     */
    override fun showCaptureCompletedNotification(imageFile: String) {
        val title = getStringResource(R.string.kj)
        val message = getStringResource(R.string.jj)

        val builder = NotificationCompat.Builder(context, "completed_channel")
        val bigPictureStyle = NotificationCompat.BigPictureStyle(builder)
                .setBigContentTitle(title)
                .setSummaryText(message)
                .bigPicture(createImageThumbnail(imageFile))

        builder.setStyle(bigPictureStyle)

        builder.setTicker(title)
                .setSmallIcon(R.drawable.I8)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.g8))
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(TranslucentActivity.createViewIntent(context, imageFile, IRecordNotification.ID_COMPLETE_CAPTURE))
                .addAction(R.drawable.e8, getStringResource(R.string.zj), TranslucentActivity.createShareIntent(context, imageFile, IRecordNotification.ID_COMPLETE_CAPTURE))

        builder.addAction(R.drawable.Y7, getStringResource(R.string.e2), TranslucentActivity.createDeleteIntent(context, imageFile, IRecordNotification.ID_COMPLETE_CAPTURE))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)

        val notification = builder.build()

        // Posting under a fixed id replaces any earlier completed-capture notification.
        notificationManagerCompat.notify(IRecordNotification.ID_COMPLETE_CAPTURE, notification)
    }

    /**
     * Builds the broadcast that the notification's control buttons fire.
     */
    override fun createActionIntent(action: String): PendingIntent {
        val intent = Intent(action)
        // Adds the package name as the intent category.
        intent.addCategory(context.packageName)

        // All actions share one request code; intents with different actions still yield distinct
        // PendingIntents, while the same action reuses and updates the existing one.
        return PendingIntent.getBroadcast(context, IRecordNotification.REQUEST_CODE_RECORD, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /** The file the current recording writes. */
    var recordingFile: String? = null

    /**
     * Only records and logs the path.
     */
    fun updateFile(filePath: String) {
        Logger2.v("updateFile : $filePath")
        recordingFile = filePath
    }
}
