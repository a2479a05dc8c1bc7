package unnamed;

import com.raltetix.android.media.detector.display.DisplayResolution;

/**
 * What one detector test recording uses: the codec, the frame size, the screen permission and its
 * files.
 */
public interface RecordSource {

    String getCodecName();

    DisplayResolution getDisplayResolution();

    MediaPermission2 getSettings();

    String getOutputPath();

    String getMarkingFile();

    boolean isAudioEnabled();

    /** Whether a copy of the test recording is kept on the external storage. */
    default boolean isKeepCopy() {
        return false;
    }
}
