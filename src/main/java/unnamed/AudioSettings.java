package unnamed;

import android.media.AudioFormat;

/**
 * The audio part of a recording configuration.
 */
public class AudioSettings {

    public enum InputSource {
        MIC,
        SUBMIX
    }

    /** The audio recorder that captures the sound; stored by its ordinal. */
    public enum RecorderType {
        PLATFORM,
        OBOE,
        GOOGLE,
        GOOGLE_MIC
    }

    public InputSource inputSource = InputSource.MIC;
    public int sampleRate = 44100;
    public int channelCount = 1;
    public int channelMask = AudioFormat.CHANNEL_IN_MONO;
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public boolean mute = false;

    /** 64 kbit/s per channel. */
    public int bitRate() {
        return 64000 * channelCount;
    }
}
