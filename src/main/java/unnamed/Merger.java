package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Joins MP4 files in list order (Mp4Merger2, and Mp4Merger as its fallback).
 */
public interface Merger extends CancelableTask {
    void mergeFiles(List<String> sourceFiles, String outputFile, boolean flag) throws IOException, FileWriteException, IllegalArgumentException, CanceledException;

    void setListener(ProgressListener listener);

    void release();
}
