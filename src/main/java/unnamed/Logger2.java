/*
 * Every logging alias ends up in print. print renders the message, sends it to logcat and appends
 * the same text to a bounded in-memory queue that is locked on itself. getLogs joins that queue
 * into one string, and getLogFilePath writes that string to a file. Neither of them clears the
 * queue, so repeated calls return overlapping text.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * The app's log. Callers use several names for each level; all of them write to logcat under one
 * tag. A message with arguments is a String.format pattern; a Throwable is logged with its stack.
 */
public final class Logger2 {

    private static final String TAG = "mvagent";
    /**
     * Cap on the queue's line count, not its byte size: when the 501st message arrives, the oldest
     * one is dropped.
     */
    private static final int MAX_LINES = 500;
    // the latest lines, for crash reports
    private static final ArrayDeque<String> lines = new ArrayDeque<>();

    private Logger2() {
    }

    /**
     * A Throwable takes precedence even when args are given, and those args are then ignored.
     * Otherwise a non-empty args array makes message a format pattern.
     */
    private static void print(int priority, Object message, Object... args) {
        String text;
        if (message instanceof Throwable) {
            text = Log.getStackTraceString((Throwable) message);
        } else if (args.length > 0) {
            // String.valueOf turns a null pattern into "null". A pattern whose placeholders don't
            // fit the args throws IllegalFormatException to the caller, and nothing is logged.
            text = String.format(String.valueOf(message), args);
        } else {
            // Without args the text is taken literally, so a '%' is never read as a placeholder:
            // logMessage("100%") logs 100%.
            text = String.valueOf(message);
        }
        Log.println(priority, TAG, text);
        // Holding the queue's lock across add and trim keeps concurrent callers from interleaving,
        // and lets getLogs read a consistent snapshot.
        synchronized (lines) {
            lines.addLast(text);
            // Exactly one line is added per call, so one removal is enough to keep the size at
            // MAX_LINES.
            if (lines.size() > MAX_LINES) {
                lines.removeFirst();
            }
        }
    }

    /**
     * The latest lines, oldest first, one a line.
     */
    public static String getLogs() {
        StringBuilder sb = new StringBuilder();
        synchronized (lines) {
            for (String line : lines) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * The latest lines written to a file in the temporary folder; its path.
     */
    public static String getLogFilePath() {
        // The name is fixed, so each call overwrites the previous dump with the queue's current
        // contents.
        File file = new File(System.getProperty("java.io.tmpdir"), TAG + ".log");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(getLogs());
        } catch (IOException e) {
            // This failure goes only to logcat, not into the queue. The path is still returned, so
            // the file may be missing or only partly written.
            Log.e(TAG, "log file : " + e);
        }
        return file.getPath();
    }

    public static void v(Object message, Object... args) {
        print(Log.VERBOSE, message, args);
    }

    public static void verbose(Object message, Object... args) {
        print(Log.VERBOSE, message, args);
    }

    public static void d(Object message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void debug(Object message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public static void debugFormat(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void info(Object message, Object... args) {
        print(Log.INFO, message, args);
    }

    public static void i(Object message, Object... args) {
        print(Log.INFO, message, args);
    }

    public static void infoFormat(String format, Object... args) {
        print(Log.INFO, format, args);
    }

    public static void warn(Object message, Object... args) {
        print(Log.WARN, message, args);
    }

    public static void warning(Object message, Object... args) {
        print(Log.WARN, message, args);
    }

    /**
     * Single-argument variants pass an empty args array, so the message is never treated as a
     * format pattern.
     */
    public static void logDebug(Object message) {
        print(Log.DEBUG, message);
    }

    public static void logWarning(Object message) {
        print(Log.WARN, message);
    }

    public static void e(Object message, Object... args) {
        print(Log.ERROR, message, args);
    }

    public static void error(Object message, Object... args) {
        print(Log.ERROR, message, args);
    }

    public static void errorFormat(String format, Object... args) {
        print(Log.ERROR, format, args);
    }

    public static void errorf(String format, Object... args) {
        print(Log.ERROR, format, args);
    }

    public static void debugf(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    /**
     * The int is boxed into a one-element args array, so formatting always applies: infoInt("count
     * %d", 3) logs count 3.
     */
    public static void infoInt(String format, int value) {
        print(Log.INFO, format, value);
    }

    public static void warnInt(String format, int value) {
        print(Log.WARN, format, value);
    }

    public static void warnFormat(String format, Object... args) {
        print(Log.WARN, format, args);
    }

    public static void logError(Object message) {
        print(Log.ERROR, message);
    }

    public static void log(Object message) {
        print(Log.DEBUG, message);
    }

    public static void logMessage(Object message) {
        print(Log.INFO, message);
    }

    public static void logEvent(Object message) {
        print(Log.INFO, message);
    }

    /**
     * These three log the full stack trace at ERROR, and that trace text is also what gets queued.
     */
    public static void logException(Throwable throwable) {
        print(Log.ERROR, throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        print(Log.ERROR, throwable);
    }

    public static void exception(Throwable throwable) {
        print(Log.ERROR, throwable);
    }
}
