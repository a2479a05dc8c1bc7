/*
 * Abstract record for a media item: an id, a title, a byte media type and a MIME type. It has
 * field-by-field cloning and a bracketed text form added after the superclass's own text.
 */
package unnamed;

/*
 * Abstract base for a media item record.
 */

public abstract class MediaEntry extends unnamed.BaseRecord {

    /**
     * Byte codes 0 to 7 that mediaType may hold. A new entry starts at TYPE_0.
     */
    public static transient final  byte TYPE_0   = 0;
    public static transient final  byte TYPE_1  = 1;
    public static transient final  byte TYPE_2    = 2;
    public static transient final  byte TYPE_3  = 3;
    public static transient final  byte TYPE_4 = 4;
    public static transient final  byte TYPE_5   = 5;
    public static transient final  byte TYPE_6  = 6;

    public static transient final  byte TYPE_7 = 7;

    public int   id        = 0;
    public String  title     = null;
    public byte    mediaType = TYPE_0;

    public String  mimeType  = null;

    public Object clone() throws CloneNotSupportedException {
        MediaEntry dup = (MediaEntry) super.clone();
        // Fields are reassigned after super.clone. The String fields end up shared by reference
        // with the source.
        dup.id        = id;
        dup.title     = title;
        dup.mediaType = mediaType;
        dup.mimeType  = mimeType;
        return dup;
    }

    public String toString() {
        // Each field is appended as name[value] followed by a comma and a space. For example, id 5
        // with a null title gives __id[5], __title[null], and so on.
        StringBuffer buff = new StringBuffer().append(super.toString());
        buff.append("__id").append("[").append(id).append("], ");
        buff.append("__title").append("[").append(title).append("], ");
        buff.append("mediaType").append("[").append(mediaType).append("], ");
        buff.append("__mimeType").append("[").append(mimeType).append("], ");
        return buff.toString();
    }

}
