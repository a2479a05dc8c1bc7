package unnamed;

/**
 * Told the audio mode chosen in SoundModeDialog (4301 internal sound, 4303 internal sound with
 * the microphone).
 */
public interface AudioModeSelectListener {
    void onSelected(int mode);
}
