/*
 * Fluent builder whose runners execute work under the request that getRequest returns. runRunnable
 * and runCallable wrap the task through Schedulers with the flag true and run it right away on the
 * calling thread, and asPublisher opens a ManagedResource for that same request. Subclasses supply
 * the setters and getRequest.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class ScheduleBuilder {

    public abstract ScheduleBuilder setRequests(
        List<Request2> inputNames);

    public abstract ScheduleBuilder setEnabled(boolean enabled);

    public abstract ScheduleBuilder setPolicy(RetryPolicy policy);

    /**
     * Default is a no-op that returns this, so subclasses override it only when they use a request
     * builder.
     */
    public ScheduleBuilder setRequestBuilder(@Nullable Request2.RequestBuilder requestBuilder) {
        return this;
    }

    public final void runRunnable(Runnable runnable) {
        Schedulers.wrapRunnable(getRequest(), true, runnable).run();
    }

    /**
     * Any exception the callable throws propagates to the caller.
     */
    public final <V> V runCallable(Callable<V> callable) throws Exception {
        return Schedulers.wrapCallable(getRequest(), true, callable).call();
    }

    public abstract Request2 getRequest();

    @ExperimentalApi
    public final ManagedResource asPublisher() {
        return Schedulers.open(getRequest(), true);
    }

    /**
     * Implementation that ignores all settings and always uses the default request.
     */
    public static final class NamedRequestBuilder extends ScheduleBuilder {
        /**
         * The name is only checked for null and is not stored.
         */
        private NamedRequestBuilder(String name) {
            Preconditions3.checkNotNull(name, "name");
        }

        /**
         * Both factories ignore their second argument, and every setter below returns this
         * unchanged.
         */
        public static NamedRequestBuilder ofRequest(String name, @Nullable Request2 request) {
            return new NamedRequestBuilder(name);
        }

        public static NamedRequestBuilder ofTrigger(String name, @Nullable SpanContext trigger) {
            return new NamedRequestBuilder(name);
        }

        @Override
        public Request2 getRequest() {
            return Defaults.DEFAULT_REQUEST;
        }

        @Override
        public ScheduleBuilder setRequests(List<Request2> inputNames) {
            return this;
        }

        @Override
        public ScheduleBuilder setEnabled(boolean enabled) {
            return this;
        }

        @Override
        public ScheduleBuilder setPolicy(@Nullable RetryPolicy policy) {
            return this;
        }

        @Override
        public ScheduleBuilder setRequestBuilder(@Nullable Request2.RequestBuilder requestBuilder) {
            return this;
        }
    }
}
