/*
 * Carries a toggle's checked state, false at first, and an optional change listener.
 */
package unnamed;

public class ToggleSetting implements CardHolder.ContentAction {
    public interface OnToggleListener {
        void onToggle(ToggleSetting toggle, boolean currentState);
    }

    public boolean checked = false;
    public OnToggleListener listener = null;
}
