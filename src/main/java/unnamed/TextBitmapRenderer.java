package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

/**
 * Draws the text watermark's view into a bitmap of the view's size (measured when not yet laid
 * out), so the recording can stamp it.
 */
public class TextBitmapRenderer {

    public Bitmap renderBitmap(Context context, TextView textView) {
        if (textView.getWidth() == 0 || textView.getHeight() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(unspecified, unspecified);
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, textView.getWidth()), Math.max(1, textView.getHeight()), Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
