package unnamed;

import android.content.Context;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;

/**
 * A clip of the export that is written to a file of its own: its range cut out of the source
 * (TagEditor, VideoTrimmer2), or re-encoded to the output format.
 */
public class TranscodeClip extends SourceClip implements CancelableTask {
    private static int counter = 0;

    private final String outputPath;
    private MediaFormat outputFormat = null;
    private boolean transcode = false;
    private boolean canceled = false;
    private CancelableTask task = null;

    public TranscodeClip(Context context, AudioSource clip) throws IOException {
        super(context, clip.getSource());
        MediaFile range = clip.getClipRange();
        getPresentationTime().setStartTimeUs(range.getStartTimeUs());
        getPresentationTime().setEndTimeUs(range.getEndTimeUs());
        synchronized (TranscodeClip.class) {
            counter++;
            this.outputPath = new File(context.getCacheDir(), ".clip_" + System.currentTimeMillis() + "_" + counter + ".mp4").getAbsolutePath();
        }
    }

    @Override
    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputFormat(MediaFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public void setTranscode(boolean transcode) {
        this.transcode = transcode;
    }

    /** Writes the clip to path; progress 0..100, or a negative code, goes to the listener. */
    public void export(String path, ProgressListener listener) {
        if (transcode) {
            // re-encoding runs through TranscodingWrapper, which is not in the build yet
            Logger2.error("re-encoding to " + outputFormat + " is not available");
            listener.onChanged(-9000);
            return;
        }
        TagEditor editor = new TagEditor(context);
        synchronized (this) {
            task = editor;
        }
        if (canceled) {
            listener.onChanged(-9999);
            return;
        }
        PresentationTime range = getPresentationTime();
        MediaFile copy = new MediaFile();
        copy.setStartTimeUs(range.getStartTimeUs());
        copy.setEndTimeUs(range.getEndTimeUs());
        editor.setListener(listener);
        editor.trimFile(copy, getSource(), path, false);
        editor.release();
    }

    @Override
    public void cancel() {
        canceled = true;
        synchronized (this) {
            if (task != null) {
                task.cancel();
            }
        }
    }
}
