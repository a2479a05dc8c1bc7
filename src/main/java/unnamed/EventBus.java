/*
 * Routes events to subscribers registered per exact event class, each running on its own executor.
 * Until drainPendingEvents runs, onResult only queues events. Draining takes the queue under the
 * lock, sets it to null and replays the events in arrival order; from then on onResult dispatches
 * at once. The map and the queue are guarded by this, while delivery runs outside the lock on each
 * subscriber's executor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A simple publish/subscribe bus. Events published before {@link #drainPendingEvents()}
 * is called are queued and delivered then.
 */
public class EventBus implements EventPublisher, Callback2 {

    /**
     * Default executor for the two-argument subscribe.
     */
    private final Executor callbackExecutor;
    
    @LockedBy("this")
    private final Map<Class<?>, ConcurrentHashMap<EventSubscriber<Object>, Executor>> listenersByType =
            new HashMap<>();

    /**
     * Null once drained; that null is what switches onResult from queueing to direct delivery.
     */
    @LockedBy("this")
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    public EventBus(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public <T> void subscribe(Class<T> type, EventSubscriber<? super T> subscriber) {
        subscribe(type, callbackExecutor, subscriber);
    }

    @Override
    public synchronized <T> void subscribe(
            Class<T> type, Executor executor, EventSubscriber<? super T> subscriber) {
        Preconditions2.checkNotNull(type);
        Preconditions2.checkNotNull(subscriber);
        Preconditions2.checkNotNull(executor);
        // The per-type map is created on first subscribe. Subscribing the same subscriber again
        // replaces its executor, so it is not added twice.
        if (!listenersByType.containsKey(type)) {
            listenersByType.put(type, new ConcurrentHashMap<>());
        }
        listenersByType.get(type).put((EventSubscriber<Object>) subscriber, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(
            Class<T> type, EventSubscriber<? super T> subscriber) {
        Preconditions2.checkNotNull(type);
        Preconditions2.checkNotNull(subscriber);
        if (!listenersByType.containsKey(type)) {
            return;
        }
        ConcurrentHashMap<EventSubscriber<Object>, Executor> subscribers = listenersByType.get(type);
        subscribers.remove(subscriber);
        // A type left with no subscribers is removed from the map entirely.
        if (subscribers.isEmpty()) {
            listenersByType.remove(type);
        }
    }

    @Override
    public void onResult(Event<?> event) {
        Preconditions2.checkNotNull(event);
        // The check and the add share the lock with drainPendingEvents, so an event is either in
        // the queue drain takes or is delivered directly, never lost in between.
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        // Matches event.getType() exactly, so a subscriber to a supertype does not receive the
        // event. The entry set is a live ConcurrentHashMap view, so iterating it outside the lock
        // tolerates concurrent subscribe and unsubscribe.
        for (Map.Entry<EventSubscriber<Object>, Executor> entry : findSubscribers(event)) {
            entry.getValue().execute(() -> notifySubscriber(entry, event));
        }
    }

    @SuppressWarnings("unchecked")
    public void drainPendingEvents() {
        Queue<Event<?>> events;
        synchronized (this) {
            events = pendingEvents;
            if (events != null) {
                // Nulling before replay makes the onResult calls below deliver directly instead of
                // queueing again.
                pendingEvents = null;
            }
        }
        if (events != null) {
            for (Event<?> event : events) {
                onResult(event);
            }
        }
    }

    private synchronized Set<Map.Entry<EventSubscriber<Object>, Executor>> findSubscribers(
            Event<?> event) {
        ConcurrentHashMap<EventSubscriber<Object>, Executor> subscribers =
                listenersByType.get(event.getType());
        return subscribers == null
                ? Collections.emptySet()
                : subscribers.entrySet();
    }

    /**
     * Raw casts; the event type was only checked against the subscriber at subscribe time.
     */
    public static void notifySubscriber(Map.Entry entry, Event event){
        ((EventSubscriber) entry.getKey()).handle(event);
    }
}
