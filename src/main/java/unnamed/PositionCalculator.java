package unnamed;

import android.graphics.Point;

/**
 * Keeps an overlay of a given size on the screen, e.g. after the screen turned.
 */
public class PositionCalculator {

    public static final PositionCalculator INSTANCE = new PositionCalculator();

    /** The position moved the least so that the whole view fits on the screen. */
    public Point adjustPosition(Point size, Point position, Point screen) {
        int x = Math.max(0, Math.min(position.x, screen.x - size.x));
        int y = Math.max(0, Math.min(position.y, screen.y - size.y));
        return new Point(x, y);
    }
}
