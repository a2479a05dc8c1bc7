/*
 * Static file helpers. copyFile overwrites the target through NIO Files.copy, and copy logs an
 * IOException and returns false. The log writers write a string as UTF-8, either replacing the
 * file or, when append is set, adding to its end.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Log file helpers of the crash reports.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void copyFile(String source, String target) throws IOException {
        Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Like copyFile, but false when the copy fails. */
    public static boolean copy(String source, String target) {
        try {
            copyFile(source, target);
            return true;
        } catch (IOException e) {
            Logger2.exception(e);
            return false;
        }
    }

    public static void writeLogs(String logs, String path) throws IOException {
        appendLogs(logs, path, false);
    }

    public static void appendLogs(String logs, String path, boolean append) throws IOException {
        // try-with-resources closes the writer, and the stream with it, even when write throws.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8)) {
            writer.write(logs);
        }
    }
}
