/*
 * Runs media editing jobs synchronously on the calling thread: trimming, joining MP4 files,
 * merging video with audio and copying a video track. Each operation builds a fresh worker,
 * registers it under the object lock as the current cancelable task and checks the cancel flag. It
 * then runs the worker, turns each exception it throws into a negative status code sent to the
 * listener, and releases the worker in finally. A canceled run deletes its partial output before
 * reporting -9999. When the first trimmer or MP4 joiner throws NoSuchMethodError, a second
 * implementation runs the same flow.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class TagEditor implements TagEditorBase {
    private Context context = null;
    private ProgressListener listener = null;
    /**
     * The worker of the running operation; it is written and read only inside synchronized (this),
     * so cancel() can reach it.
     */
    private CancelableTask task = null;
    /**
     * Set by cancel() and never cleared here, so after one cancel every later operation returns at
     * once with -9999.
     */
    private boolean canceled = false;

    public TagEditor(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        Logger2.debug("cancel");
        // The flag stops operations that have not registered a worker yet, and the block below
        // stops the one already registered.
        this.canceled = true;
        synchronized (this) {
            if (this.task != null) {
                this.task.cancel();
            }
        }
    }

    @Override
    public void trimFile(MediaFile mediaFile, String sourcePath, String targetPath) {
        // Runs the full trim with videoOnly false.
        trimFile(mediaFile, sourcePath, targetPath, false);
    }

    @Override
    public void trimFile(MediaFile mediaFile, String sourcePath, String targetPath, boolean videoOnly) {
        // Captured once and handed to the worker, but notifyStatus() reads the field again, so
        // release() during a run silences the final status code.
        ProgressListener currentListener = this.listener;
        VideoTrimmer2 trimmer = new VideoTrimmer2(this.context);
        trimmer.setListener(currentListener);
        // Registered before the flag check, so a cancel() that runs after this point finds the
        // worker and stops it.
        synchronized (this) {
            this.task = trimmer;
        }
        if (this.canceled) {
            Logger2.warn("canceled");
            notifyStatus(-9999);
            return;
        }

        // Trim failures map to -1300 for IllegalStateException, -1200 or -9002 for IOException,
        // -1000 for IllegalArgumentException and -1900 for any other Exception.
        try {
            trimmer.trimFile(mediaFile, sourcePath, targetPath, videoOnly);
        } catch (IllegalStateException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-1300);
        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            String message = e.getMessage();
            // Only an IOException whose message contains this text reports -9002; a null or any
            // other message reports -1200.
            if (message != null && message.contains("No space left on device")) {
                notifyStatus(-9002);
            } else {
                notifyStatus(-1200);
            }
        } catch (IllegalArgumentException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-1000);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            // The partial output is deleted before -9999 is reported.
            deleteFileAndNotify(-9999, targetPath);
        } catch (NoSuchMethodError e) {
            // fall back to the alternative implementation
            trimFileFallback(mediaFile, sourcePath, targetPath, videoOnly);
        } catch (Exception e) {
            // NoSuchMethodError never lands here because it is an Error; the catch above handles
            // it by running the fallback, which sends its own status.
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-1900);
        } finally {
            // When the fallback ran, this executes after it returns, so the first trimmer is
            // released after the second.
            trimmer.release();
        }
    }

    /**
     * Same flow as trimFile with the other trimmer. It replaces this.task, so cancel() reaches
     * whichever trimmer is current.
     */
    private void trimFileFallback(MediaFile mediaFile, String sourcePath, String targetPath, boolean videoOnly) {
        ProgressListener currentListener = this.listener;
        VideoTrimmer trimmer = new VideoTrimmer(this.context);
        trimmer.setListener(currentListener);
        synchronized (this) {
            this.task = trimmer;
        }
        if (this.canceled) {
            Logger2.warn("canceled");
            notifyStatus(-9999);
            return;
        }

        // There is no NoSuchMethodError case here, so such an error from this trimmer propagates
        // out through trimFile() after both finally blocks run.
        try {
            trimmer.trimFile(mediaFile, sourcePath, targetPath, videoOnly);
        } catch (IllegalStateException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-1300);
        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            String message = e.getMessage();
            if (message != null && message.contains("No space left on device")) {
                notifyStatus(-9002);
            } else {
                notifyStatus(-1200);
            }
        } catch (IllegalArgumentException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-1000);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            deleteFileAndNotify(-9999, targetPath);
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-1900);
        } finally {
            trimmer.release();
        }
    }

    @Override
    public void mergeVideoWithAudioFiles(String sourcePath, String[] audioPaths, String targetPath) {
        ProgressListener currentListener = this.listener;
        MediaMerger merger = new MediaMerger(this.context);
        merger.setListener(currentListener);
        synchronized (this) {
            this.task = merger;
        }
        if (this.canceled) {
            Logger2.warn("canceled");
            notifyStatus(-9999);
            return;
        }

        // MediaMerger failures use the -3xxx range: -3100 for a missing file, -3200 for other IO,
        // -3300 to -3500 for the three mp3agic exceptions and -3900 for anything else.
        try {
            merger.mergeVideoWithAudioFiles(sourcePath, audioPaths, targetPath);
        } catch (FileNotFoundException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3100);
        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3200);
        } catch (UnsupportedTagException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3300);
        } catch (InvalidDataException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3400);
        } catch (com.mpatric.mp3agic.NotSupportedException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3500);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            deleteFileAndNotify(-9999, targetPath);
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3900);
        } finally {
            merger.release();
        }
    }

    @Override
    public void release() {
        // Later operations hand a null context to new workers and deliver no status, since the
        // listener is gone.
        this.listener = null;
        this.context = null;
    }

    /**
     * Synchronized on the same monitor as the task registration and cancel(), so status delivery
     * never overlaps those blocks.
     */
    private synchronized void notifyStatus(int statusCode) {
        ProgressListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onChanged(statusCode);
        }
    }

    private void deleteFileAndNotify(int statusCode, String outputPath) {
        // A null path skips deletion; the result of delete() is ignored and the status is reported
        // either way.
        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        }
        notifyStatus(statusCode);
    }

    @Override
    public void copyVideoTrack(String inputPath, String outputPath) {
        ProgressListener currentListener = this.listener;
        MediaMerger merger = new MediaMerger(this.context);
        merger.setListener(currentListener);
        synchronized (this) {
            this.task = merger;
        }
        if (this.canceled) {
            Logger2.warn("canceled");
            notifyStatus(-9999);
            return;
        }

        // Uses the -3100 to -3400 codes of the other MediaMerger calls, and -3900 for any other
        // Exception.
        try {
            merger.copyVideoTrack(inputPath, outputPath);
        } catch (FileNotFoundException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3100);
        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3200);
        } catch (UnsupportedTagException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3300);
        } catch (InvalidDataException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3400);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            deleteFileAndNotify(-9999, outputPath);
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3900);
        } finally {
            merger.release();
        }
    }

    @Override
    public void mergeFiles(List<String> sourceFiles, String outputPath) {
        ProgressListener currentListener = this.listener;
        Mp4Merger2 merger = new Mp4Merger2();
        merger.setListener(currentListener);
        synchronized (this) {
            this.task = merger;
        }
        if (this.canceled) {
            Logger2.warn("canceled");
            notifyStatus(-9999);
            return;
        }

        // Joining failures map to -2100 for IllegalArgumentException, -2200 for IOException, -2300
        // for FileWriteException and -2900 for any other Exception.
        try {
            merger.mergeFiles(sourceFiles, outputPath, false);
        } catch (IllegalArgumentException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-2100);
        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-2200);
        } catch (FileWriteException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-2300);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            deleteFileAndNotify(-9999, outputPath);
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-2900);
        } catch (NoSuchMethodError e) {
            // fall back to the alternative implementation
            mergeFilesFallback(sourceFiles, outputPath);
        } finally {
            // Also runs after a fallback started by the NoSuchMethodError catch above, so the
            // first joiner is released after the second has finished. That catch is reachable
            // after catch (Exception) because the error is not an Exception.
            merger.release();
        }
    }

    /**
     * Mirrors mergeFiles() with the other joiner and the same codes. It replaces task so cancel()
     * reaches this joiner, and it has no further fallback.
     */
    private void mergeFilesFallback(List<String> sourceFiles, String outputPath) {
        ProgressListener currentListener = this.listener;
        Mp4Merger merger = new Mp4Merger();
        merger.setListener(currentListener);
        synchronized (this) {
            this.task = merger;
        }
        if (this.canceled) {
            Logger2.warn("canceled");
            notifyStatus(-9999);
            return;
        }

        try {
            merger.mergeFiles(sourceFiles, outputPath, false);
        } catch (IllegalArgumentException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-2100);
        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-2200);
        } catch (FileWriteException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-2300);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            deleteFileAndNotify(-9999, outputPath);
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-2900);
        } finally {
            merger.release();
        }
    }

    /**
     * Same flow and -3xxx codes as mergeVideoWithAudioFiles(), but takes a clip and audio source
     * objects instead of paths.
     */
    @Override
    public void mergeVideoWithAudioSources(SourceClip sourceClip, AudioSource[] audioSources, String outputPath) {
        ProgressListener currentListener = this.listener;
        MediaMerger merger = new MediaMerger(this.context);
        merger.setListener(currentListener);
        synchronized (this) {
            this.task = merger;
        }
        if (this.canceled) {
            Logger2.warn("canceled");
            notifyStatus(-9999);
            return;
        }

        try {
            merger.mergeVideoWithAudioSources(sourceClip, audioSources, outputPath);
        } catch (FileNotFoundException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3100);
        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3200);
        } catch (UnsupportedTagException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3300);
        } catch (InvalidDataException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3400);
        } catch (com.mpatric.mp3agic.NotSupportedException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3500);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            deleteFileAndNotify(-9999, outputPath);
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3900);
        } finally {
            merger.release();
        }
    }

    /**
     * Single-audio-file variant with the same flow and -3xxx codes.
     */
    @Override
    public void mergeVideoWithAudio(String sourcePath, String audioPath, String targetPath) {
        ProgressListener currentListener = this.listener;
        MediaMerger merger = new MediaMerger(this.context);
        merger.setListener(currentListener);
        synchronized (this) {
            this.task = merger;
        }
        if (this.canceled) {
            Logger2.warn("canceled");
            notifyStatus(-9999);
            return;
        }

        try {
            merger.mergeVideoWithAudio(sourcePath, audioPath, targetPath);
        } catch (FileNotFoundException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3100);
        } catch (IOException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3200);
        } catch (UnsupportedTagException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3300);
        } catch (InvalidDataException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3400);
        } catch (com.mpatric.mp3agic.NotSupportedException e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3500);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            deleteFileAndNotify(-9999, targetPath);
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            notifyStatus(-3900);
        } finally {
            merger.release();
        }
    }
}
