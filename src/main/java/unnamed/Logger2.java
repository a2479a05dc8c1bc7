package unnamed;

import android.util.Log;

/**
 * The app's log. Callers use several names for each level; all of them write to logcat under one
 * tag. A message with arguments is a String.format pattern; a Throwable is logged with its stack.
 */
public final class Logger2 {

    private static final String TAG = "mvagent";

    private Logger2() {
    }

    private static void print(int priority, Object message, Object... args) {
        String text;
        if (message instanceof Throwable) {
            text = Log.getStackTraceString((Throwable) message);
        } else if (args.length > 0) {
            text = String.format(String.valueOf(message), args);
        } else {
            text = String.valueOf(message);
        }
        Log.println(priority, TAG, text);
    }

    public static void v(Object message, Object... args) {
        print(Log.VERBOSE, message, args);
    }

    public static void verbose(Object message, Object... args) {
        print(Log.VERBOSE, message, args);
    }

    public static void y(Object message, Object... args) {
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

    public static void infoFormat(String format, Object... args) {
        print(Log.INFO, format, args);
    }

    public static void warn(Object message, Object... args) {
        print(Log.WARN, message, args);
    }

    public static void warning(Object message, Object... args) {
        print(Log.WARN, message, args);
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

    public static void log(Object message) {
        print(Log.DEBUG, message);
    }

    public static void logMessage(Object message) {
        print(Log.INFO, message);
    }

    public static void logException(Throwable throwable) {
        print(Log.ERROR, throwable);
    }

    public static void exception(Throwable throwable) {
        print(Log.ERROR, throwable);
    }
}
