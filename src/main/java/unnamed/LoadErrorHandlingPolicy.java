/*
 * Declares a policy's retry delay, minimum retry count and blacklist duration, the first and last
 * computed from an IOException and counts.
 */
package unnamed;

import java.io.IOException;

@RestrictScope(RestrictScope.RestrictLevel.LIBRARY_GROUP)
public interface LoadErrorHandlingPolicy
{
    long getRetryDelayMs(int type, long current, IOException exception, int index);

    int getMinimumLoadableRetryCount(int retryCount);

    long getBlacklistDurationMs(int type, long timeout, IOException exception, int count);
}
