/*
 * Builds an MP4 file that keeps the video tracks of one file and adds a single audio track taken
 * from other sources, remuxing with mp4parser so the video is never re-encoded. When the audio
 * needs it, a merge first runs an extractor, an AudioTranscoder and an Mp4Muxer to write a
 * temporary MP4, then reads the video and audio files as Movies. It then fits the audio track to
 * the video duration by clipping or repeating samples, and passes the result to writeMovie.
 * Progress from both stages reaches the registered listener through ExportProgress objects.
 * cancel() interrupts whichever transcoder or writer task is stored at that moment.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaFormat;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.mp4parser.Box;
import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

/**
 * Targets API 16 because it relies on MediaFormat and the other Android media classes. One
 * instance runs one operation at a time: currentTask, writerTask and canceled describe the running
 * merge, and cancel() acts on them.
 */
@TargetApi(16)
public class MediaMerger implements MediaMergerContract {

    private Context      context     = null;
    private ProgressListener listener    = null;
    /**
     * Holds the running transcoder so cancel() can stop it; it is written and read only while
     * holding the lock on this.
     */
    private CancelableTask currentTask    = null;
    /**
     * Holds the running file writer for cancel(), under the same lock as currentTask.
     */
    private CancelableTask writerTask     = null;
    /**
     * Set by cancel() and checked right after each task is stored, so a cancel that arrives before
     * a task exists still stops the work.
     */
    private boolean canceled = false;

    public MediaMerger(Context context) {
        this.context = context;
    }

    /**
     * Serialises the movie with DefaultMp4Builder and streams it through a FileContainerWriter.
     * Progress is measured in bytes against the total size of the built boxes. The caller's
     * listener gets these updates through a fresh ExportProgress.
     */
    private void writeMovie(Movie resultMovie, String outputPath, ProgressListener listener) throws IOException, CanceledException {
        Container out = new DefaultMp4Builder().build(resultMovie);
        // Summing the top-level box sizes gives the full byte count before writing starts, so it
        // can serve as the progress maximum.
        long size = 0;
        for (Box box : out.getBoxes()) {
            size += box.getSize();
        }

        ExportProgress exportProgress = new ExportProgress();
        exportProgress.setMax(size);
        exportProgress.setListener(listener);
        exportProgress.init();

        File outputFile = new File(outputPath);
        // Creates any missing parent directories so the writer can open the output file.
        if(!outputFile.getParentFile().exists()) outputFile.getParentFile().mkdirs();
        FileContainerWriter writer = new FileContainerWriter(new File(outputPath));
        writer.start(exportProgress);

        // Publishing the writer under the lock and only then checking the flag closes the gap in
        // which cancel() could run before there was a writer to cancel.
        synchronized (this) { writerTask = writer; }
        if (canceled) throw new CanceledException("canceled");
        try{
            out.writeContainer(writer.getOutputStream());
        }catch (IOException io){
            // A write that fails after cancel() is reported as a CanceledException, not as an I/O
            // error, because cancelling the writer can break the stream mid-write.
            if (canceled) throw new CanceledException("canceled");
            throw io;
        }
        // Runs only after the whole container has been written; on any exception above it is
        // skipped.
        writer.finish();
    }

    /**
     * Accepts null, the value the merge methods hold when they made no temporary file, and ignores
     * the result of delete.
     */
    private void deleteFile(final String path){
        if(path != null){
            File file = new File(path);
            if(file.exists()) file.delete();
        }
    }

    /**
     * Returns the audio MIME type, or null after logging when the file has no audio format, the
     * format has no MIME key, or ClipUtils rejects the file.
     */
    @TargetApi(16)
    private String getAudioMime(String path) throws IOException {
        MediaFileInfo fileInfo = MediaFileInfo.open(path);
        MediaFormat format = fileInfo.getAudioFormat();
        if(format == null) {
            Logger2.warn("not contain audio track");
            return null;
        }

        String audioMime = format.getString(MediaFormat.KEY_MIME);
        if(audioMime == null) {
            Logger2.warn("not contain mime");
            return null;
        }
        if(!ClipUtils.isSupported(fileInfo)){
            Logger2.error("not support mime : "+audioMime);
            return null;
        }
        return audioMime;
    }

