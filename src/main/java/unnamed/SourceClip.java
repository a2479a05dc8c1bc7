package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * A video clip of the project. Its own audio is kept (enabled) unless setKeepAudio(false).
 */
public class SourceClip extends Clip {

    public SourceClip(Context context, String path) throws IOException {
        super(context, path, true);
    }

    public SourceInfo getClipInfo() {
        return getSourceInfo();
    }

    public String getPath() {
        return getSource();
    }

    /** Where the clip's export is; a clip that needs no work is its own output. */
    public String getOutputPath() {
        return getSource();
    }

    public float getSpeed() {
        return 1.0f;
    }

    /** True when the clip is trimmed, so its file cannot be used as it is. */
    public boolean needsReencode() {
        PresentationTime whole = getOriginalTime();
        PresentationTime used = getPresentationTime();
        return used.getStartTimeUs() != whole.getStartTimeUs() || used.getEndTimeUs() != whole.getEndTimeUs();
    }

    public void setKeepAudio(boolean keepAudio) {
        setEnabled(keepAudio);
    }

    /** The clip's own audio: enabled when it is mixed under added music. */
    public Clip getAudioOption() {
        return this;
    }

    public Clip getClip() {
        return this;
    }
}
