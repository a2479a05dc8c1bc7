/*
 * Builds custom-layout notifications for three recording states, all on one channel id.
 * createNotification returns an idle notification with record, screenshot, draw and finish buttons
 * and leaves posting to the caller. setCleanMode and updateRecordingState build the paused and
 * recording forms and post them under the fixed id 4400, so each call replaces the other's
 * notification in place. In both, isCleanMode picks an alternate expanded layout and skips the vp
 * label. Every button and the body tap send an action string through createActionIntent.
 */
package unnamed

import android.app.Notification
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.raltetix.mvagent.R

class RecordingNotification : RecordNotificationBase() {
    /**
     * Only builds the notification; nothing here posts it.
     */
    override fun createNotification(tickerMessageResourceId: Int): Notification {
        val builder = NotificationCompat.Builder(context, "mobizen_channel")

        // -1 means the notification has no ticker text
        if (tickerMessageResourceId != -1) {
            builder.setTicker(getStringResource(tickerMessageResourceId))
        }

        // The collapsed view shows two labels; the expanded view below repeats them under the same
        // ids and adds four more.
        val normalView: RemoteViews =
            RemoteViews(context.getPackageName(), R.layout.J0)
        normalView.setTextViewText(R.id.Fp, getStringResource(R.string.wj))
        normalView.setTextViewText(R.id.Ap, getStringResource(R.string.vj))

        val bigNormalView: RemoteViews =
            RemoteViews(context.getPackageName(), R.layout.E0)
        bigNormalView.setTextViewText(R.id.Fp, getStringResource(R.string.wj))
        bigNormalView.setTextViewText(R.id.Ap, getStringResource(R.string.vj))
        bigNormalView.setTextViewText(R.id.yp, getStringResource(R.string.E2))
        bigNormalView.setTextViewText(R.id.up, getStringResource(R.string.Z1))
        bigNormalView.setTextViewText(R.id.vp, getStringResource(R.string.Sb))
        bigNormalView.setTextViewText(R.id.wp, getStringResource(R.string.h2))

        // The record button and the body tap below both send the same start action.
        val iconNormalRecord = createActionIntent("action_start_recording_noti")
        bigNormalView.setOnClickPendingIntent(R.id.bc, iconNormalRecord)

        val iconScreenShot = createActionIntent("action_screen_shot")
        bigNormalView.setOnClickPendingIntent(R.id.Xb, iconScreenShot)

        val iconDraw = createActionIntent("action_draw")
        bigNormalView.setOnClickPendingIntent(R.id.Yb, iconDraw)

        val iconFinish = createActionIntent("action_finish_widget_record")
        bigNormalView.setOnClickPendingIntent(R.id.Zb, iconFinish)

        // Ongoing with autoCancel off means the user cannot swipe it away and a tap does not
        // dismiss it.
        builder.setSmallIcon(R.drawable.I8)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(normalView)
            .setCustomBigContentView(bigNormalView)
            .setContentIntent(createActionIntent("action_start_recording_noti"))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setAutoCancel(false)

        return builder.build()
    }

