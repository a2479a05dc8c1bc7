package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.raltetix.android.media.detector.display.DisplayResolution;

/**
 * Reads the real size and rotation of the default display.
 */
public class DisplayInfoProvider {

    private final Context context;

    public DisplayInfoProvider(Context context) {
        this.context = context;
    }

    public DisplayResolution getDisplayResolution() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return new DisplayResolution(size.x, size.y, display.getRotation());
    }
}
