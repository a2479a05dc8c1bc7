package unnamed;

import java.io.File;

/**
 * A media file in a list: its path and last change (seconds, as MediaStore keeps them).
 */
public abstract class BaseRecord implements Cloneable {

    public String path = null;
    public long dateModified = 0L;

    /** The last part of the path. */
    public String getFileName() {
        return new File(path).getName();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("path").append("[").append(path).append("], ")
                .append("dateModified").append("[").append(dateModified).append("], ")
                .toString();
    }
}
