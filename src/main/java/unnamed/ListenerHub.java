package unnamed;

import androidx.annotation.NonNull;
/**
 * Class that implements change listener functionality.
 */
public class ListenerHub implements ValueListener {
    /**
     * Created lazily by the first addListener. It is transient, so it is not serialized.
     */
    private transient NotificationQueue listeners;

    public ListenerHub() {
    }

    /**
     * Adds a change listener to listeners registered, notifying it when the held data changes.
     *
     * @param listener A listener implementation to call when the data changes.
     */
    @Override
    public void addListener(@NonNull Observer listener) {
        // Only the lazy creation is synchronized, and the queue itself is used outside the lock.
        synchronized (this) {
            if (listeners == null) {
                listeners = new NotificationQueue();
            }
        }
        listeners.add(listener);
    }

    /**
     * Removes a change listener from the listeners.
     *
     * @param listener The callback to remove.
     */
    @Override
    public void removeListener(@NonNull Observer listener) {
        final NotificationQueue queue;
        synchronized (this) {
            // Read once under the lock and used through the local copy. If no listener was ever
            // added, there is nothing to remove.
            queue = listeners;
            if (queue == null) {
                return;
            }
        }
        queue.remove(listener);
    }

    /**
     * Notifies all listeners registered to the listeners of the field change.
     */
    public void notifyAllListeners() {
        final NotificationQueue queue;
        synchronized (this) {
            // Without any registered listener, notifying does nothing.
            queue = listeners;
            if (queue == null) {
                return;
            }
        }
        // A whole-value change is dispatched with position 0 and no payload.
        queue.dispatch(this, 0, null);
    }

    /**
     * Notifies listeners of a sub value (e.g. list item at position) changed event.
     *
     * @param position The index that changed
     */
    public void notifyPosition(int position) {
        final NotificationQueue queue;
        synchronized (this) {
            queue = listeners;
            if (queue == null) {
                return;
            }
        }
        queue.dispatch(this, position, null);
    }
}
