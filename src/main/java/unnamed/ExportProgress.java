package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the progress of a job into percent for its listeners. The maximum is a byte count, a
 * duration or 100 per step (the setters are the names the jobs use for it); complete() closes a
 * step of 100. Listeners hear each percent once; negative values are left to the job to report.
 */
public class ExportProgress implements ProgressSink {
    private final List<ProgressListener> listeners = new ArrayList<>();
    private long max = 100;
    private long base = 0;
    private long current = 0;
    private int lastPercent = -1;

    public void addListener(ProgressListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setListener(ProgressListener listener) {
        listeners.clear();
        addListener(listener);
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setTotal(long total) {
        setMax(total);
    }

    public void setTotalSize(long totalSize) {
        setMax(totalSize);
    }

    public void setSize(long size) {
        setMax(size);
    }

    public void setDuration(long durationUs) {
        setMax(durationUs);
    }

    public void init() {
        base = 0;
        current = 0;
        lastPercent = -1;
        report();
    }

    @Override
    public void update(long value) {
        if (value < 0) {
            return;
        }
        current = value;
        report();
    }

    public void setProgress(long value) {
        update(value);
    }

    /** One step of 100 is done. */
    public void complete() {
        base += 100;
        current = 0;
        report();
    }

    private void report() {
        int percent = max <= 0 ? 0 : (int) Math.min(100, Math.max(0, (base + current) * 100 / max));
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        for (ProgressListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(percent);
        }
    }
}
