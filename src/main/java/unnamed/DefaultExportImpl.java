/*
 * Exports an editor project to one output file on a background thread. Clips are transcoded when
 * they differ from the base clip or the output format, several clips are joined into one video,
 * and the project's audio clips are laid under it. execute() cancels and joins any running export,
 * then starts run() on a new thread. run() picks a path by clip count and by whether audio clips
 * exist, and each step stores its cancelable task under the instance lock so cancel() can reach
 * it. Progress and negative error codes flow from ProgressTracker into an ExportProgress, whose
 * listener posts them through a main-looper Handler to the listener given to setListener.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mpatric.mp3agic.InvalidDataException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Transcoding과 Merge를 통해 통합영상이 하나인 프로젝트를 만들다.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class DefaultExportImpl implements Exporter, Runnable
{
    /** Encode 옵션 */
    private ExportOptions.ExportConfig outputFormat     = null;

    /** EventListener */
    private ProgressListener  listener            = null;

    /** 메시지 Handler */
    private Handler           handler             = null;

    /** 현재 작업 취소여부 */
    private boolean           canceled            = false;

    /** 현재 작업 Task */
    private CancelableTask    task                = null;

    /** Transcoding 기준 될 Clip */
    private SourceClip        baseClip            = null;

    /** EditorProject */
    private EditorProject     editorProject       = null;

    /** Android Context */
    private Context           context             = null;

    /** Thread */
    private Thread            thread              = null;

    /**
     * Instance 생성자
     *
     * @param context       Android Context
     * @param editorProject Export할 Project
     * @param baseClip      Transcoding 기준 될 Clip
     * @param outputFormat  Export Option
     */
    public DefaultExportImpl(Context context,
                             EditorProject editorProject,
                             SourceClip baseClip,
                             ExportOptions.ExportConfig outputFormat)
    {
        Logger2.info("DefaultExportImpl create");
        Logger2.debug("baseClip : " + baseClip);
        Logger2.debug("outputFormat : " + outputFormat);
        Logger2.debug("editorProject : " + editorProject);
        this.context       = context;
        this.baseClip      = baseClip;
        this.outputFormat  = outputFormat;
        this.editorProject = editorProject;

        // Bound to the main looper so listener callbacks run on the main thread even though run()
        // reports from the worker thread; handlerCallback is already assigned here because field
        // initializers run before the constructor body.
        this.handler = new Handler(context.getMainLooper(), this.handlerCallback);
    }

    /**
     * Progress Listener
     */
    private ProgressListener progressListener = new ProgressListener() {

        // The value, negative error codes such as -9999 included, travels as the message's what
        // field, so no payload object is needed; without a handler the value is dropped.
        @Override
        public void onChanged(int progress) {
            if (handler != null)
                handler.sendEmptyMessage(progress);
        }
    };

    /**
     * Handler Callback Listener
     */
    public Handler.Callback handlerCallback = new Handler.Callback() {

        // Runs on the main looper and passes the value unchanged to the listener; returning true
        // marks the message handled, and with no listener set the value is discarded.
        @Override
        public boolean handleMessage(Message msg) {
            if (listener != null)
                listener.onChanged(msg.what);
            return true;
        }
    };

    @Override
    public void setListener(ProgressListener listener) {
        // The listener is read when each message is handled, so values already posted go to
        // whichever listener is set at that moment.
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // The flag is set before taking the lock so that a worker that has not yet stored its task
        // still stops at its next checkCanceled(). The flag is cleared when execute() starts a new
        // run of this instance.
        canceled = true;

        // The lock pairs with the synchronized stores of task in each worker step, so the task
        // current at this moment is cancelled; a task stored afterward is stopped by the
        // checkCanceled() that follows every store.
        synchronized (this) {
            if (task != null)
                task.cancel();
        }
    }

    @Override
    public void execute() {
        // A running export of this instance is cancelled and awaited first, so two threads never
        // share task, canceled or the progress handler at once.
        if (this.thread != null && this.thread.isAlive()) {
            cancel();

            try {
                this.thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        canceled = false;

        // 스레드를 생성한다.
        this.thread = new Thread(this);
        // Each call starts a fresh thread running run(); the Thread object is kept for isAlive()
        // and for the next execute().
        this.thread.start();
    }

    @Override
    public boolean isAlive() {
        // False before the first execute() and once run() has returned.
        return this.thread != null && this.thread.isAlive();
    }

    /**
     * Canceled Check
     */
    private void checkCanceled() throws CanceledException	{
        // Called right after each task is stored, so a cancel that came before the store stops the
        // step before its work begins.
        if (canceled)
            throw new CanceledException("Export canceled");
    }

    /**
     * check resolution
     *
     * @return Resolution이 같은지 판정
     */
    private boolean hasSameResolution(MediaFormat one, MediaFormat other)
    {
        // Exact width and height comparison; 1280x720 against 1280x720 matches, while 1280x720
        // against 720x1280 does not, so a rotated frame counts as different.
        int width0  = one.getInteger(MediaFormat.KEY_WIDTH);
        int height0 = one.getInteger(MediaFormat.KEY_HEIGHT);
        int width1  = other.getInteger(MediaFormat.KEY_WIDTH);
        int height1 = other.getInteger(MediaFormat.KEY_HEIGHT);

        return ((width0 == width1) && (height0 == height1));
    }

    /**
     * 영상 클립이 transcode 가 필요한지 확인 한다.
     *
     * @return true Require Transcoding
     */
    private boolean needsTranscode(AudioSource clip) throws InvalidDataException
    {
        // Returns true at the first mismatch: video not AVC, an audio track not AAC, more than two
        // tracks, or two tracks that are not one audio and one video. A clip with AVC video, AAC
        // audio and a third track of any kind has three tracks and so still needs transcoding.
        MediaFileInfo mediaInfo = clip.getMediaInfo();
        MediaFormat videoFormat = mediaInfo.getVideoFormat();
        String videoClipMime    = videoFormat.getString(MediaFormat.KEY_MIME);
        if (!videoClipMime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
            Logger2.warn("checkTransCodeing " + clip.getSource() + " - videoClipMime : " + videoClipMime);
            return true;
        }

        if (mediaInfo.hasAudioTrack()) {
            MediaFormat audioFormat = mediaInfo.getAudioFormat();
            String audioClipMime    = audioFormat.getString(MediaFormat.KEY_MIME);
            if (!audioClipMime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                Logger2.warn("checkTransCodeing " + clip.getSource() + " - audioClipMime : " + audioClipMime);
                return true;
            }
        }

        int trackCount          = mediaInfo.getTrackCount();
        if (trackCount > 2) {
            Logger2.warn("checkTransCodeing " + clip.getSource() + " - trackCount : " + trackCount);
            return true;
        } else if (trackCount == 2 && (!mediaInfo.hasAudioTrack() || !mediaInfo.hasVideoTrack())) {
            Logger2.warn("checkTransCodeing " + " " + clip.getSource() + " - trackCount : " + trackCount + ", hasAudio("+mediaInfo.hasAudioTrack()+"), hasVideo("+mediaInfo.hasVideoTrack()+")");
            return true;
        }

        // Reached only when every check above passes; a clip without a video track is then
        // reported as invalid data, which run() turns into code -4400.
        if (!mediaInfo.hasVideoTrack())
            throw new InvalidDataException("not found video track" + clip.getSource());

        return false;
    }

    /**
     * 영상 클립이 transcode 가 필요한지 컨테이너를 돌면서 확인한다. 하나만 판별돼도 transcode 필요하다고 판단하여 리턴한다.
     */
    private boolean requiresTranscoding(Iterator<SourceClip> it) throws InvalidDataException
    {
        // Stops at the first clip that needs transcoding, and an empty iterator gives false. The
        // checks short-circuit, so needsTranscode() and its exception are reached only when a base
        // clip exists and the speed is 1.0. One true result makes run() wrap every clip for
        // transcoding, so all of them end up in the output format.
        while (it.hasNext()) {
            SourceClip clip = it.next();
            /**
             * Base Clip과 비디오 코덱, 해상도, 속도가 다르면 Transcoding 필요
             */
            if (baseClip == null ||
                    clip.getSpeed() != 1.0f ||
                    needsTranscode(clip) ||
                    !ClipUtils.isCompatible(baseClip, clip) ||
                    !hasSameResolution(clip.getMediaInfo().getVideoFormat(), outputFormat.getOutputFormat())) {
                return true;
            }
        }

        return false;
    }

    private void deleteTempFiles(TrackList<AudioSource> outputClipContainer)
    {
        // Only TranscodeClip entries own a temporary output file; clips used as they are keep
        // their source files untouched.
        for (AudioSource clip : outputClipContainer) {
            if (clip instanceof TranscodeClip) {
                File file = new File(((TranscodeClip)clip).getOutputPath());
                if (file.exists())
                    file.delete();
            }
        }
    }

    /**
     * 오디오 트랙 만들기
     */
    private void mergeAudioTrack(SourceClip workingClipContainer, TrackList<AudioClip> audioContainer,
                                 ExportProgress progress, String outputPath) throws CanceledException, IOException
    {
        // The wrapper records any negative code from the merge while forwarding every value to
        // progress.
        final ProgressTracker progressWrapper = new ProgressTracker(progress);
        TagEditor taskRef = new TagEditor(this.context);
        synchronized (this) {
            this.task = taskRef;
        }

        // The task is stored before this check, so a cancel is honoured whether it lands before or
        // after the store.
        checkCanceled();

        taskRef.setListener(progressWrapper);

        // When the project keeps its audio and the only audio clip is disabled, that clip's file is
        // merged under the video. Otherwise, all audio clips are passed together and the working
        // clip is released here.
        if (editorProject.isKeepAudio() && audioContainer.size() == 1 && !audioContainer.get(0).isEnabled())
            taskRef.mergeVideoWithAudio(workingClipContainer.getSource(), audioContainer.iterator().next().getSource(), outputPath);
        else {
            // Copies the audio clips into an array in list order for the multi-source merge.
            int j = 0;
            AudioSource[] array = new AudioSource[audioContainer.size()];
            for (AudioClip clip : audioContainer) {
                array[j++] = clip;
            }
            taskRef.mergeVideoWithAudioSources(workingClipContainer, array, outputPath);
            workingClipContainer.release();
        }

        // After the merge returns, the recorded value decides failure: -9999 means the task was
        // cancelled, and any other negative value becomes an IOException that run() reports as
        // -9000.
        if (progressWrapper.getProgress() < 0) {
            if (ProgressTracker.progressOf(progressWrapper) == -9999)
                throw new CanceledException("canceled.");
            else
                throw new IOException("change background music error.");
        }
    }

    /**
     * Clip들을 Merge한다.
     */
    private void mergeVideoClips(TrackList<AudioSource> clipContainer, ExportProgress progress, String outputPath) throws CanceledException, Exception
    {
        // Transcoded clips contribute their temporary output file and the others their source
        // file, in track order, so the merged video follows project order.
        ArrayList<String> mergingList = new ArrayList<>();
        for (AudioSource clip : clipContainer) {
            if (clip instanceof TranscodeClip)
                mergingList.add(((TranscodeClip) clip).getOutputPath());
            else
                mergingList.add(clip.getSource());
        }

        final ProgressTracker progressWrapper = new ProgressTracker(progress);
        TagEditor taskRef = new TagEditor(this.context);
        synchronized (this) {
            this.task = taskRef;
        }

        checkCanceled();

        taskRef.setListener(progressWrapper);
        taskRef.mergeFiles(mergingList, outputPath);

        // Same failure rule as the audio merge: -9999 becomes a cancel, any other negative value a
        // plain Exception reported as -9000.
        if (progressWrapper.getProgress() < 0) {
            if (ProgressTracker.progressOf(progressWrapper) == -9999)
                throw new CanceledException("canceled.");
            else
                throw new Exception("videoClips merge error.");
        }
        // Marks the merge as one finished step of the total.
        progress.complete();
    }

    /**
     * Transcode Clip
     */
    private void transcodeClips(TrackList<AudioSource> clipContainer, ExportProgress progress) throws Exception
    {
        // Entries that are not TranscodeClip are skipped. Each wrapper exports to its own output
        // path, which the merge steps and deleteTempFiles() later read. A -9002 here is not
        // singled out and ends as "Export fail.", reported as -9000.
        for (AudioSource clip : clipContainer) {
            if (clip instanceof TranscodeClip) {
                TranscodeClip outputTranscodeClip = (TranscodeClip)clip;
                synchronized (this) {
                    this.task = outputTranscodeClip;
                }

                checkCanceled();

                final ProgressTracker progressTracker = new ProgressTracker(progress);
                outputTranscodeClip.export(outputTranscodeClip.getOutputPath(), progressTracker);

                if (progressTracker.getProgress() < 0) {
                    if (ProgressTracker.progressOf(progressTracker) == -9999)
                        throw new CanceledException("canceled.");
                    else
                        throw new Exception("Export fail.");
                }
                progress.complete();
            }
        }
    }

    /**
     * Total Counter 구하기
     */
    private long computeTotalProgress(TrackList<AudioSource> outputClipContainer)
    {
        // Each step counts 100 units. For example, three clips with two wrapped in TranscodeClip
        // plus one audio clip give 100 for the merge, 200 for transcoding and 100 for audio, 400
        // in all. A single unwrapped clip with no audio gives 0, which run() replaces with 100.
        TrackList<AudioClip> audioClipContainer = this.editorProject.getAudioClips();
        long progress = 0;
        if (outputClipContainer.size() > 1)
            progress += 100;

        for (AudioSource clip : outputClipContainer) {
            if (clip instanceof TranscodeClip)
                progress += 100;
        }

        if (audioClipContainer.size() > 0)
            progress += 100;

        return progress;
    }

    @Override
    public void run()
    {
        TrackList<SourceClip> clipContainer = this.editorProject.getClips();
        TrackList<AudioClip> audioClipContainer = this.editorProject.getAudioClips();
        // Holds what is actually exported or merged: either the project's own clips or
        // TranscodeClip wrappers around them.
        TrackList<AudioSource> outputClipContainer = new TrackList<>(this.context);

        try {
            ExportProgress progress = new ExportProgress();
            progress.addListener(this.progressListener);

            // 트랜스코딩이 필요한지 확인
            final boolean isTranscoding = requiresTranscoding(clipContainer.iterator());
            Logger2.debug("isTranscoding : " + isTranscoding);
            // When any clip requires transcoding, every clip is wrapped with the output format and
            // transcoding on. Otherwise a clip is used directly only if its path equals its output
            // path and it needs no re-encode; any other clip is wrapped with transcoding off and
            // no output format set here.
            for (SourceClip clip : clipContainer) {
                if (isTranscoding) {
                    final TranscodeClip tmp = new TranscodeClip(this.context, clip);
                    tmp.setOutputFormat(outputFormat.getOutputFormat());
                    tmp.setTranscode(true);

                    outputClipContainer.add(tmp);
                } else {
                    if (clip.getPath().equals(clip.getOutputPath()) && !clip.needsReencode())
                        outputClipContainer.add(clip);
                    else {
                        final TranscodeClip tmp = new TranscodeClip(this.context, clip);
                        tmp.setTranscode(false);

                        outputClipContainer.add(tmp);
                    }
                }
            }

            // The total must be set before init() so progress is measured against this step count.
            progress.setTotal(computeTotalProgress(outputClipContainer));
            progress.init();

            Logger2.debug("outputClipContainer size(" + outputClipContainer.size() + ")");

            // Four paths follow: one clip without audio is written straight to the final path; one
            // clip with audio is transcoded and then merged with audio; several clips without
            // audio are merged straight to the final path; several clips with audio are merged
            // into a temporary file and then merged with audio.
            if (outputClipContainer.size() == 1) {
                if (audioClipContainer.size() == 0) {
                    AudioSource clip = outputClipContainer.get(0);
                    if (clip instanceof TranscodeClip) {
                        TranscodeClip outputTranscodeClip = (TranscodeClip)clip;
                        synchronized (this) {
                            this.task = outputTranscodeClip;
                        }

                        checkCanceled();
                        final ProgressTracker progressTracker = new ProgressTracker(progress);
                        outputTranscodeClip.setOutputFormat(outputFormat.getOutputFormat());
                        // Exports to the final path rather than the wrapper's own output path, so
                        // no merge step is needed; -9002 gets the no-space message, which the
                        // catch below maps back to -9002.
                        outputTranscodeClip.export(outputFormat.getOutputPath(), progressTracker);

                        if (progressTracker.getProgress() < 0) {
                            if (ProgressTracker.progressOf(progressTracker) == -9999)
                                throw new CanceledException("canceled.");
                            else if (ProgressTracker.progressOf(progressTracker) == -9002)
                                throw new Exception("No space left on device");
                            else
                                throw new Exception("Export fail.");
                        }
                        progress.complete();
                    } else {
                        // This single export is the whole job, so the total becomes 100. Values go
                        // straight into progress.update() rather than through a ProgressTracker,
                        // and the fresh wrapper is released once export returns.
                        progress.setTotal(100L);
                        final TranscodeClip outputTranscodeClip = new TranscodeClip(this.context, clip);
                        outputTranscodeClip.setOutputFormat(outputFormat.getOutputFormat());

                        synchronized (this) {
                            this.task = outputTranscodeClip;
                        }
                        checkCanceled();
                        outputTranscodeClip.export(outputFormat.getOutputPath(), new ProgressListener() {

                            @Override
                            public void onChanged(int value) {
                                progress.update(value);
                            }
                        });
                        outputTranscodeClip.release();
                    }
                } else {
                    // Only a TranscodeClip entry is exported here; the audio merge then reads its
                    // output file through a new SourceClip, which is released in finally even if
                    // the merge throws.
                    transcodeClips(outputClipContainer, progress);

                    AudioSource clip = outputClipContainer.get(0);
                    if (clip instanceof TranscodeClip) {
                        TranscodeClip tmp = (TranscodeClip)clip;
                        SourceClip temp = new SourceClip(context, tmp.getOutputPath());
                        try {
                            mergeAudioTrack(temp, audioClipContainer, progress, outputFormat.getOutputPath());
                        } finally {
                            temp.release();
                        }
                    } else {
                        // An unwrapped entry came from the project's clip list, so the cast to
                        // SourceClip holds.
                        mergeAudioTrack((SourceClip) clip, audioClipContainer, progress, outputFormat.getOutputPath());
                    }
                }
            } else {
                transcodeClips(outputClipContainer, progress);

                if (audioClipContainer.size() > 0) {
                    // A fixed hidden file in the external storage root; the finally block deletes
                    // it whether the merges succeed or fail.
                    String temporaryVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".videoTemp.mp4";
                    SourceClip workingClip = null;
                    try {
                        workingClip = new SourceClip(context, temporaryVideoPath);
                        workingClip.setKeepAudio(editorProject.isKeepAudio());
                        // the clips' sound at the video volume, which the volume popup gives every clip
                        workingClip.setVolume(editorProject.getVideoClips().get(0).getVolume());
                        // The video merge must finish writing the temporary file before the audio
                        // merge reads it through workingClip.
                        mergeVideoClips(outputClipContainer, progress, temporaryVideoPath);
                        mergeAudioTrack(workingClip, audioClipContainer, progress, outputFormat.getOutputPath());
                    } finally {
                        if (workingClip != null)
                            workingClip.release();
                        if (temporaryVideoPath != null && new File(temporaryVideoPath).exists()) {
                            new File(temporaryVideoPath).delete();
                        }
                    }
                } else {
                    // With no audio clips to lay under the video, the merged clips are the final
                    // output.
                    mergeVideoClips(outputClipContainer, progress, outputFormat.getOutputPath());
                }
            }
        } catch (InvalidDataException e) {
            // Each failure becomes one negative code sent through progressListener, so it reaches
            // the listener on the main thread like any progress value: -4400 for invalid data,
            // -9999 for a cancel, -9002 when the message contains "No space left on device", and
            // -9000 otherwise.
            Logger2.error(Log.getStackTraceString(e));
            if (this.progressListener != null)
                this.progressListener.onChanged(-4400);
        } catch (CanceledException e) {
            Logger2.error(Log.getStackTraceString(e));
            if (this.progressListener != null) {
                this.progressListener.onChanged(-9999);
            }
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            if (this.progressListener != null) {
                if (e.getMessage() != null && e.getMessage().contains("No space left on device")) {
                    this.progressListener.onChanged(-9002);
                } else {
                    this.progressListener.onChanged(-9000);
                }
            }
        } finally {
            try {
                // Runs after success as well as failure, removing every transcoded temporary
                // output; a NullPointerException here is swallowed so run() still reaches its
                // final log line.
                deleteTempFiles(outputClipContainer);
            } catch (NullPointerException e) { }
        }

        Logger2.info("DefaultExportImpl done.");
    }

    /**
     * Forwards every value to its sink and keeps the most recent negative one. It stays 100 until
     * a negative value arrives, and later non-negative values do not clear it: for updates 40,
     * -9002, 70, getProgress() returns -9002.
     */
    public class ProgressTracker implements ProgressListener
    {
        /** Progress를 추적할 Sink */
        private ProgressSink delegate = null;

        /** Progress 값 */
        private int progress = 100;

        /**
         * Instance 생성자
         */
        public ProgressTracker(ProgressSink delegate) {
            this.delegate = delegate;
        }

        /**
         * Gives the same value as getProgress(), through a static form.
         */
        public static int progressOf(ProgressTracker tracker) {
            return tracker.progress;
        }

        /**
         * Progress 얻기
         *
         * @return 마지막 오류 코드, 오류가 없으면 100
         */
        public int getProgress() {
            return this.progress;
        }

        @Override
        public void onChanged(int progress) {
            // Only negative values are stored, so ordinary progress never hides an earlier error
            // code.
            if (progress < 0)
                this.progress = progress;

            this.delegate.update(progress);
        }
    }
}
