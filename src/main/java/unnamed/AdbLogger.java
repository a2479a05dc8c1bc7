package unnamed;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the device log (logcat) to a file. Not streaming, it writes what the log holds now, once.
 */
public class AdbLogger {

    private String outputPath;

    public AdbLogger(Context context) {
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * The file is made even when logcat can't be run; it then stays empty.
     */
    public void setStreaming(boolean streaming) {
        if (streaming) {
            return;
        }
        try (OutputStream out = new FileOutputStream(outputPath)) {
            Process process = new ProcessBuilder("logcat", "-d").redirectErrorStream(true).start();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            Logger2.warn("adb log : " + e);
        }
    }
}
