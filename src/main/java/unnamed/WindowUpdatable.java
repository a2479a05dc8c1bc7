package unnamed;

import android.graphics.Point;

/**
 * Host of the overlay windows: tells them the display they move on.
 */
public interface WindowUpdatable {
    Point getDisplayResolution();
}
