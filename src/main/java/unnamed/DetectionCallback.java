package unnamed;

import com.raltetix.android.media.detector.record.EncoderInfo;

/**
 * Progress of a detection pass, called on the main thread.
 */
public interface DetectionCallback {

    void onStart(int recordCount);

    /** Whether this encoder and resolution are to be tried. */
    boolean shouldRecord(EncoderInfo encoderInfo);

    void onRecorderResult(boolean recorded, EncoderInfo encoderInfo);

    void onComplete(int recordedCount);

    void onError(int result);
}
