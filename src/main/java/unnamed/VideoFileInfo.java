package unnamed;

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
}
