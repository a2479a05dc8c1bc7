package unnamed;

/**
 * The record service's floating widget, as screens see it through RecordApi.
 */
public interface WidgetController {
    /** True while the widget is on (shown or only hidden for a moment). */
    boolean isActive();

    void hide();

    void show();
}
