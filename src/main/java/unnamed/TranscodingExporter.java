/*
 * Exports a timeline to one MP4 file on a background thread. run() clones the video and audio clip
 * lists, trims audio to the video length and builds one extractor per clip. It then feeds a video
 * transcoder and, when audio is present, an audio transcoder into a shared muxer. Each transcoder
 * runs on its own thread through ExecutorWrapper, and ExecutorObserver stops the registered
 * wrappers when one reports an error. Progress from worker threads is posted through a main-looper
 * Handler, and failures are reported as negative progress values after the partial output file is
 * deleted.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class TranscodingExporter implements Exporter, Runnable {
    private ExportOptions.ExportConfig config = null;
    private ProgressListener listener = null;
    private android.os.Handler handler = null;
    private boolean canceled = false;
    /**
     * Guarded by synchronized(this): run() adds workers here while cancel(), possibly on another
     * thread, cancels and clears them.
     */
    private ArrayList<CancelableTask> runningTasks = null;

    private VideoClip track = null;
    private EditorProject timeline = null;
    private Context context = null;
    private Thread worker = null;

    /**
     * Called from worker threads; each value, including a negative failure code, becomes a Handler
     * message whose what field carries it to the main thread.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onChanged(int progress) {
            if (handler != null) {
                handler.sendEmptyMessage(progress);
            }
        }
    };

    /**
     * Runs on the main looper and forwards msg.what to the listener; returning true marks the
     * message as handled.
     */
    public android.os.Handler.Callback messageCallback = new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (listener != null) {
                listener.onChanged(msg.what);
            }
            return true;
        }
    };

    /**
     * Shared by the audio and video wrappers: a reported Throwable is stored and every wrapper
     * registered so far is stopped.
     */
    public class ExecutorObserver implements Observer {
        private ArrayList<ExecutorWrapper> wrappers = null;
        public Throwable error;

        public ExecutorObserver() {
            wrappers = new ArrayList<ExecutorWrapper>();
        }

        public synchronized void addWrapper(ExecutorWrapper wrapper) {
            if (wrappers != null) {
                wrappers.add(wrapper);
            }
            // A wrapper registered after an error has already arrived is stopped at once, so it
            // does not carry on alone.
            if (error != null) {
                wrapper.stop();
            }
        }

        public synchronized void detachWrappers() {
            if (wrappers != null) {
                wrappers.clear();
                wrappers = null;
            }
        }

        @Override
        public synchronized void update(Observable o, Object arg) {
            // Only Throwable arguments count; the stored error is rethrown by run() after both
            // joins.
            if (arg != null && arg instanceof Throwable) {
                error = (Throwable) arg;
                Logger2.info("ExecutorObserver update : " + Log.getStackTraceString(error));
                for (ExecutorWrapper wrapper : wrappers) {
                    wrapper.stop();
                }
            }
        }
    }

    /**
     * Runs one Executable on its own thread and hands any Throwable it throws to observers instead
     * of losing it with the thread.
     */
    public class ExecutorWrapper extends Observable implements Runnable {
        private Executable executor = null;
        private Thread thread = null;
        private String tag = null;

        public ExecutorWrapper(Executable executor, String tag) {
            this.executor = executor;
            this.tag = tag;
        }

        public void start() {
            thread = new Thread(this, "ExecutorWrapper#" + tag);
            thread.start();
        }

        /**
         * Must follow start(), since thread is only assigned there.
         */
        public void join() throws Throwable {
            thread.join();
        }

        @Override
        public void run() {
            try {
                executor.execute();
            } catch (Throwable error) {
                // setChanged is required, or java.util.Observable's notifyObservers does nothing.
                setChanged();
                notifyObservers(error);
            }
            // Observers are dropped once the executor finishes, so this wrapper no longer
            // references the shared observer.
            deleteObservers();
        }

        public void stop() {
            executor.stop();
        }
    }

    public TranscodingExporter(Context context, EditorProject timeline, VideoClip source, ExportOptions.ExportConfig config) {
        Logger2.info("TranscodingExportImpl create");
        this.context = context;
        track = source;
        this.config = config;
        this.timeline = timeline;
        runningTasks = new ArrayList<CancelableTask>();
        // Bound to the main looper with messageCallback, so progress and failure codes reach the
        // listener on the main thread.
        handler = new android.os.Handler(context.getMainLooper(), messageCallback);
    }

    /**
     * Deletes a partial output file if one exists, then sends the negative result code through
     * progressListener, where the listener receives it like a progress value.
     */
    private void notifyFailure(int result, String path) {
        if (path != null) {
            File failedFile = new File(path);
            if (failedFile.exists()) {
                failedFile.delete();
            }
        }
        progressListener.onChanged(result);
    }

    // 0: no video, 1: video only, 2: video and audio
    private int detectTrackMode() {
        // Returns 2 when there are audio clips, or when the timeline is not muted and some video
        // clip has audio; otherwise 1. For example, with no audio clips, an unmuted timeline and
        // one clip with sound, the result is 2; the same timeline muted gives 1.
        if (timeline.getVideoClips().size() == 0) {
            return 0;
        }
        int videoMode = 2;
        if (timeline.getAudioClips().size() <= 0) {
            if (!timeline.isMuted()) {
                Iterator<VideoClip> iterator = timeline.getVideoClips().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getMediaInfo().hasAudio()) {
                        return videoMode;
                    }
                }
            }
            videoMode = 1;
        }
        return videoMode;
    }

    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // Set before taking the lock, so run() sees it at its next check even if no task is
        // registered yet.
        canceled = true;
        synchronized (this) {
            for (CancelableTask task : runningTasks) {
                Logger2.info("cancel : " + task);
                if (task != null) {
                    task.cancel();
                }
            }
            // Tasks registered after this clear are caught by run()'s canceled checks that follow
            // each registration.
            runningTasks.clear();
        }
    }

    @Override
    public void execute() {
        // A previous export still running is cancelled and waited for before a new worker starts,
        // so two runs do not overlap.
        if (worker != null && worker.isAlive()) {
            cancel();
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reset so a cancel aimed at the previous run does not abort the new one.
        canceled = false;
        worker = new Thread(this, "TranscodingExportImpl");
        worker.start();
    }

    @Override
    public boolean isAlive() {
        return worker != null && worker.isAlive();
    }

    @Override
    public void run() {
        ExportOptions videoWorker = null;
        ArrayList<AudioFileExtractor> extractors = new ArrayList<AudioFileExtractor>();
        Mp4Muxer muxer = null;
        ExecutorObserver executorObserver = new ExecutorObserver();
        TrackList<VideoClip> videoClips = null;
        TrackList<AudioClip> audioClips = null;
        AudioTranscoder audioWorker = null;

        try {
            // run works on cloned lists, which are released in finally.
            videoClips = (TrackList<VideoClip>) timeline.getVideoClips().clone();
            audioClips = (TrackList<AudioClip>) timeline.getAudioClips().clone();
            long videoMaxTime = videoClips.getTotalDurationUs();
            // Audio clips starting after the video ends are dropped, overlapping ones are cut.
            ArrayList<AudioClip> excluded = new ArrayList<AudioClip>();
            for (AudioClip audioClip : audioClips) {
                AudioClip audioSource = audioClip;
                // Example: with 10 s of video, an audio clip starting at 12 s is dropped, and one
                // starting at 7 s and lasting 5 s is cut to 3 s.
                if (audioSource.getStartTimeUs() > videoMaxTime) {
                    excluded.add(audioClip);
                } else if (audioSource.getStartTimeUs() + audioSource.getDuration() > videoMaxTime) {
                    audioSource.getMediaFile().setDurationUs(videoMaxTime - audioSource.getStartTimeUs());
                }
            }
            // Removed in a second loop rather than while iterating audioClips.
            for (Clip clip : excluded) {
                audioClips.removeClip(clip);
                clip.release();
            }
            excluded.clear();

            int trackMode = detectTrackMode();
            if (trackMode <= 0) {
                throw new ExportException("not found videoTrack.");
            }

            ExportProgress progress = new ExportProgress();
            progress.setListener(progressListener);
            // Video only gives a maximum of 101, and video with audio gives 201; the final
            // setProgress after the joins sets progress to this maximum.
            long progressMax = 100 + 1;
            if (trackMode == 2) {
                progressMax += 100;
            }
            progress.setMax(progressMax);
            progress.init();
            TimestampSource timestampSource = new TimestampSource(progress);
            // Track listeners 0 and 1 are handed to the video and audio workers below.
            timestampSource.setTrackCount(trackMode);

            muxer = new Mp4Muxer(context);
            muxer.setOutputPath(config.getOutputPath());
            // The muxer is prepared for trackMode tracks, 1 or 2.
            if (!muxer.prepare(trackMode)) {
                throw new ExportException("muxer initialized fail.");
            }

            videoWorker = new ExportOptions(context);
            videoWorker.setMode(config.getVideoMode());
            videoWorker.setMuxer(muxer);
            videoWorker.setProgressListener(timestampSource.getTrackListener(0));
            // Registered under the lock, then canceled is checked, so a cancel arriving before
            // registration still stops the export.
            synchronized (this) {
                runningTasks.add(videoWorker);
            }
            if (canceled) {
                throw new CanceledException("canceled");
            }
            AudioFileExtractor previousExtractor = null;
            // Start time, on the audio track, of the current clip's audio.
            long newTime = 0;
            for (VideoClip videoClip : videoClips) {
                AudioFileExtractor current = new AudioFileExtractor(context);
                current.setSource(videoClip, 0);
                extractors.add(current);
                if (!current.initialize(videoClip.getMediaFile())) {
                    throw new ExportException("MediaFileExtractor initialized fail.");
                }
                videoWorker.addExtractor(current);
                // The previous extractor's duration is added before this clip's audio is placed,
                // so the first clip's audio starts at 0.
                VideoSource previous = previousExtractor;
                if (previous != null) {
                    newTime += previous.getDurationUs();
                }
                // The clip's own audio is placed on the audio track right after the previous clips.
                if (videoClip.getMediaInfo().hasAudio() && (!videoClip.isMuted())) {
                    AudioClip dumyAudioSource = videoClip.getAudioClip();
                    MediaFile mediaFile = current.getMediaFile();
                    dumyAudioSource.getMediaFile().setDurationUs(mediaFile.getDurationUs());
                    dumyAudioSource.getMediaFile().setStartUs(mediaFile.getStartUs());
                    // Each clip's audio starts at newTime, the summed duration of all previous
                    // clips, audible or not. For example, with clips of 4
                    // s and 6 s, the second clip's audio starts at 4 s.
                    dumyAudioSource.setStartTimeUs(newTime);
                    audioClips.addClip(dumyAudioSource);
                }
                previousExtractor = current;
            }

            ExecutorWrapper audioWrapper = null;

            // Built after the loop above so that the clips' own audio, appended to audioClips
            // there, is included.
            if (trackMode == 2) {
                audioWorker = new AudioTranscoder(context);
                audioWorker.setMuxer(muxer);
                audioWorker.setMode(AudioTranscoder.Mode.defaultMode());
                audioWorker.setProgressListener(timestampSource.getTrackListener(1));
                synchronized (this) {
                    runningTasks.add(audioWorker);
                }
                if (canceled) {
                    throw new CanceledException("canceled");
                }

                for (AudioClip audioClip : audioClips) {
                    AudioFileExtractor current = null;
                    // Looping clips are capped at the span from their start to the video end; for
                    // example, 10 s of video and a start at 3 s give 7 s.
                    if (audioClip.isLoop()) {
                        current = new LoopingExtractorTrack(context);
                        ((LoopingExtractorTrack) current).setMaxDurationUs(videoMaxTime - audioClip.getStartTimeUs());
                    } else {
                        current = new AudioFileExtractor(context);
                    }
                    current.setSource(audioClip, 1);
                    extractors.add(current);
                    if (!current.initialize(audioClip.getMediaFile())) {
                        throw new ExportException("MediaFileExtractor initialized fail.");
                    }
                    audioWorker.addExtractor(current);
                }

                audioWrapper = new ExecutorWrapper(audioWorker, "audio");
                audioWrapper.addObserver(executorObserver);
                executorObserver.addWrapper(audioWrapper);
            }
            // Audio starts before video; video is joined first, then audio, and only then is the
            // shared error checked.
            if (audioWrapper != null) {
                audioWrapper.start();
            }
            ExecutorWrapper videoWrapper = new ExecutorWrapper(videoWorker, "video");
            videoWrapper.addObserver(executorObserver);
            executorObserver.addWrapper(videoWrapper);
            videoWrapper.start();
            videoWrapper.join();
            if (audioWrapper != null) {
                audioWrapper.join();
            }
            // An error from either worker thread is rethrown here so the catch blocks below report
            // it.
            if (executorObserver.error != null) {
                throw executorObserver.error;
            }
            progress.setProgress(progressMax);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            if (progressListener != null) {
                notifyFailure(-9999, config.getOutputPath());
            }
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            if (progressListener != null) {
                notifyFailure(-9000, config.getOutputPath());
            }
        } catch (Throwable e) {
            Logger2.error(Log.getStackTraceString(e));
            if (progressListener != null) {
                notifyFailure(-9000, config.getOutputPath());
            }
        } finally {
            // Runs whether the export succeeded, failed or was cancelled: workers and muxer are
            // released first, then the wrappers are detached, then the cloned clip lists and every
            // extractor are released.
            if (videoWorker != null) {
                videoWorker.release();
            }
            if (audioWorker != null) {
                audioWorker.release();
            }
            if (muxer != null) {
                muxer.release();
            }
            executorObserver.detachWrappers();

            if (videoClips != null) {
                for (MediaSource source : videoClips) {
                    source.release();
                }
                videoClips.release();
            }
            if (audioClips != null) {
                for (MediaSource source : audioClips) {
                    source.release();
                }
                audioClips.release();
            }
            for (AudioFileExtractor extractor : extractors) {
                extractor.release();
            }
            extractors.clear();
            Logger2.debug("export done.");
        }
    }
}
