package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The floating widget's mini mode, and what the setting pages remember between visits.
 */
public class MiniModeHelper {

    private final SharedPreferences preferences;

    public MiniModeHelper(Context context) {
        preferences = context.getSharedPreferences("pref_setting_helper", Context.MODE_PRIVATE);
    }

    public void applyMiniMode(int mode) {
        AppSettings2.getInstance().setWidgetMode(mode);
    }

    /** The sound mode chosen before the sound was turned off; 0 for none. */
    public int getLastSelectedMode() {
        return preferences.getInt("last_selected_audio_mode", 0);
    }

    public void setLastSelectedMode(int mode) {
        preferences.edit().putInt("last_selected_audio_mode", mode).apply();
    }

    /** Whether the notice on recording internal sound was confirmed once. */
    public boolean isAudioConfirmShown() {
        return preferences.getBoolean("audio_confirm_shown", false);
    }

    public void setAudioConfirmShown(boolean shown) {
        preferences.edit().putBoolean("audio_confirm_shown", shown).apply();
    }

    /** What the sound page offers: 4200 internal sound and Oboe, 4201 Oboe, 4202 internal sound, 4203 neither. */
    public int getAudioMode() {
        return preferences.getInt("audio_mode", 4203);
    }

    public void setAudioMode(int mode) {
        preferences.edit().putInt("audio_mode", mode).apply();
    }

    /** The PiP camera's shape when it was last turned off (kept in AppSettings2). */
    public int getLastPipShape() {
        return AppSettings2.getInstance().getLastPipShape();
    }

    public void setLastPipShape(int shape) {
        AppSettings2.getInstance().setLastPipShape(shape);
    }

    /** The mini mode type (1 to 3) to turn back on; 0 before one was chosen. */
    public int getMiniModeTypeSaved() {
        return preferences.getInt("mini_mode_type", 0);
    }

    public void saveMiniModeType(int type) {
        preferences.edit().putInt("mini_mode_type", type).apply();
    }
}
