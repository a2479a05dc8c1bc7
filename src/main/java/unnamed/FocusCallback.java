package unnamed;

/**
 * Told by FocusChangeReceiver of a focus change: its first extra, and whether its second one
 * holds the (hidden) text searched for.
 */
public interface FocusCallback {

    void onFocusChanged(String focused, boolean matches);
}
