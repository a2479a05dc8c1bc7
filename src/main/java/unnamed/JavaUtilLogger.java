/*
 * Adapts java.util.logging to the AppLogger methods. Each level method turns its message into text
 * and passes it to log2 with a Level: FINE for debug, FINEST for trace, INFO, WARNING, and SEVERE
 * for both error and severe. log2 builds a LogRecord only for loggable levels, fills in the source
 * class and method found once by inferCaller, and attaches any throwable. The Logger is fetched
 * lazily by name, so it can be rebuilt after deserialization.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class JavaUtilLogger implements AppLogger, Serializable {

	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long serialVersionUID = -8649807923527610591L;
	/**
	 * Transient, so after deserialization it is null and getLogger looks it up again from name.
	 */
	public transient Logger localLogger = null;
	public String name = null;
	private String sourceClassName = "unknown";
	private String sourceMethodName = "unknown";
	/**
	 * Once true, the names found on the first logged call are reused for every later record from
	 * this instance.
	 */
	private boolean isCallerResolved = false;

	public static final Level DEFAULT_LEVEL = Level.FINE;

	public JavaUtilLogger(String nameStr) {
		this.name = nameStr;
		this.localLogger = getLogger();
	}
	
	// Finds the first stack frame outside this class and records its class and method name.
	private void inferCaller() {
		try {
			Throwable t = new Throwable();
			t.fillInStackTrace();
			StringWriter stringWriter = new StringWriter();
			PrintWriter prwrt = new PrintWriter(stringWriter);
			t.printStackTrace(prwrt);
			String s = stringWriter.getBuffer().toString();
			StringTokenizer tok = new StringTokenizer(s, "\n");
			// Drops the header line of the printed trace so that only stack frames remain.
			tok.nextToken();
			String seg = tok.nextToken();
			while (seg.indexOf(this.getClass().getName()) == -1) {
				seg = tok.nextToken();
			}
			// Skips the run of frames from this class (inferCaller, log2, the level method) to
			// reach the caller's frame.
			while (seg.indexOf(this.getClass().getName()) >= 0) {
				seg = tok.nextToken();
			}
			// From a frame like "at a.b.Foo.bar(Foo.java:10)" this takes a.b.Foo.bar, giving class
			// a.b.Foo and method bar.
			s = seg.substring(seg.indexOf("at ") + 3, seg.indexOf('('));
			int lastPoint = s.lastIndexOf('.');
			sourceClassName = s.substring(0, lastPoint);
			sourceMethodName = s.substring(lastPoint + 1);
		} catch (Exception ex) {
			// do nothing
		}
		// Set even when parsing threw, so a failure is not retried and the names keep their
		// starting value unknown.
		isCallerResolved = true;
	}

	private void log2(Level level, String msg, Throwable t) {
		// Checked first so that disabled levels skip both building the record and the stack-trace
		// walk.
		if (getLogger().isLoggable(level)) {
			LogRecord record = new LogRecord(level, msg);
			if (!isCallerResolved) {
				inferCaller();
			}
			record.setSourceClassName(sourceClassName);
			record.setSourceMethodName(sourceMethodName);
			if (t != null) {
				record.setThrown(t);
			}
			getLogger().log(record);
		}

	}

	public void debug(Object message) {
		// String.valueOf turns a null message into the text null instead of throwing.
		log2(Level.FINE, String.valueOf(message), null);
	}

	public void debugWithThrowable(Object message, Throwable exception) {
		log2(Level.FINE, String.valueOf(message), exception);
	}

	public void error(Object message) {
		log2(Level.SEVERE, String.valueOf(message), null);
	}

	public void errorWithThrowable(Object message, Throwable exception) {
		log2(Level.SEVERE, String.valueOf(message), exception);
	}
	
	public void warn( Object message ) {
		log2( Level.WARNING, String.valueOf( message ), null );
	}

	public void info(Object message) {
		log2(Level.INFO, String.valueOf(message), null);
	}

	public void infoWithThrowable(Object message, Throwable exception) {
		log2(Level.INFO, String.valueOf(message), exception);
	}

	public void trace(Object message) {
		log2(Level.FINEST, String.valueOf(message), null);
	}

	public void traceWithThrowable(Object message, Throwable exception) {
		log2(Level.FINEST, String.valueOf(message), exception);
	}

	public void severe(Object message) {
		log2(Level.SEVERE, String.valueOf(message), null);
	}

	public void severeWithThrowable(Object message, Throwable exception) {
		log2(Level.SEVERE, String.valueOf(message), exception);
	}

	public void warnWithThrowable(Object message, Throwable exception) {
		log2(Level.WARNING, String.valueOf(message), exception);
	}

	public boolean isDebugEnabled() {
		return getLogger().isLoggable(Level.FINE);
	}

	public boolean isErrorEnabled() {
		return getLogger().isLoggable(Level.SEVERE);
	}

	public boolean isInfoEnabled() {
		return getLogger().isLoggable(Level.INFO);
	}

	public boolean isTraceEnabled() {
		return getLogger().isLoggable(Level.FINEST);
	}

	public boolean isWarnEnabled() {
		return getLogger().isLoggable(Level.WARNING);
	}

	public boolean isSevereEnabled() {
		return getLogger().isLoggable(Level.SEVERE);
	}

	public Logger getLogger() {
		if (localLogger == null) {
			localLogger = Logger.getLogger(name);
		}
		return localLogger;
	}

}
