package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The premium state a rewarded video unlocks; 3 is the unlocked state.
 */
public class PremiumChecker {

    private final SharedPreferences preferences;

    public PremiumChecker(Context context) {
        preferences = context.getSharedPreferences("pref_premium_checker", Context.MODE_PRIVATE);
    }

    public int getPremiumState() {
        return preferences.getInt("reward_state", 0);
    }

    public void setRewardState(int state) {
        preferences.edit().putInt("reward_state", state).apply();
    }

    /** How many shares (rewarded videos) the watermark share popup has counted; 3 unlocks. */
    public int getShareCount() {
        return preferences.getInt("share_count", 0);
    }

    public void setShareCount(int count) {
        preferences.edit().putInt("share_count", count).apply();
    }

    /** Watermark uses a reward has left; none until one is granted. */
    public int getRemaining() {
        return preferences.getInt("remaining", 0);
    }
}
