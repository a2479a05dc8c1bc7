package unnamed;

import com.raltetix.android.media.detector.record.EncoderInfo;

/**
 * Chooses which codec and resolution pairs the detector tries.
 */
public interface RecorderFilter {

    boolean accept(EncoderInfo encoderInfo);
}
