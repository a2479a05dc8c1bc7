package unnamed;

/**
 * A picture (screenshot or GIF) in the photo list.
 */
public class ImageFileInfo extends BaseRecord {

    public int id = 0;
    public String mimeType = null;
    public String title = null;
    public long size = 0L;
    public long dateAdded = 0L;
    public int width = 0;
    public int height = 0;
    public long latitude = 0L;
    public long longitude = 0L;
    public short orientation = 0;
    public String groupIndex = null;
}
