package unnamed;

import android.media.MediaFormat;

/**
 * Checks of the files the editor takes.
 */
public final class ClipUtils {
    private ClipUtils() {
    }

    /** Audio the editor can decode: AAC or MP3. */
    public static boolean isSupported(MediaFileInfo info) {
        if (info == null || !info.hasAudioTrack()) {
            return false;
        }
        String mime = info.getAudioFormat().getString(MediaFormat.KEY_MIME);
        return MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime) || MediaFormat.MIMETYPE_AUDIO_MPEG.equals(mime)
                || "audio/mpeg3".equals(mime) || "audio/x-mpeg-3".equals(mime);
    }

    /** Video the editor can cut and join without re-encoding: H.264. */
    public static boolean isVideoSupported(MediaFileInfo info) {
        return info != null && info.hasVideoTrack()
                && MediaFormat.MIMETYPE_VIDEO_AVC.equals(info.getVideoFormat().getString(MediaFormat.KEY_MIME));
    }

    /** Two clips can be joined as they are when their tracks and formats match. */
    public static boolean isCompatible(SourceClip base, SourceClip clip) {
        MediaFileInfo baseInfo = base.getMediaInfo();
        MediaFileInfo info = clip.getMediaInfo();
        return baseInfo != null && info != null && baseInfo.isCompatibleWith(info);
    }
}
