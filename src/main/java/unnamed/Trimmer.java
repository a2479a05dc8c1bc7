package unnamed;

import java.io.IOException;

/**
 * Cuts the range of a MediaFile out of a source file (VideoTrimmer2, and VideoTrimmer as its
 * fallback). videoOnly drops the audio track.
 */
public interface Trimmer extends CancelableTask {
    void setListener(ProgressListener listener);

    void trimFile(MediaFile range, String src, String dest, boolean videoOnly) throws IOException, IllegalArgumentException, IllegalStateException, CanceledException;

    void trim(MediaFile range, String src, String dest) throws IOException, IllegalArgumentException, CanceledException;

    void release();
}
