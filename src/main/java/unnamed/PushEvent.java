package unnamed;

import android.content.Context;

/**
 * One kind of push message: its JSON message is executed (a notification, settings flags...).
 * PushHandler makes the event of a message's payload type.
 */
public abstract class PushEvent {

    protected final Context context;
    protected final String message;
    protected final String channelId;

    public PushEvent(Context context, String message, String channelId) {
        this.context = context;
        this.message = message;
        this.channelId = channelId;
    }

    /** Does what the message asks; false when it could not be read. */
    public abstract boolean execute();

    /** The preference under which the send time of this kind's last message is kept. */
    public abstract String getPreferenceKey();
}
