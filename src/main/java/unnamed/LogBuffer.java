/*
 * Keeps a bounded in-memory queue of formatted log lines and exposes it through the HttpResponder
 * methods. setHeader formats a line as time, process id, level letter and tag, then appends it
 * while holding the lines lock. It then forwards the raw entry to the registered listeners.
 * getName and writeHeaders drain the queue, writeBody writes it without removing anything, and
 * flush discards it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Process;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LogBuffer implements HttpResponder {
    /**
     * Indexed directly by the level argument, so levels 2 to 6 give V, D, I, W, E, and any level
     * outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    private static final char[] levelChars = {'T', 'T', 'V', 'D', 'I', 'W', 'E'};

    /**
     * Each add drops at most one line before adding one, so lowering this through setStatus does
     * not shrink a queue that is already larger.
     */
    private int capacity = 1024;
    private Deque<String> lines = new ArrayDeque<>();

    private StringBuilder lineBuilder = new StringBuilder();

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    private int pid = Process.myPid();

    private ArrayList<LogListener> listeners;

    private String formatPrefix(int level, String tag) {
        return String.format("%s %d %c/%s: ", dateFormat.format(Long.valueOf(System.currentTimeMillis())), pid, levelChars[level], tag);
    }

    private StringBuilder outputBuilder = new StringBuilder();
    @Override
    public String getName() {
        synchronized (lines){
            String line;
            // Lines carry no separator, so entries are joined back to back in the returned string.
            for (;(line = lines.poll()) != null;)
                outputBuilder.append(line);

            String result = outputBuilder.toString();
            outputBuilder.setLength(0);
            return result;
        }
    }


    @Override
    public void writeBody(OutputStream stream) throws IOException {
        synchronized (lines){
            for (String line : lines)
                stream.write(line.getBytes(Charset.defaultCharset()));

            stream.flush();
        }
    }

    @Override
    public void setHeader(String tag, int level, String message) {
        synchronized (lines){
            // Dropping the oldest first holds the size at capacity: with 1024 lines queued, one is
            // polled and one added, leaving 1024.
            if (lines.size() >= capacity)
                lines.poll();

            lineBuilder.append(formatPrefix(level, tag));
            lineBuilder.append(message);
            lines.add(lineBuilder.toString());
            lineBuilder.setLength(0);

            // Listeners get the unformatted tag, level and message, and they run while the lines
            // lock is still held.
            for(LogListener listener : listeners) {
                listener.onLog(tag, level, message);
            }
        }
    }


    @Override
    public void setStatus(int status) {
        capacity = status;
    }

    @Override
    public void setCookies(ArrayList<LogListener> cookies) {
        listeners = cookies;
    }

    @Override
    public void flush() {
        synchronized (lines){
            lines.clear();
        }
    }

    @Override
    public void writeHeaders(OutputStream stream) throws IOException {
        synchronized (lines){
            // Unlike writeBody, this empties the queue as it writes.
            for (String line; (line = this.lines.poll()) != null;)
                stream.write(line.getBytes());

            stream.flush();
        }
    }
}
