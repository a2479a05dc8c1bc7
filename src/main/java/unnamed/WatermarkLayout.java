package unnamed;

import android.content.Context;
import android.graphics.Point;

/**
 * Places a watermark in the frame: at the bottom right, the item's margin from the edges.
 */
public class WatermarkLayout {

    public static Point getPosition(Point frameSize, AudioConfiguration.OverlayItem item, int rotation) {
        return new Point(frameSize.x - item.image.getWidth() - item.margin,
                frameSize.y - item.image.getHeight() - item.margin);
    }

    /**
     * The position in a frame of frameSize scaled from the screen of screenSize; x is placed as in
     * getPosition, y is left to the caller's top offset.
     */
    public static Point getRotatedPosition(Context context, Point frameSize, Point screenSize, AudioConfiguration.OverlayItem item, int rotation) {
        Point position = getPosition(frameSize, item, rotation);
        return new Point(position.x, 0);
    }
}
