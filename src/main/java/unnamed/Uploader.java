/*
 * Sends a batch of stored events for a request to the backend it names, then records the outcome
 * in the event store. uploadAsync runs on the executor: it cleans up the store first, then
 * reschedules if no network is connected or calls upload otherwise. upload loads a batch and sends
 * it. After that, one critical section handles the result: on a transient error it records failure
 * and reschedules with attempt plus one. On any other status it records success, stores the next
 * allowed call time on OK, and reschedules at attempt 1 if events remain. Every store and
 * scheduler step inside upload goes through the guard's critical sections.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

public class Uploader {

    private static final String TAG = "Uploader";

    private final Context context;
    private final ResourceLookup backendRegistry;
    private final EventStore eventStore;
    private final ItemCallback scheduler;
    private final Executor executor;
    private final AsyncTasks guard;
    private final Clock clock;

    @Inject
    public Uploader(
            Context context,
            ResourceLookup backendRegistry,
            EventStore eventStore,
            ItemCallback scheduler,
            Executor executor,
            AsyncTasks guard,
            @ClockQualifier Clock clock) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
    }

    /**
     * Returns true only when an active network exists and is connected; a null active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void upload(ContentRequest request, int attempt) {
        BackendService backend = backendRegistry.get(request.getBackendName());
        Iterable<StoredEvent> events = guard.runCriticalSection(() -> eventStore.loadBatch(request));
        // With an empty batch the method returns before the backend is contacted, so nothing is
        // recorded or rescheduled.
        if (!events.iterator().hasNext()) {
            return;
        }
        BackendResponse response;

        // With no registered backend the batch gets a fatal status, so it takes the non-transient
        // branch below and is recorded as success instead of being retried.
        if (backend == null) {
            Logger.debug(TAG, "Unknown backend for %s, deleting event batch for it...", request);
            response = BackendResponse.fatalError();
        } else {
            List<ContentParams> eventList = new ArrayList<>();
            for (StoredEvent element : events) {
                eventList.add(element.getEvent());
            }
            response = backend.send(
                    BatchBuilder.builder().setEvents(eventList).setExtras(request.getExtras()).build());
        }

        guard.runCriticalSection(() -> {
            if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
                eventStore.recordFailure(events);
                scheduler.schedule(request, attempt + 1);
            } else {
                eventStore.recordSuccess(events);
                if (response.getStatus() == BackendResponse.Status.OK) {
                    // Example: a clock time of 1000 and a wait of 500 store 1500 as the next call
                    // time.
                    eventStore.recordNextCallTime(
                            request, clock.getTime() + response.getNextRequestWaitMillis());
                }
                if (eventStore.hasPendingEventsFor(request)) {
                    // Remaining events start a new schedule at attempt 1 rather than continuing
                    // the current count.
                    scheduler.schedule(request, 1);
                }
            }
            return null;
        });
    }

    public void uploadAsync(ContentRequest request, int attempt, Runnable callback) {
        executor.execute(() -> {
            try {
                guard.runCriticalSection(eventStore::cleanUp);
                if (!isNetworkAvailable()) {
                    guard.runCriticalSection(() -> {
                        scheduler.schedule(request, attempt + 1);
                        return null;
                    });
                } else {
                    upload(request, attempt);
                }
            } catch (SynchronizationException e) {
                // If the guard fails to synchronize, the retry is scheduled directly, outside any
                // critical section.
                scheduler.schedule(request, attempt + 1);
            } finally {
                // The callback runs after every path, including exceptions.
                callback.run();
            }
        });
    }
}