    /**
     * Mixes the video's own audio, when its audio option is enabled, with every given source into
     * a temporary MP4 through one transcoder. It then remuxes that audio with the video tracks
     * into outputPath, and the outer finally always deletes the temporary file.
     */
    @Override
    public void mergeVideoWithAudioSources(SourceClip videoSource, AudioSource[] audioSources, String outputPath) throws IOException, UnsupportedTagException, InvalidDataException, NotSupportedException, CanceledException  {

        ExportProgress exportProgress = new ExportProgress();
        exportProgress.setListener(listener);
        exportProgress.init();
        exportProgress.setMax(100);

        // Forwards percentages into exportProgress; it is used both by the transcoder and by
        // writeMovie's own ExportProgress, so both stages report to the same listener.
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onChanged(int percent) {
                if(exportProgress != null) exportProgress.setProgress(percent);
            }
        };

        String audioPath = null;
        AudioTranscoder transcoder = null;
        ArrayList<AudioFileExtractor> extractors = new ArrayList<>();;

        Mp4Muxer muxer = null;

        try {
            // Every source is checked before any extractor or muxer is created, so an unsupported
            // file fails early without leaving partial output.
            for(final AudioSource audio : audioSources){
                MediaFileInfo info = MediaFileInfo.open(audio.getSource());
                if(!ClipUtils.isSupported(info)) {
                    throw new NotSupportedException("not supported audio file : " + audio);
                }
            }

            exportProgress.setMax(100*2);

            // The temporary path is derived from the first source, so audioSources must not be
            // empty; an empty array fails here with an index exception.
            audioPath = PathUtil.tempPathFor(audioSources[0].getSource());

            Logger2.verbose("videoSource : " + videoSource);
            Logger2.debug("presentationTimeUs : " + videoSource.getPresentationTime());

            try {
                muxer = new Mp4Muxer(context);

                muxer.setOutputPath(audioPath);
                if(!muxer.start(1)) throw new IOException("MediaMuxerImpl init error");

                transcoder = new AudioTranscoder(context);

                // The clip's own audio, limited to the clip's presentation time, is given to the
                // transcoder through setVideoSource, next to the added sources.
                if(videoSource.getAudioOption().isEnabled()){
                    Clip clip = videoSource.getClip();
                    AudioFileExtractor audioFileExtractor = new AudioFileExtractor(context);
                    audioFileExtractor.setSource(clip, 1);
                    extractors.add(audioFileExtractor);
                    // Each extractor is put in extractors before prepareWithRange runs, so the
                    // finally block releases it even when preparing fails.
                    if(audioFileExtractor.prepareWithRange(clip.getPresentationTime())){
                        transcoder.setVideoSource(audioFileExtractor);
                    }else{
                        throw new InvalidDataException("MediaFileExtractor presentationTimeUs error");
                    }
                }

                for(final AudioSource audio : audioSources){
                    AudioFileExtractor audioFileExtractor;
                    // Every AudioSource is cast to AudioClip, so callers must pass AudioClip
                    // instances. A looping clip gets a LoopingExtractorTrack sized to the video
                    // duration so it can cover the whole video.
                    if(((AudioClip) audio).isLooping()){
                        LoopingExtractorTrack loopingExtractor = new LoopingExtractorTrack(context);
                        loopingExtractor.setDuration(videoSource.getDuration());
                        audioFileExtractor = loopingExtractor;
                    } else{
                        audioFileExtractor = new AudioFileExtractor(context);
                    }
                    audioFileExtractor.setSource(audio, 1);
                    extractors.add(audioFileExtractor);
                    if(audioFileExtractor.prepareWithRange(audio.getPresentationTime())){
                        transcoder.addAudioSource(audioFileExtractor);
                    }else{
                        throw new InvalidDataException("MediaFileExtractor presentationTimeUs error");
                    }
                }

                transcoder.setMuxer(muxer);
                transcoder.setListener(progressListener);
                transcoder.setOptions(AudioTranscoder.Options.defaults());
                // Same store-then-check order as in writeMovie, so cancel() either finds the
                // transcoder or makes the check throw.
                synchronized (this) { currentTask = transcoder; }
                if (canceled) throw new CanceledException("canceled");
                transcoder.execute();
            }catch (InvalidDataException e){
                throw e;
            }catch (CanceledException e){
                throw e;
            }catch (IOException e){
                throw e;
            }catch (Throwable e){
                throw new IOException(e);
            }finally {
                // The muxer is stopped even on failure, so the temp file is closed before the
                // outer finally deletes it; last, since a failed write throws from stop.
                if(transcoder != null) transcoder.release();
                for(final AudioFileExtractor extractor1 : extractors) extractor1.release();
                extractors.clear();
                if(muxer != null) muxer.stop();
            }

            exportProgress.complete();

            Movie videoMovie;
            Movie audioMovie;
            Movie resultMovie;

            // The original video file and the temporary audio file are both parsed into Movies. No
            // samples are re-encoded from here on.
            videoMovie = MovieCreator.build(videoSource.getSource());
            audioMovie = MovieCreator.build(audioPath);

            resultMovie = new Movie();

            // Every track with the video handler is kept, so a file with several video tracks
            // keeps them all.
            for (Track track : videoMovie.getTracks()) {
                if (track.getHandler().equals("vide")) {
                    resultMovie.addTrack(track);
                }
            }

            Track audioTrack = null;
            // If several sound tracks exist, the last one wins.
            for (Track audio : audioMovie.getTracks()) {
                if (audio.getHandler().equals("soun")) {
                    audioTrack = audio;
                }
            }

            // The durations are read again from the files rather than from the clips, because the
            // transcoded audio length can differ from the requested range.
            long videoDuration = MediaFileInfo.open(videoSource.getSource()).getDurationUs();
            long audioDuration = MediaFileInfo.open(audioPath).getDurationUs();
            if(videoDuration <= 0 || audioDuration <= 0) throw new InvalidDataException(String.format("Duration detect error - videoDuration.%d, audioDuration.%d", videoDuration, audioDuration));

            Logger2.debugf("videoDuration.%d, audioDuration.%d, audioSampleSize.%d", videoDuration, audioDuration, audioTrack.getSamples().size());

            // Longer audio is cut to the video length; shorter audio is repeated and the remainder clipped
            if(audioDuration > videoDuration){
                // The cut is proportional to sample count. For example, 25 s of audio against 10 s
                // of video gives a ratio of 2.5, so a 1000-sample track keeps its first 400
                // samples.
                float remainRatio = (float)audioDuration / (float)videoDuration;
                long audioSampleSize = (long) (audioTrack.getSamples().size() / remainRatio);
                Logger2.debug("CroppedTrack ratio : "+remainRatio+", audioSampleSize : "+audioSampleSize);
                resultMovie.addTrack(new ClippedTrack(audioTrack, 0, audioSampleSize));
            }else{
                // For example, 25 s of video and 10 s of audio give appendCount 2 and a remainder
                // of 5 s. The ratio 10/5 = 2 keeps 500 of 1000 samples, so the appended track is
                // two full copies followed by half a copy.
                int appendCount = (int) (videoDuration/audioDuration);
                Logger2.debug("appendCount : " + appendCount);
                List<Track> tracks = new LinkedList<Track>();

                for (int j = 0; j < appendCount; j++) {
                    tracks.add(audioTrack);
                }

                // The remainder is cast to int, which holds it only while it fits in an int.
                int remainDuration = (int) (videoDuration%audioDuration);
                float remainRatio = (float)audioDuration / (float)remainDuration;
                long audioSampleSize = (long) (audioTrack.getSamples().size() / remainRatio);
                Logger2.debug("CroppedTrack remainRatio : "+remainRatio+", remainSampleSize : "+audioSampleSize+", remainDuration : "+remainDuration);

                tracks.add(new ClippedTrack(audioTrack, 0, audioSampleSize));
                resultMovie.addTrack(new AppendTrack(tracks.toArray(new Track[tracks.size()])));
            }

            // The same progressListener is passed on, so the byte-based write progress lands in
            // the shared exportProgress.
            writeMovie(resultMovie, outputPath, progressListener);
        }finally {
            deleteFile(audioPath);
        }
    }

    @Override
    public void mergeVideoWithAudioFiles(String videoFile, String[] audioFiles, String outputPath) throws IOException, UnsupportedTagException, InvalidDataException, NotSupportedException, CanceledException {
        // Wraps the paths in clips, with default options, for mergeVideoWithAudioSources and
        // releases every clip in the finally, whether the merge succeeds or throws.
        SourceClip videoSource = new SourceClip(context, videoFile);
        AudioClip[] audioSources = new AudioClip[audioFiles.length];
        int index = 0;
        for(String filePath : audioFiles){
            audioSources[index++] = new AudioClip(context, filePath);
        }

        try{
            mergeVideoWithAudioSources(videoSource, audioSources, outputPath);
        }finally{
            videoSource.release();
            for(AudioClip clip : audioSources){
                clip.release();
            }
        }
    }

    /**
     * Merges one audio file with a video. AAC audio is remuxed directly; other supported audio is
     * first transcoded into a temporary file limited to the video's duration.
     */
    @Override
    public void mergeVideoWithAudio(String videoFile, String audioFile, String outputPath) throws IOException, UnsupportedTagException, InvalidDataException, NotSupportedException, CanceledException  {

        ExportProgress exportProgress = new ExportProgress();
        exportProgress.setListener(listener);
        exportProgress.init();
        exportProgress.setMax(100);

        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onChanged(int percent) {
                if(exportProgress != null) exportProgress.setProgress(percent);
            }
        };

        String audioSource;
        String audioPath = null;
        AudioFileExtractor extractor = null;
        AudioTranscoder transcoder = null;

        Mp4Muxer muxer = null;

        try {
            MediaFileInfo info = MediaFileInfo.open(audioFile);
            // AAC audio is muxed as is, other formats are transcoded into a temporary file first; a
            // file without audio is refused as not supported
            if(info.hasAudioTrack() && "audio/mp4a-latm".equals(info.getAudioFormat().getString(MediaFormat.KEY_MIME))){
                // No temporary file is made here, so audioPath stays null and the finally does not
                // delete the caller's input.
                audioSource = audioFile;
            }else{
                if(!ClipUtils.isSupported(info)) throw new NotSupportedException("not supported audio file : " + audioFile);

                // Only the transcoding path has two stages, so only it raises the maximum to 200.
                exportProgress.setMax(100*2);

                audioPath = PathUtil.tempPathFor(audioFile);

                Logger2.verbose("videoSource : " + videoFile);
                MediaFileInfo videoInfo = MediaFileInfo.open(videoFile);

                // The range starts at zero and spans the video's duration, so audio beyond the
                // video's end is not transcoded.
                PresentationTime presentationTimeUs;
                presentationTimeUs = new PresentationTime();
                presentationTimeUs.setStartUs(0);
                presentationTimeUs.setDurationUs(videoInfo.getDurationUs());

                Logger2.debug("presentationTimeUs : " + presentationTimeUs);
                Logger2.debug("videoFileInfo.getDurationUs() : "+videoInfo.getDurationUs());

                try {
                    extractor = new AudioFileExtractor(context);
                    extractor.setDataSource(audioFile, 1);
                    // prepareWithRange returning false is reported as invalid data, and the
                    // finally still releases the extractor.
                    if(!extractor.prepareWithRange(presentationTimeUs)){
                        throw new InvalidDataException("MediaFileExtractor presentationTimeUs error");
                    }

                    muxer = new Mp4Muxer(context);
                    muxer.setOutputPath(audioPath);
                    if(!muxer.start(1)) throw new IOException("MediaMuxerImpl init error");

                    transcoder = new AudioTranscoder(context);
                    transcoder.setVideoSource(extractor);
                    transcoder.setMuxer(muxer);
                    transcoder.setListener(progressListener);
                    transcoder.setOptions(AudioTranscoder.Options.defaults());
                    // Same store-then-check order as the other merge, so cancel() can reach the
                    // transcoder.
                    synchronized (this) { currentTask = transcoder; }
                    if (canceled) throw new CanceledException("canceled");
                    transcoder.execute();
                }catch (InvalidDataException e){
                    throw e;
                }catch (CanceledException e){
                    throw e;
                }catch (IOException e){
                    throw e;
                }catch (Throwable e){
                    throw new IOException(e);
                }finally {
                    if(transcoder != null) transcoder.release();
                    if(extractor != null) extractor.release();
                    if(muxer != null) muxer.stop();
                }

                exportProgress.complete();
                audioSource = audioPath;
            }

            Movie videoMovie;
            Movie audioMovie;
            Movie resultMovie;

            videoMovie = MovieCreator.build(videoFile);
            // audioSource is either the caller's AAC file or the new temporary file, whichever the
            // branch above chose.
            audioMovie = MovieCreator.build(audioSource);

            resultMovie = new Movie();

            for (Track track : videoMovie.getTracks()) {
                if (track.getHandler().equals("vide")) {
                    resultMovie.addTrack(track);
                }
            }

            Track audioTrack = null;
            for (Track audio : audioMovie.getTracks()) {
                if (audio.getHandler().equals("soun")) {
                    audioTrack = audio;
                }
            }

            // The durations and the fitting of the audio track follow the same rules as in
            // mergeVideoWithAudioSources.
            long videoDuration = MediaFileInfo.open(videoFile).getDurationUs();
            long audioDuration = MediaFileInfo.open(audioSource).getDurationUs();
            if(videoDuration <= 0 || audioDuration <= 0) throw new InvalidDataException(String.format("Duration detect error - videoDuration.%d, audioDuration.%d", videoDuration, audioDuration));

            Logger2.debugf("videoDuration.%d, audioDuration.%d, audioSampleSize.%d", videoDuration, audioDuration, audioTrack.getSamples().size());

            // Longer audio is cut to the video length; shorter audio is repeated and the remainder clipped
            if(audioDuration > videoDuration){
                float remainRatio = (float)audioDuration / (float)videoDuration;
                long audioSampleSize = (long) (audioTrack.getSamples().size() / remainRatio);
                Logger2.debug("CroppedTrack ratio : "+remainRatio+", audioSampleSize : "+audioSampleSize);
                resultMovie.addTrack(new ClippedTrack(audioTrack, 0, audioSampleSize));
            }else{
                int appendCount = (int) (videoDuration/audioDuration);
                Logger2.debug("appendCount : " + appendCount);
                List<Track> tracks = new LinkedList<Track>();

                for (int j = 0; j < appendCount; j++) {
                    tracks.add(audioTrack);
                }

                int remainDuration = (int) (videoDuration%audioDuration);
                float remainRatio = (float)audioDuration / (float)remainDuration;
                long audioSampleSize = (long) (audioTrack.getSamples().size() / remainRatio);
                Logger2.debug("CroppedTrack remainRatio : "+remainRatio+", remainSampleSize : "+audioSampleSize+", remainDuration : "+remainDuration);

                tracks.add(new ClippedTrack(audioTrack, 0, audioSampleSize));
                resultMovie.addTrack(new AppendTrack(tracks.toArray(new Track[tracks.size()])));
            }

            writeMovie(resultMovie, outputPath, progressListener);
        }finally {
            deleteFile(audioPath);
        }
    }

    /**
     * Writes a copy of the first video track only (the break stops after one), with no audio,
     * reporting progress straight to the registered listener.
     */
    @Override
    public void copyVideoTrack(String videoFile, String outputFile) throws IOException, UnsupportedTagException, InvalidDataException, CanceledException {
        Movie videoMovie;
        Movie resultMovie;

        videoMovie = MovieCreator.build(videoFile);

        resultMovie = new Movie();

        for (Track track : videoMovie.getTracks()) {
            if (track.getHandler().equals("vide")) {
                resultMovie.addTrack(track);
                break;
            }
        }

        writeMovie(resultMovie, outputFile, listener);
    }

    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        canceled = true;
        synchronized (this) {
            if (currentTask  != null) currentTask.cancel();
            if (writerTask != null) writerTask.cancel();
        }
    }

    @Override
    public void release() {
        listener = null;
        context = null;
    }

}
