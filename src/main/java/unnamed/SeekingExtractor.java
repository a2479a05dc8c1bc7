/*
 * Declares an extractor with a seek map, input reading and seeking.
 */
package unnamed;

import java.io.IOException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface SeekingExtractor {
    SeekMap getSeekMap();

    long readAt(ExtractorInput extractorInput) throws IOException, InterruptedException;

    void seekTo(long j);
}
