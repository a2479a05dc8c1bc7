package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A video in the video list. frameRate and bitRate are read from the file on demand
 * (FileUtils2.fillVideoInfo).
 */
public class VideoFileInfo extends BaseRecord {

    public int id = 0;
    public String mimeType = null;
    public String title = null;
    public long size = 0L;
    public long dateAdded = 0L;
    public int width = 0;
    public int height = 0;
    public long latitude = 0L;
    public long longitude = 0L;
    public int duration = 0;
    public int bookmark = 0;
    public int frameRate = 0;
    public float bitRate = 0f;

    /** Forgets the stream details read from the file. */
    public void reset() {
        frameRate = 0;
        bitRate = 0f;
    }

    /** Length and frame size, e.g. "01:05 | 1280x720". */
    public String getSummaryText() {
        int seconds = duration / 1000;
        return String.format(Locale.US, "%02d:%02d | %dx%d", seconds / 60, seconds % 60, width, height);
    }

    public String getNameText() {
        return getFileName();
    }

    /** The last change, e.g. "2024.05.01 13:45". */
    public String getDateText() {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US).format(new Date(dateModified * 1000L));
    }

    /** The frame rate once read, else empty. */
    public String getOptionalInfoText() {
        return frameRate > 0 ? frameRate + " fps" : "";
    }

    /** The bit rate once read, else empty. */
    public String getExtraInfoText() {
        return bitRate > 0 ? String.format(Locale.US, "%.1f Mbps", bitRate / 1000000f) : "";
    }

    public String getSizeText() {
        return String.format(Locale.US, "%.1f MB", size / 1048576f);
    }
}
