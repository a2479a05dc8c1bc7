package unnamed;

import android.graphics.Bitmap;

/**
 * A media file in a list: its record, whether it is selected, and its thumbnail once loaded.
 */
public class ContentData implements Cloneable {

    public boolean selected = false;
    public BaseRecord record = null;
    public Bitmap thumbnail = null;

    /** Folder (with its separator), base name and suffix of the file's path. */
    public String[] getPathParts() {
        return FileUtils2.splitPath(record.path);
    }

    /** Drops the loaded thumbnail. */
    public void onDestroy() {
        thumbnail = null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ContentData copy = (ContentData) super.clone();
        if (record != null) {
            copy.record = (BaseRecord) record.clone();
        }
        return copy;
    }
}
