/*
 * Declares the merge operations of MediaMerger: audio taken from source clips, from a list of
 * files, or from a single file is written under the video into outputPath, and copyVideoTrack
 * copies the video track alone. Any of them can stop with CanceledException, alongside the mp3agic
 * exceptions.
 */
package unnamed;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.IOException;

/**
 * Puts audio under the video track of an MP4 (MediaMerger).
 */
public interface MediaMergerContract extends CancelableTask {
    void mergeVideoWithAudioSources(SourceClip videoSource, AudioSource[] audioSources, String outputPath) throws IOException, UnsupportedTagException, InvalidDataException, NotSupportedException, CanceledException;

    void mergeVideoWithAudioFiles(String videoFile, String[] audioFiles, String outputPath) throws IOException, UnsupportedTagException, InvalidDataException, NotSupportedException, CanceledException;

    void mergeVideoWithAudio(String videoFile, String audioFile, String outputPath) throws IOException, UnsupportedTagException, InvalidDataException, NotSupportedException, CanceledException;

    void copyVideoTrack(String videoFile, String outputFile) throws IOException, UnsupportedTagException, InvalidDataException, CanceledException;

    void setListener(ProgressListener listener);

    void release();
}
