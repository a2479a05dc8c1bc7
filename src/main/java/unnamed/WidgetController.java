package unnamed;

/**
 * The record service's floating widget, as screens see it through RecordApi.
 */
public interface WidgetController {
    /** True while the widget is on (shown or only hidden for a moment). */
    boolean isActive();

    void hide();

    void show();

    /** True while the record menu is open. */
    boolean isOpened();

    /** Opens the record menu. */
    void open();

    /** Closes the record menu. */
    void close();
}
