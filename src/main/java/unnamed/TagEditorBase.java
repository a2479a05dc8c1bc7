/*
 * Media jobs over file paths, cancellable through CancelableTask. TranscodeClip shows the call
 * order it uses: setListener first, then a job such as trimFile, then release.
 */
package unnamed;

import java.util.List;

/**
 * The media jobs TagEditor runs: trim, join, and putting audio under a video.
 */
public interface TagEditorBase extends CancelableTask {
    void setListener(ProgressListener listener);

    void trimFile(MediaFile mediaFile, String sourcePath, String targetPath);

    void trimFile(MediaFile mediaFile, String sourcePath, String targetPath, boolean videoOnly);

    void mergeVideoWithAudioFiles(String sourcePath, String[] audioPaths, String targetPath);

    void release();

    void copyVideoTrack(String inputPath, String outputPath);

    void mergeFiles(List<String> sourceFiles, String outputPath);

    void mergeVideoWithAudioSources(SourceClip sourceClip, AudioSource[] audioSources, String outputPath);

    void mergeVideoWithAudio(String sourcePath, String audioPath, String targetPath);
}
