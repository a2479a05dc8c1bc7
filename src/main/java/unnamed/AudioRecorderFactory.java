package unnamed;

import android.content.Context;

public class AudioRecorderFactory {

    /**
     * The microphone through AudioRecord; the engine's sound capture (GoogleAudioRecorder) is not
     * in the build.
     */
    public static AudioRecorder create(Context context, AudioSettings settings, MediaPermission2 permission) {
        return new MicAudioRecorder();
    }
}
