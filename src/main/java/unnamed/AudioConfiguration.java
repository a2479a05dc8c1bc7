package unnamed;

import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;

import java.util.List;

/**
 * One recording's configuration: the video format and codec, the audio settings (null for no
 * sound), the overlays and the muxer extras (file path, rotation).
 */
public class AudioConfiguration {

    public MediaCodecInfo codecInfo = null;
    public MediaFormat format = null;
    public AudioSettings audioFormat = null;
    public Bundle extras = new Bundle();
    /** Bit 1: virtual display at the frame size; bit 2: draw through the GL renderer. */
    public int flags = 0;

    public OverlayItem overlay = null;
    public List<OverlayItem> overlays = null;

    public boolean isValid() {
        return format != null && extras != null;
    }

    /**
     * An image shown over the recording: drawType 1 is drawn into the frames, 2 is shown in a
     * window over the screen.
     */
    public static class OverlayItem {
        public int drawType = 0;
        public Bitmap image = null;
        public int margin = 0;
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;
        public int type = 0;
        public String path = null;

        public boolean isEnabled() {
            return image != null;
        }
    }
}
