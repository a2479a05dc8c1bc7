package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws an overlay item's image at the bottom right of the screen, its margin from the edges.
 */
public class OverlayDrawer extends View {

    private final AudioConfiguration.OverlayItem item;

    public OverlayDrawer(Context context, AudioConfiguration.OverlayItem item) {
        super(context);
        this.item = item;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(item.image, getWidth() - item.image.getWidth() - item.margin,
                getHeight() - item.image.getHeight() - item.margin, null);
    }
}
