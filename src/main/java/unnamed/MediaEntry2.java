/*
 * Media entry that adds a second id, dimensions and a byte payload, with a settable type, a clone
 * and a readable summary.
 */
package unnamed;

public class MediaEntry2 extends MediaEntry  {

    public int id2 = 0;
    public int width = 0;
    public int height = 0;
    public byte[] data = null;

    public MediaEntry2() {
    }

    public void setType(byte type) {
        this.mediaType = type;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MediaEntry2 cloned = (MediaEntry2) super.clone();

        cloned.id2 = id2;
        cloned.width = width;
        cloned.height = height;
        // The clone shares the same data array rather than copying it, so writes to its bytes show
        // in both entries.
        cloned.data = data;

        return cloned;
    }

    @Override
    public String toString() {
        // The summary leaves out data and ends with a trailing comma and space.
        return new StringBuffer()
                .append("type").append("[").append(mediaType).append("], ")
                .append("path").append("[").append(path).append("], ")
                .append("id").append("[").append(id2).append("], ")
                .append("width").append("[").append(width).append("], ")
                .append("height").append("[").append(height).append("], ")
                .toString();
    }
}
