package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DisplayUtil {

    /** The real size of the default display. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** The screen scaled so its width is the given one, height kept even. */
    public static Point getScaledSize(Context context, int width) {
        Point screen = getScreenSize(context);
        int height = (int) ((long) screen.y * width / screen.x) & ~1;
        return new Point(width, height);
    }

    /** Pixels in dp on this screen. */
    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** The navigation bar's height in pixels; 0 where the system has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The screen's orientation, Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** The height of the status bar, 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
