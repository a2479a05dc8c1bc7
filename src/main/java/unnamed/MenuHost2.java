package unnamed;

/**
 * A window the record service shows over other apps (e.g. the PiP camera), shown in one of its
 * kinds (for the camera: 1 square, 2 circle).
 */
public interface MenuHost2 {
    boolean isShowing();

    void show(int type);

    void hide();
}
