package unnamed;

/**
 * Told when the floating widget's menu opens or closes and when the widget goes away.
 */
public interface WidgetStateListener {
    void onOpened();

    void onClosed();

    void onDestroy();
}
