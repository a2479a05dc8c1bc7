package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.raltetix.android.media.detector.display.DisplayResolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the real size and rotation of the default display. As a list it gives the resolutions
 * set ({short side, long side} each, the display's own size when none) in the display's
 * orientation, keeping those whose long side in 16-pixel blocks lies within the min and max size.
 */
public class DisplayInfoProvider implements Iterable<DisplayResolution> {

    private final Context context;
    private int minSize = 0;
    private int maxSize = Integer.MAX_VALUE;
    private List<int[]> resolutions = null;

    public DisplayInfoProvider(Context context) {
        this.context = context;
    }

    public DisplayResolution getDisplayResolution() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return new DisplayResolution(size.x, size.y, display.getRotation());
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setResolutions(List<int[]> resolutions) {
        this.resolutions = resolutions;
    }

    @Override
    public Iterator<DisplayResolution> iterator() {
        DisplayResolution display = getDisplayResolution();
        boolean portrait = display.getWidth() < display.getHeight();
        List<DisplayResolution> list = new ArrayList<>();
        if (resolutions == null) {
            list.add(display);
            return list.iterator();
        }
        for (int[] size : resolutions) {
            int shortSide = Math.min(size[0], size[1]);
            int longSide = Math.max(size[0], size[1]);
            int blocks = (longSide + 15) / 16;
            if (blocks < minSize || blocks > maxSize) {
                continue;
            }
            list.add(portrait ? new DisplayResolution(shortSide, longSide, display.getRotation())
                    : new DisplayResolution(longSide, shortSide, display.getRotation()));
        }
        return list.iterator();
    }
}
