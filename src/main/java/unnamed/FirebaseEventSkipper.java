/*
 * Implements AnalyticsLogger as a no-op that drops every event and bundle and only writes a debug
 * log line.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.os.Bundle;

public class FirebaseEventSkipper implements AnalyticsLogger {

    @Override
    public void logEvent(@NonNull String event, @Nullable Bundle data) {
        Logger3.getInstance().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
