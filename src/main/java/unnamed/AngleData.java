package unnamed;

import com.raltetix.mobizen.ui.widget.rec.coordinate.AnglePoint;

/**
 * Where the record menu opens around its button: the side or corner of the screen the button is
 * at (type: 1 left, 2 right, 5 top-left, 6 top-right, 9 bottom-left, 10 bottom-right), the
 * button's centre (anchor), the arc's points on the screen and the box they fill.
 */
public class AngleData {
    public int type;
    public int anchorX;
    public int anchorY;
    public int left;
    public int top;
    public int right;
    public int bottom;
    private final AnglePoint[] points;

    public AngleData(int type, int anchorX, int anchorY, AnglePoint[] points) {
        this.type = type;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.points = points;
        left = right = anchorX;
        top = bottom = anchorY;
        for (AnglePoint point : points) {
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
        }
    }

    public int angle() {
        return type;
    }

    public AnglePoint[] anglePoints() {
        return points;
    }
}
