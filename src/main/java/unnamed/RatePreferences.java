package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user went to the store to rate the app (RateDialog).
 */
public class RatePreferences {

    private static final String PREFS_NAME = "rate_preferences";
    private static final String KEY_RATED = "rated";

    private final SharedPreferences preferences;

    public RatePreferences(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setRated(boolean rated) {
        preferences.edit().putBoolean(KEY_RATED, rated).apply();
    }

    /** Once rated, the rating is not suggested again. */
    public boolean isAlreadySuggested() {
        return preferences.getBoolean(KEY_RATED, false);
    }
}
