package unnamed;

import android.content.Context;

/**
 * Makes the user modes (BaseRecordMode) over the record settings they switch.
 */
public final class UserModeManager {

    private UserModeManager() {
    }

    /** The mode of that class over those settings, made through its (Context, AppSettings2) constructor. */
    public static <T extends BaseRecordMode> T load(Context context, AppSettings2 settings, Class<T> type) {
        try {
            return type.getConstructor(Context.class, AppSettings2.class).newInstance(context, settings);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no (Context, AppSettings2) constructor: " + type.getName(), e);
        }
    }
}
