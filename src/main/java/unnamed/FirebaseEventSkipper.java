package unnamed;

import android.os.Bundle;

public class FirebaseEventSkipper implements AnalyticsLogger {

    @Override
    public void logEvent(@NonNull2 String event, @Nullable4 Bundle data) {
        Logger3.getInstance().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
