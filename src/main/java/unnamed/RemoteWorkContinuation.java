/*
 * Wraps a WorkContinuation together with the client used to enqueue it. then and combine build new
 * wrappers around the continuations they derive, and enqueue hands the wrapped continuation to the
 * client.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;

import androidx.work.multiprocess.RemoteWorkManagerClient;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RemoteWorkContinuationBase} that implements chaining of one or more units
 * of work.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RemoteWorkContinuation extends RemoteWorkContinuationBase {

    private final RemoteWorkManagerClient client;
    private final WorkContinuation continuation;

    public RemoteWorkContinuation(
            @NonNull RemoteWorkManagerClient client,
            @NonNull WorkContinuation continuation) {
        this.client = client;
        this.continuation = continuation;
    }

    @NonNull
    @Override
    public ListenableFuture<Void> enqueue() {
        return client.i(continuation);
    }

    @SuppressLint("EnqueueWork")
    @NonNull
    @Override
    public RemoteWorkContinuationBase then(@NonNull List<OneTimeWorkRequest> work) {
        // Returns a new wrapper and leaves this one unchanged.
        return new RemoteWorkContinuation(client, continuation.then(work));
    }

    @SuppressLint("EnqueueWork")
    @NonNull
    @Override
    public RemoteWorkContinuationBase combine(@NonNull List<RemoteWorkContinuationBase> continuations) {
        // Every element must be a RemoteWorkContinuation, because each one is cast to reach its
        // inner continuation; any other subtype throws ClassCastException.
        int size = continuations.size();
        List<WorkContinuation> list = new ArrayList<>(size);
        for (RemoteWorkContinuationBase z : continuations) {
            list.add(((RemoteWorkContinuation) z).continuation);
        }
        // Combines the inner continuations and wraps the result with this wrapper's client.
        WorkContinuation combined = WorkContinuation.combine(list);
        return new RemoteWorkContinuation(client, combined);
    }
}
