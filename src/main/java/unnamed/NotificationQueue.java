/*
 * Specializes OperationQueue for ValueListener observers. Its single shared static action turns
 * each dispatched item into a call to onItemChanged with the notifying target and the position.
 * The payload type is Void, so dispatchChanged always passes null.
 */
package unnamed;

import androidx.annotation.NonNull;
public class NotificationQueue
        extends OperationQueue<ValueListener.Observer, ValueListener, Void> {
    private static final Action<ValueListener.Observer, ValueListener, Void> NOTIFY_ACTION =
            new Action<ValueListener.Observer, ValueListener, Void>() {
                @Override
                public void apply(ValueListener.Observer op, ValueListener target, int position, Void payload) {
                    op.onItemChanged(target, position);
                }
            };

    public NotificationQueue() {
        super(NOTIFY_ACTION);
    }

    public void dispatchChanged(@NonNull ValueListener notifier, int position) {
        dispatch(notifier, position, null);
    }
}
