package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.raltetix.mobizen.ui.widget.rec.controller.RecordApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The watermark's image files in the app's private folder: the picked source image under its
 * name, and the rendered text and image as "name_orientation.png".
 */
public final class WatermarkFileUtil {

    public static final String directoryPath = RecordApplication.getInstance().getFilesDir() + File.separator + "watermark";

    private WatermarkFileUtil() {
    }

    /** Removes every watermark file. */
    public static void clearCache() {
        File[] files = new File(directoryPath).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The rendered watermark for that orientation (Configuration.ORIENTATION_*). */
    public static void saveImage(Context context, Bitmap bitmap, String name, int orientation) {
        save(bitmap, new File(directoryPath, name + "_" + orientation + ".png"));
    }

    public static void saveSourceImage(Bitmap bitmap, String name) {
        save(bitmap, new File(directoryPath, name));
    }

    private static void save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger2.error(e);
        }
    }
}
