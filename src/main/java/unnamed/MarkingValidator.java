/*
 * validate draws a test image at the listener's width and height and compresses it to markingFile.
 * It then decodes only the header of the written bytes to confirm that the dimensions
 * round-tripped. Any failure on the way is logged and returns false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Writes the marking image as a JPEG file and checks that it reads back at its size.
 */
public class MarkingValidator {

    private final RecordListener listener;
    private final String markingFile;

    public MarkingValidator(RecordListener listener, String markingFile) {
        this.listener = listener;
        this.markingFile = markingFile;
    }

    public boolean validate() {
        // createBitmap throws for a zero or negative width or height, and nothing here catches
        // that.
        Bitmap marking = Bitmap.createBitmap(listener.width, listener.height, Bitmap.Config.ARGB_8888);
        // a white frame with a black cross
        Canvas canvas = new Canvas(marking);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // A tenth of the width, but at least 1: width 720 gives a 72-pixel stroke, width 5 gives
        // 1.
        paint.setStrokeWidth(Math.max(1, listener.width / 10));
        canvas.drawLine(0, 0, listener.width, listener.height, paint);
        canvas.drawLine(listener.width, 0, 0, listener.height, paint);
        try (OutputStream out = new FileOutputStream(markingFile)) {
            if (!marking.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            Logger2.exception(e);
            return false;
        } finally {
            // The bitmap is recycled on every exit from the write step, including the early
            // returns.
            marking.recycle();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated. If the bytes don't decode,
        // the sizes won't match and the result is false.
        options.inJustDecodeBounds = true;
        try {
            byte[] data = Files.readAllBytes(new File(markingFile).toPath());
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            Logger2.exception(e);
            return false;
        }
        return options.outWidth == listener.width && options.outHeight == listener.height;
    }
}
