/*
 * Writes to android.util.Log under one fixed tag, and DEFAULT shares the TAG instance. Each level
 * method checks isLoggable before writing. println can skip that check with force.
 */
package unnamed;

import android.util.Log;

public class Logger3 {

    public static final String TAG       = "FirebaseCrashlytics";

    public static final Logger3 DEFAULT = new Logger3(TAG);
    private final String tag;
    /**
     * Starts at Log.INFO and is changed nowhere in this class.
     */
    private int level;

    public Logger3(String tag) {
        this.tag = tag;
        this.level = Log.INFO;
    }

    private boolean isLoggable(int level) {
        // A message passes if its level is at or above the configured one, or if the platform
        // enables the tag for that level. For example, with INFO set, WARN (5) always passes,
        // while DEBUG (3) passes only when Log.isLoggable(tag, DEBUG) is true.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    public static Logger3 getInstance() {
        return DEFAULT;
    }

    public void debug(String message) {
        // A null throwable logs just the message, with no stack trace.
        debug(message, null);
    }

    public void debug(String message, Throwable throwable) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, message, throwable);
        }
    }

    public void error(String message) {
        error(message, null);
    }

    public void error(String message, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    public void info(String message) {
        info(message, null);
    }

    public void info(String message, Throwable throwable) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, message, throwable);
        }
    }

    public void println(int level, String message) {
        println(level, message, false);
    }


    public void println(int level, String message, boolean force) {
        // With force true, both checks are skipped and the message is written at any level.
        if (force || isLoggable(level)) {
            Log.println(level, tag, message);
        }
    }
    public void verbose(String message) {
        verbose(message, null);
    }

    public void verbose(String message, Throwable throwable) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, message, throwable);
        }
    }

    public void warn(String message) {
        warn(message, null);
    }

    public void warn(String message, Throwable throwable) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message, throwable);
        }
    }

}
