package unnamed;

import android.content.Context;
import android.graphics.Point;

/**
 * Lays the record menu's arc around its button, opening away from the screen edge it is at.
 */
public class AngleHelper {

    private final PointCalculator calculator;

    public AngleHelper(Context context) {
        calculator = new PointCalculator(context);
    }

    public AngleData calculateAngleData(BaseWidget button, int buttonSize, int menuCount, Point screen) {
        int anchorX = button.getLayoutParams().x + buttonSize / 2;
        int anchorY = button.getLayoutParams().y + buttonSize / 2;
        // Room for the buttons side by side along the arc, at least two button sizes out.
        int radius = Math.max(buttonSize * 2, buttonSize * (menuCount + 1) / 2);
        boolean leftSide = anchorX < screen.x / 2;
        int type;
        int left = leftSide ? anchorX : anchorX - radius;
        int right = leftSide ? anchorX + radius : anchorX;
        int top = anchorY - radius;
        int bottom = anchorY + radius;
        if (anchorY < radius) {
            type = leftSide ? 5 : 6;
            top = anchorY;
        } else if (anchorY > screen.y - radius) {
            type = leftSide ? 9 : 10;
            bottom = anchorY;
        } else {
            type = leftSide ? 1 : 2;
        }
        return new AngleData(type, anchorX, anchorY, calculator.calculatePoints(anchorX, anchorY, radius, left, right, top, bottom));
    }
}
