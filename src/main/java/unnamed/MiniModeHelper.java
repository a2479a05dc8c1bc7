package unnamed;

import android.content.Context;

/**
 * The floating widget's mini mode.
 */
public class MiniModeHelper {

    public MiniModeHelper(Context context) {
    }

    public void applyMiniMode(int mode) {
        AppSettings2.getInstance().setRecordingWidgetMode(mode);
    }
}
