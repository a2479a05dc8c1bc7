package unnamed;

import android.content.Context;

import com.raltetix.mobizen.ui.widget.rec.coordinate.AnglePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Points on a circle that fall inside a box, one per degree, in order along the arc.
 */
public class PointCalculator {

    public PointCalculator(Context context) {
    }

    public AnglePoint[] calculatePoints(int centerX, int centerY, int radius, int left, int right, int top, int bottom) {
        AnglePoint[] onCircle = new AnglePoint[360];
        for (int angle = 0; angle < 360; angle++) {
            double rad = Math.toRadians(angle);
            int x = centerX + (int) Math.round(radius * Math.cos(rad));
            int y = centerY + (int) Math.round(radius * Math.sin(rad));
            if (x >= left && x <= right && y >= top && y <= bottom) {
                onCircle[angle] = new AnglePoint(x, y, angle);
            }
        }
        // The arc starts where the circle enters the box, so an arc across 0 degrees stays whole.
        int start = 0;
        for (int angle = 0; angle < 360; angle++) {
            if (onCircle[angle] != null && onCircle[(angle + 359) % 360] == null) {
                start = angle;
                break;
            }
        }
        List<AnglePoint> points = new ArrayList<>();
        for (int i = 0; i < 360; i++) {
            AnglePoint point = onCircle[(start + i) % 360];
            if (point != null) {
                points.add(point);
            }
        }
        return points.toArray(new AnglePoint[0]);
    }
}
