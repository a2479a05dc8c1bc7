/*
 * Reads a media file's rotation and duration with MediaMetadataRetriever, then scans its tracks
 * with MediaExtractor to record the index and format of an audio track and a video track. Outside
 * code can build an instance only through open, which returns null if any step throws.
 * isCompatibleWith compares two instances kind by kind, using the private format matchers. clone
 * reopens the file by its path.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.regex.Pattern;

@TargetApi(16)
public class MediaFileInfo implements Cloneable {

    private String fileName = null;
    private long durationUs = 0;
    private int orientation = 0;
    private int trackCount;
    /**
     * The value -1 means no track of that kind was found, and hasVideoTrack and hasAudioTrack test
     * for it.
     */
    private int videoIndex = -1;
    private int audioIndex = -1;
    private MediaFormat audioFormat = null;
    private MediaFormat videoFormat = null;

    /**
     * Only stores the path; open fills in every other field.
     */
    private MediaFileInfo(String path) throws Exception {
        this.fileName = path;
    }

    public static MediaFileInfo open(String path) {
        try {
            MediaFileInfo mediaFileInfo = new MediaFileInfo(path);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);

                String orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // Only the listed rotation values are accepted. A missing key or any other text
                // leaves orientation at 0, while "90" becomes 90.
                if (orientation != null && Pattern.matches("0|90|180|270|360", orientation))
                    mediaFileInfo.orientation = Integer.parseInt(orientation);

                // The duration metadata is in milliseconds and is scaled to microseconds, so
                // "2500" gives 2500000. A missing key makes parseLong throw, and open then returns
                // null.
                mediaFileInfo.durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            } finally {
                // Released in finally, so the retriever is freed even when parsing throws.
                retriever.release();
            }

            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                mediaExtractor.setDataSource(path);
                mediaFileInfo.trackCount = mediaExtractor.getTrackCount();
                for (int i = 0; i < mediaFileInfo.trackCount; i++) {
                    MediaFormat format = mediaExtractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    // The mime is matched by substring. If there are several audio or video
                    // tracks, the last one of each kind wins. Tracks of neither kind still count
                    // in trackCount but are not recorded.
                    if (mime.contains("audio")) {
                        mediaFileInfo.audioIndex = i;
                        mediaFileInfo.audioFormat = format;
                    } else if (mime.contains("video")) {
                        mediaFileInfo.videoIndex = i;
                        mediaFileInfo.videoFormat = format;
                    }
                }
            } finally {
                mediaExtractor.release();
            }
            return mediaFileInfo;
        } catch (Exception e) {
            // Any exception is logged with the path and stack trace, and null is returned, so
            // callers must check for null.
            Logger2.warn(path + " - " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * audio format
     *
     * @return true, same format
     */
    private boolean matchAudioFormat(MediaFormat desFormat) {
        // Requires equal sample rate, channel count and mime. It is only called from
        // isCompatibleWith after hasAudioTrack, so getAudioFormat is non-null here.
        if (getAudioFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE)
                == desFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                && getAudioFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                == desFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                && getAudioFormat().getString(MediaFormat.KEY_MIME)
                .equals(desFormat.getString(MediaFormat.KEY_MIME))) {
            Logger2.v("match format : "
                    + getAudioFormat()
                    + ", src : "
                    + desFormat);
            return true;
        } else {
            Logger2.warn("not match format : "
                    + getAudioFormat()
                    + ", src : "
                    + desFormat);
            return false;
        }
    }

    /**
     * video format
     *
     * @return true, same format
     */
    private boolean matchVideoFormat(MediaFormat desFormat) {
        // Only width, height and mime are compared. Frame rate and bitrate may differ and still
        // match.
        if (getVideoFormat().getInteger(MediaFormat.KEY_WIDTH) == desFormat.getInteger(MediaFormat.KEY_WIDTH)
                && getVideoFormat().getInteger(MediaFormat.KEY_HEIGHT) == desFormat.getInteger(MediaFormat.KEY_HEIGHT)
                && getVideoFormat().getString(MediaFormat.KEY_MIME)
                .equals(desFormat.getString(MediaFormat.KEY_MIME))) {
            Logger2.v("match format : "
                    + getVideoFormat()
                    + ", src : "
                    + desFormat);
            return true;
        } else {
            Logger2.warn("not match format : "
                    + getVideoFormat()
                    + ", src : "
                    + desFormat);
            return false;
        }
    }

    public MediaFormat getAudioFormat() {
        return audioFormat;
    }

    public int getAudioIndex() {
        return audioIndex;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Rereads the file instead of copying fields. The result is null if the file can no longer
        // be opened.
        return MediaFileInfo.open(this.getFileName());
    }

    public long getDurationUs() {
        return durationUs;
    }

    public String getFileName() {
        return fileName;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public MediaFormat getVideoFormat() {
        return videoFormat;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public boolean hasAudioTrack() {
        return audioIndex != -1;
    }

    public boolean hasVideoTrack() {
        return videoIndex != -1;
    }

    /**
     * check this media is compatible with desInfo.
     * support audio, video, audio & video
     *
     * @return compatible, return true
     */
    public boolean isCompatibleWith(MediaFileInfo desInfo) {

        // check track count.
        if (this.getTrackCount() != desInfo.getTrackCount()) {
            // Differing track counts fail first, before any format is read.
            Logger2.warn("not match track count");
            return false;
        }

        // check video track
        if (this.hasVideoTrack()) {

            // not same video track
            MediaFormat desFormat = desInfo.getVideoFormat();
            // If this has video and desInfo does not, desFormat is null and the check fails
            // without calling matchVideoFormat. The else branch covers the reverse, so both must
            // have video or neither.
            if (desFormat == null || !matchVideoFormat(desFormat)) {
                return false;
            }
        } else if (desInfo.hasVideoTrack()) {
            Logger2.warn("not has video track");
            return false;
        }

        // check audio track
        if (this.hasAudioTrack()) {

            // not same audio track
            MediaFormat desFormat = desInfo.getAudioFormat();
            // Same rule as for video: if this has audio, desInfo must have audio whose sample
            // rate, channels and mime match.
            if (desFormat == null || !matchAudioFormat(desFormat)) {
                return false;
            }
        } else if (desInfo.hasAudioTrack()) {
            Logger2.warn("not has audio track");
            return false;
        }

        // Two files with the same track count and no audio or video track at all also count as
        // compatible.
        return true;
    }

    @Override
    public String toString() {
        // The 1024 capacity is only an initial size, and the buffer grows if the formats print
        // longer.
        return new StringBuffer(1024)
                .append("fileName.").append(fileName)
                .append(", durationUs.").append(durationUs)
                .append(", orientation.").append(orientation)
                .append(", trackCount.").append(trackCount)
                .append(", videoIndex.").append(videoIndex)
                .append(", audioIndex.").append(audioIndex)
                .append(", videoFormat.").append(videoFormat)
                .append(", audioFormat.").append(audioFormat)
                .toString();
    }
}
