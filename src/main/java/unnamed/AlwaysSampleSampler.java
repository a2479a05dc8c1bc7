/*
 * Answers yes for every span: shouldSample ignores all of its arguments, and the description is
 * the fixed class name.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.List;

/**
 * A {@link Sampler} which samples every span.
 */
@Immutable
public final class AlwaysSampleSampler extends Sampler {

    @Override
    public boolean shouldSample(
            @Nullable SpanContext parentContext,
            @Nullable Boolean hasRemoteParent,
            TraceId traceId,
            SpanId spanId,
            String name,
            List<Link> links) {
        return true;
    }

    @Override
    public String getDescription() {
        // The description is the same text as toString, so both stay in step when the name
        // changes.
        return toString();
    }

    @Override
    public String toString() {
        return "AlwaysSampleSampler";
    }
}
