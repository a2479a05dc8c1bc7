/*
 * Abstract tracker that lets callers subscribe and unsubscribe by id. getInstance always returns
 * the shared NoOpTracker, whose methods ignore their arguments, so callbacks never receive results
 * through it.
 */
package unnamed;

import java.util.Collection;

@TypeMarkerAnnotation
public abstract class Tracker
{
    private static final Tracker NO_OP = new NoOpTracker();

    public static Tracker getInstance()
    {
        return NO_OP;
    }

    /**
     * @param trackerId identifier to subscribe to
     * @param callback callback for delivery of results
     */
    public abstract void subscribe(
            String trackerId,
            ResultCallback callback
    );

    public abstract void unsubscribe(
            String trackerId
    );

    /**
     * Receives the collection of result items for a subscription.
     */
    public abstract static class ResultCallback
    {
        public abstract void onResults(
                Collection<ResultItem> results
        );
    }

    /**
     * The constructor is private, and NO_OP is the only instance created in this class.
     */
    public static final class NoOpTracker
            extends Tracker
    {
        private NoOpTracker()
        {
        }

        @Override
        public void subscribe(
                String trackerId,
                Tracker.ResultCallback callback
        )
        {
        }

        @Override
        public void unsubscribe(
                String trackerId
        )
        {
        }
    }
}
