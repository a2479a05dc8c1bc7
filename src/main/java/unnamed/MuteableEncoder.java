package unnamed;

/**
 * An audio encoder whose input can be muted while it records.
 */
public interface MuteableEncoder {

    void setMute(boolean mute);

    int getAudioSource();
}
