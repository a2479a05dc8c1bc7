package unnamed;

/**
 * The floating record widget as its clients drive it (WidgetService's binder).
 */
public interface CoachmarkListener {
    void close();

    void release();

    boolean isMenuShowing();

    /** Puts the widget on the screen; flag 0 is the default launch. */
    void launch(int flag);

    void open();

    void closeMenu(boolean animation);

    void closeAndShowHole();

    void show();

    void removeStateListener(WidgetStateListener widgetStateListener);

    boolean isStarted();

    boolean isMenuVisible();

    void launchDefault();

    void hideButtons();

    void addStateListener(WidgetStateListener widgetStateListener);

    void hideMenu();
}
