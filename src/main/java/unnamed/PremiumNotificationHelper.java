/*
 * Arms or cancels one wake-up alarm for the end of a premium licence's term, and posts the expiry
 * notification. scheduleAlarm decides from the current licence whether the alarm should exist,
 * endOf turns the term's end time into the local midnight that follows it, and alarmIntent builds
 * the broadcast to UserEndNotiBroadcastReceiver that the alarm fires. showExpiryNotification
 * checks the licence again on its own and posts a single notification under NOTIFICATION_ID that
 * opens PremiumEndActivity.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.raltetix.mobizen.premium.notification.UserEndNotiBroadcastReceiver;
import com.raltetix.mobizen.premium.user.UsedTerm;
import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;
import com.raltetix.mobizen.ui.premium.PremiumEndActivity;
import com.raltetix.mvagent.R;

import java.util.Calendar;

/**
 * The premium licence's end: an alarm at the moment a premium term stops being usable (the local
 * midnight after its end time, as UsedTerm counts), and the notification shown then.
 */
public class PremiumNotificationHelper {

    /**
     * A fixed id, so a second expiry notification replaces the first instead of stacking.
     */
    public static final int NOTIFICATION_ID = 5200;
    private static final String CHANNEL_ID = "premium_end";

    private final Context context;

    public PremiumNotificationHelper(Context context) {
        // The application context is kept, so the helper holds no activity and works from a
        // receiver or service too.
        this.context = context.getApplicationContext();
    }

    private PendingIntent alarmIntent() {
        // Same action, class and request code 0 on every call, so the PendingIntent matches the
        // earlier one: cancel() finds the alarm set before, and a new set() replaces it.
        Intent intent = new Intent(UserEndNotiBroadcastReceiver.ACTION_USER_END_NOTI)
                .setClass(context, UserEndNotiBroadcastReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Arms the alarm for a usable premium term with an end; cancels it for any other licence. */
    public void scheduleAlarm(MobiUserData userData) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A null userData counts as no licence, so the alarm is cancelled.
        MobiLicense license = userData == null ? null : userData.getCurrentLicense();
        if (license != null && "PREMIUM".equals(license.getLicenseId()) && license.isUseAble()
                && license.getTerm().getEndTime() != UsedTerm.TERM_END_TIME_INFINITY) {
            // AlarmManager.set is inexact from API 19, so the alarm may fire somewhat after the
            // computed midnight.
            alarmManager.set(AlarmManager.RTC_WAKEUP, endOf(license.getTerm()), alarmIntent());
        } else {
            alarmManager.cancel(alarmIntent());
        }
    }

    /**
     * Uses the device's default time zone: an end at 14:30 on some day becomes 00:00 of the next
     * day, and an end at exactly 00:00 also moves a full day on.
     */
    private static long endOf(UsedTerm term) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(term.getEndTime());
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Adding to DAY_OF_MONTH rolls over into the next month or year as needed.
        end.add(Calendar.DAY_OF_MONTH, 1);
        return end.getTimeInMillis();
    }

    /** Tells the user that the premium licence has ended, if it has. */
    public void showExpiryNotification(MobiUserData userData) {
        MobiLicense license = userData.getCurrentLicense();
        // Unlike scheduleAlarm, userData and its current licence must not be null here; a
        // non-premium or still usable licence posts nothing.
        if (!"PREMIUM".equals(license.getLicenseId()) || license.isUseAble()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from API 26; creating the same channel again leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.premium_end_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK is needed because the activity is started from the application context; the
        // extra tells it that it was opened from the notification.
        Intent open = new Intent(context, PremiumEndActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PremiumEndActivity.EXTRA_CALL_TYPE_KEY, PremiumEndActivity.CALL_TYPE_NOTI);
        builder.setSmallIcon(R.drawable.premium_noti_icon)
                .setContentTitle(context.getString(R.string.premium_end_title))
                .setContentText(context.getString(R.string.premium_end_text))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
