package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltetix.mobizen.ui.push.event.PushEventBroadcastReceiver;

/**
 * The click of a push notification: a broadcast to PushEventBroadcastReceiver carrying the action
 * and its extras, which routes it to the action's target.
 */
public class PushActionRouter {

    private static final PushActionRouter instance = new PushActionRouter();

    public static PushActionRouter getInstance() {
        return instance;
    }

    /** Null for a message without an action: its notification opens nothing. */
    public PendingIntent createPendingIntent(Context context, String action, Bundle extras) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Bundle bundle = new Bundle(extras);
        bundle.putString(PushIntentHelper.KEY_PUSH_ACTION, action);
        Intent intent = new Intent(context, PushEventBroadcastReceiver.class)
                .setAction(PushEventBroadcastReceiver.ACTION_PUSH_EVENT)
                .putExtra(PushIntentHelper.KEY_PUSH_BUNDLE, bundle);
        // each notification keeps its own extras
        return PendingIntent.getBroadcast(context, new IdGenerator().nextId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
