/*
 * Splits the source into consecutive parts. Call setSource and optionally setSplits before
 * execute. Each part is trimmed by a fresh TagEditor, and progress is capped at 99 until the files
 * are reported. cancel can arrive from another thread: it sets the flag and cancels the editor
 * that is trimming.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a video at its split times into one file per part (name_1.mp4, name_2.mp4, ... in the
 * output folder), each through TagEditor's trim. The files are reported once all parts are
 * written; on a failure or cancel the parts of this run are removed and the code is reported.
 */
public class VideoSplitter extends MediaTask {
    private final Context context;
    private MediaFileInfo source = null;
    private String outputDir = null;
    private TimeQueues.LongQueue splits = null;
    /**
     * The editor that is running, shared with cancel under this object's lock.
     */
    private TagEditor current = null;
    /**
     * Volatile, so the loop sees a cancel made on another thread.
     */
    private volatile boolean canceled = false;

    public VideoSplitter(Context context) {
        this.context = context;
    }

    /** outputDir ends with a separator. */
    public void setSource(MediaFileInfo source, String outputDir) {
        this.source = source;
        this.outputDir = outputDir;
    }

    public void setSplits(TimeQueues.LongQueue splits) {
        this.splits = splits;
    }

    @Override
    public void execute() {
        // For example, a duration of 10 s with splits at 3 s and 7 s gives bounds 0, 3, 7, 10,
        // which makes three parts. Splits at or before 0, or at or after the end, are dropped. The
        // rest keep the queue's order.
        List<Long> bounds = new ArrayList<>();
        bounds.add(0L);
        if (splits != null) {
            for (long split : splits) {
                if (split > 0 && split < source.getDurationUs()) {
                    bounds.add(split);
                }
            }
        }
        bounds.add(source.getDurationUs());

        new File(outputDir).mkdirs();
        String name = new File(source.getFileName()).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot, such as ".mp4", whole.
        String base = outputDir + (dot > 0 ? name.substring(0, dot) : name);

        final int parts = bounds.size() - 1;
        final ExportProgress progress = new ExportProgress();
        // Each part contributes 0 to 100 of the total, so three parts span 300.
        progress.setTotal(parts * 100L);
        // 100 is sent once the files are reported
        progress.setListener(value -> notifyProgress(Math.min(value, 99)));
        progress.init();

        List<String> written = new ArrayList<>();
        // A one-element array so the editor listener's lambda can write the error code.
        final int[] code = {0};
        for (int i = 0; i < parts; i++) {
            String output = base + "_" + (i + 1) + ".mp4";
            MediaFile range = new MediaFile();
            range.setStartTimeUs(bounds.get(i));
            range.setEndTimeUs(bounds.get(i + 1));

            TagEditor editor = new TagEditor(context);
            // The editor is published before the canceled check. A cancel that lands after the
            // check then finds it and cancels it.
            synchronized (this) {
                current = editor;
            }
            if (canceled) {
                code[0] = -9999;
                break;
            }
            editor.setListener(value -> {
                // A negative value from the editor is an error code. It stops the loop after this
                // part.
                if (value < 0) {
                    code[0] = value;
                } else {
                    progress.update(value);
                }
            });
            editor.trimFile(range, source.getFileName(), output, false);
            editor.release();
            if (code[0] < 0) {
                break;
            }
            written.add(output);
            progress.complete();
        }
        synchronized (this) {
            current = null;
        }

        // On failure or cancel, the parts written so far are deleted and only the negative code is
        // reported.
        if (code[0] < 0) {
            for (String path : written) {
                new File(path).delete();
            }
            notifyProgress(code[0]);
            return;
        }
        // Paths are reported in part order before the final 100.
        for (String path : written) {
            if (completedListener != null) {
                completedListener.onCompleted(path);
            }
        }
        notifyProgress(100);
    }

    @Override
    public void cancel() {
        canceled = true;
        synchronized (this) {
            if (current != null) {
                current.cancel();
            }
        }
    }
}
