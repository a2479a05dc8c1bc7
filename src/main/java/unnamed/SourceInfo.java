package unnamed;

import android.media.MediaFormat;

/**
 * The format of a clip's main track (its video track, or its audio track when it has no video).
 */
public class SourceInfo {
    private final MediaFormat format;

    public SourceInfo(MediaFormat format) {
        this.format = format;
    }

    public MediaFormat getFormat() {
        return format;
    }
}
