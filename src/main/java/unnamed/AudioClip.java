package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * Added audio (background music). Enabled means mixed under the clips' own audio; a disabled
 * clip replaces their audio. It repeats to the length of the video.
 */
public class AudioClip extends Clip {

    public AudioClip(Context context, String path) throws IOException {
        super(context, path, false);
    }

    public boolean isLooping() {
        return true;
    }
}
