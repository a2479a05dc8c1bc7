package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.raltetix.mobizen.ui.push.event.PushEventMobizenEvent;
import com.raltetix.mobizen.ui.push.event.PushEventRenewalEvent;
import com.raltetix.mvagent.R;

import java.util.Map;

/**
 * Dispatches a push message to the event of its payload type. The event's JSON is the message's
 * "msg" entry. A message with the send time of the last one of its kind that ran is a repeat and
 * is dropped (a send time of 0 is unknown and always runs).
 */
public class PushHandler {

    public static final int PAYLOAD_MOBIZEN_EVENT = 1;
    public static final int PAYLOAD_RENEWAL = 2;

    private static final PushHandler instance = new PushHandler();

    public static PushHandler getInstance() {
        return instance;
    }

    public synchronized void send(Context context, int payload, long sendTimeMs, Map<String, String> data, int fromType, String channelId) {
        String message = data.get("msg");
        PushEvent event;
        if (payload == PAYLOAD_MOBIZEN_EVENT) {
            event = new PushEventMobizenEvent(context, message, channelId);
        } else if (payload == PAYLOAD_RENEWAL) {
            event = new PushEventRenewalEvent(context, message, channelId);
        } else {
            Logger2.warn("unknown push payload : " + payload + " from " + fromType);
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("pref_push_events", Context.MODE_PRIVATE);
        if (sendTimeMs != 0 && sendTimeMs == preferences.getLong(event.getPreferenceKey(), 0)) {
            Logger2.warn("push already handled : " + event.getPreferenceKey() + " " + sendTimeMs);
            return;
        }
        NotificationManagerCompat.from(context).createNotificationChannel(
                new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                        .setName(context.getString(R.string.push_channel)).build());
        if (event.execute() && sendTimeMs != 0) {
            preferences.edit().putLong(event.getPreferenceKey(), sendTimeMs).apply();
        }
    }
}
