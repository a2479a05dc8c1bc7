/*
 * Groups int constants for a control's state, with UNSET as -1; SOURCE retention keeps the
 * annotation out of compiled classes.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ControlState {
    public static final int ANIMATING = 2;
    public static final int HIDDEN = 0;
    public static final int SHOWN = 1;
    public static final int UNSET = -1;
}
