/*
 * Contract for a time source that reports time changes to listeners on a given Handler and exposes
 * optional session info and a position.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.os.Handler;

@RestrictScope(RestrictScope.RestrictLevel.LIBRARY_GROUP)
public interface TimeSource {

    interface TimeListener {
        void onTimeChanged(int timezoneOffsetMinutes, long referenceTimestampMs, long timestampMs);
    }

    void addListener(Handler handler, TimeListener listener);

    void removeListener(TimeListener listener);

    @Nullable
    SessionInfo getSessionInfo();

    long getPosition();
}
