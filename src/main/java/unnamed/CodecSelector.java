package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Picks the AVC (H.264) encoder for recording: the first hardware one, else the first of all.
 */
public final class CodecSelector {

    private static final String MIME_AVC = "video/avc";

    private CodecSelector() {
    }

    /**
     * Null when the device has no AVC encoder.
     */
    public static MediaCodecInfo getCodecInfo() {
        MediaCodecInfo software = null;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(MIME_AVC)) {
                    if (!info.getName().startsWith("OMX.google.") && !info.getName().startsWith("c2.android.")) {
                        return info;
                    }
                    if (software == null) {
                        software = info;
                    }
                    break;
                }
            }
        }
        return software;
    }
}
