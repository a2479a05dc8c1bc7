package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user asked not to see the notice about recording to the SD card again.
 */
public class ExternalDialogPreferences {

    /** Names the notice the "don't show again" answer is for. */
    public final String noSeeNeverKey = "external_storage_notice";

    private final SharedPreferences preferences;

    public ExternalDialogPreferences(Context context) {
        preferences = context.getSharedPreferences("pref_external_dialog", Context.MODE_PRIVATE);
    }

    public boolean isNoSeeNever() {
        return preferences.getBoolean(noSeeNeverKey, false);
    }

    public void setNoSeeNever(boolean noSeeNever) {
        preferences.edit().putBoolean(noSeeNeverKey, noSeeNever).apply();
    }
}
