package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.mobizen.ui.widget.drawing.view.DrawingView;

/**
 * The drawing overlay as its colour menu sees it: the menu bar, its position, the canvas and the
 * colour button.
 */
public interface DrawingWindowView {
    ConstraintLayout getLayoutDrawingMenu();

    /** Where the colour menu opens: the menu bar's position on the screen. */
    Point getPosition();

    DrawingView getDrawingView();

    ImageView getColorMenuButton();

    boolean onTouch(View v, MotionEvent event);

    /** The colour menu was hidden. */
    void handleHide();
}