    /**
     * Despite its name, this builds the paused-state notification (stop, resume and draw buttons)
     * and posts it, as its log tag suggests.
     */
    override fun setCleanMode(isCleanMode: Boolean) {
        Logger2.v("updatePaused")
        val builder = NotificationCompat.Builder(context, "mobizen_channel")

        val normalView: RemoteViews =
            RemoteViews(context.getPackageName(), R.layout.K0)
        normalView.setTextViewText(R.id.Cp, getStringResource(R.string.uj))
        normalView.setTextViewText(R.id.Bp, getStringResource(R.string.xj))

        val bigNormalView: RemoteViews
        // Clean mode uses layout G0 instead of F0 for the expanded view.
        if (isCleanMode) {
            bigNormalView = RemoteViews(
                context.getPackageName(),
                R.layout.G0
            )
        } else {
            bigNormalView = RemoteViews(
                context.getPackageName(),
                R.layout.F0
            )
        }
        bigNormalView.setTextViewText(R.id.Cp, getStringResource(R.string.uj))
        bigNormalView.setTextViewText(R.id.Bp, getStringResource(R.string.xj))
        bigNormalView.setTextViewText(R.id.zp, getStringResource(R.string.Dj))
        bigNormalView.setTextViewText(R.id.yp, getStringResource(R.string.E2))
        // The vp label is filled only in the non-clean layout, which is the one that gets it.
        if (!isCleanMode) {
            bigNormalView.setTextViewText(R.id.vp, getStringResource(R.string.Sb))
        }

        val iconStop = createActionIntent("action_stop_recording_noti")
        bigNormalView.setOnClickPendingIntent(R.id.cc, iconStop)
        // Resume is bound to bc, the same view id the idle notification uses for its record
        // button.
        val iconNormalRecord = createActionIntent("action_resume_recording_noti")
        bigNormalView.setOnClickPendingIntent(R.id.bc, iconNormalRecord)
        val iconDraw = createActionIntent("action_draw")
        bigNormalView.setOnClickPendingIntent(R.id.Yb, iconDraw)

        // In the paused state a tap on the body resumes recording.
        builder.setSmallIcon(R.drawable.I8)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(normalView)
            .setCustomBigContentView(bigNormalView)
            .setContentIntent(createActionIntent("action_resume_recording_noti"))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setAutoCancel(false)

        val builderNoti = builder.build()
        val notificationManager: NotificationManagerCompat = notificationManagerCompat
        // Posting with id 4400 replaces whatever notification this manager already shows under
        // that id.
        notificationManager.notify(4400, builderNoti)
    }

    /**
     * Builds and posts the recording-state notification with stop, pause and draw buttons,
     * replacing the paused one under id 4400.
     */
    override fun updateRecordingState(isCleanMode: Boolean) {
        Logger2.v("updateStarted : " + notificationManagerCompat)
        val builder = NotificationCompat.Builder(context, "mobizen_channel")

        var normalView: RemoteViews =
            RemoteViews(context.getPackageName(), R.layout.L0)
        normalView.setTextViewText(R.id.Ep, getStringResource(R.string.yj))
        normalView.setTextViewText(R.id.Dp, getStringResource(R.string.xj))

        val bigNormalView: RemoteViews
        // Clean mode uses layout I0 instead of H0 for the expanded view.
        if (isCleanMode) {
            bigNormalView = RemoteViews(
                context.getPackageName(),
                R.layout.I0
            )
        } else {
            bigNormalView = RemoteViews(
                context.getPackageName(),
                R.layout.H0
            )
        }
        bigNormalView.setTextViewText(R.id.Ep, getStringResource(R.string.yj))
        bigNormalView.setTextViewText(R.id.Dp, getStringResource(R.string.xj))
        bigNormalView.setTextViewText(R.id.zp, getStringResource(R.string.Dj))
        bigNormalView.setTextViewText(R.id.xp, getStringResource(R.string.Aj))
        // As in the paused state, vp is set only outside clean mode.
        if (!isCleanMode) {
            bigNormalView.setTextViewText(R.id.vp, getStringResource(R.string.Sb))
        }

        val iconStop = createActionIntent("action_stop_recording_noti")
        bigNormalView.setOnClickPendingIntent(R.id.cc, iconStop)
        val iconPause = createActionIntent("action_pause_recording")
        bigNormalView.setOnClickPendingIntent(R.id.ac, iconPause)
        val iconDraw = createActionIntent("action_draw")
        bigNormalView.setOnClickPendingIntent(R.id.Yb, iconDraw)

        // Unlike the paused state, a tap on the body here sends the stop action.
        builder.setSmallIcon(R.drawable.I8)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(normalView)
            .setCustomBigContentView(bigNormalView)
            .setContentIntent(createActionIntent("action_stop_recording_noti"))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setAutoCancel(false)

        val builderNoti = builder.build()
        val notificationManager: NotificationManagerCompat = notificationManagerCompat
        notificationManager.notify(4400, builderNoti)
    }
}
