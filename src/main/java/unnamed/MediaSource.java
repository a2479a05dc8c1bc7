package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * One track of a clip read sample by sample within the clip's range (AudioFileExtractor); times
 * in microseconds.
 */
public interface MediaSource {
    long getPresentationTimeUs();

    boolean advance();

    boolean hasSamplesRemaining();

    int getChannelIndex();

    int getSampleFlags();

    SourceInfo getSourceInfo();

    MediaFormat getTrackFormat();

    long getDurationUs();

    float getVolume();

    long getTrackDuration();

    long getCurrentPositionUs();

    void reset();

    int readSampleData(ByteBuffer buffer, int offset);

    long seekTo(long timeUs);

    MediaFile copyClipRange();
}
