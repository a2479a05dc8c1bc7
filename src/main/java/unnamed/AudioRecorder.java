package unnamed;

import java.nio.ByteBuffer;

/**
 * An audio input for AudioEncoder: PCM reads with their timestamps.
 */
public interface AudioRecorder {

    boolean createAudioInput(AudioSettings settings);

    /** Bytes one read fills. */
    int getReadAudioSize();

    boolean start();

    /** Null when nothing could be read. */
    InputFrame read(ByteBuffer buffer);

    /** The time of the first frame; later ones follow from it. */
    void setBaseTimeUs(long baseTimeUs);

    void mute(boolean mute);

    void pause();

    void resume();

    void release();
}
