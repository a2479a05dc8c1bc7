/*
 * Scans the platform codec list in forMimeType and keeps the names of encoders declaring the given
 * type, compared ignoring case.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * The encoders of the device for one MIME type, in the platform's order.
 */
public class CodecList {

    private final List<String> codecNames = new ArrayList<>();

    private CodecList() {
    }

    public static CodecList forMimeType(Context context, String mimeType) {
        CodecList list = new CodecList();
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    list.codecNames.add(info.getName());
                    // Stops at the first matching type, so a codec listing the type twice is added
                    // once.
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Returns the field itself, not a copy; an empty list means no encoder matched.
     */
    public List<String> getCodecNames() {
        return codecNames;
    }
}
