package unnamed;

import java.util.List;

/**
 * The media jobs TagEditor runs: trim, join, and putting audio under a video.
 */
public interface TagEditorBase extends CancelableTask {
    void setListener(ProgressListener listener);

    void writeId3v1Default(MediaFile mediaFile, String sourcePath, String targetPath);

    void writeId3v1(MediaFile mediaFile, String sourcePath, String targetPath, boolean preserveOriginal);

    void writeMultiValueTags(String sourcePath, String[] audioPaths, String targetPath);

    void release();

    void updateTagsFile(String inputPath, String outputPath);

    void writeTagsBatch(List<String> audioFiles, String outputPath);

    void writeTags(SourceClip sourceClip, AudioSource[] audioSources, String outputPath);

    void writeFileTags(String sourcePath, String audioPath, String targetPath);
}
