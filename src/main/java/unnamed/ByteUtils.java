/*
 * Little-endian helpers for reading and writing 16- and 32-bit integers and zero-terminated UTF-8
 * strings in byte arrays. Each writer takes the start index and returns the index just past what
 * it wrote, so calls can be chained through one buffer without tracking offsets separately.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("unused")
public class ByteUtils {

    public static void noop() {
    }

    /**
     * The low byte is at offset and the high byte at offset + 1, with no sign extension: bytes
     * {0xFF, 0xFF} give 65535, while readShort gives -1 for the same bytes.
     */
    public static int readUnsignedShort(byte[] buffer, int offset) {
        return ((buffer[offset + 1] & 0xFF) << 8) | (buffer[offset + 0] & 0xFF);
    }

    public static short readShort(byte[] buffer, int offset) {
        return (short) (((buffer[offset + 1] & 0xFF) << 8) | (buffer[offset + 0] & 0xFF));
    }

    /**
     * Bytes are combined from offset + 3 (most significant) down to offset; a top byte of 0x80 or
     * more yields a negative int.
     */
    public static int readInt(byte[] buffer, int offset) {
        return ((buffer[offset + 3] & 0xFF) << 24) | ((buffer[offset + 2] & 0xFF) << 16)
                | ((buffer[offset + 1] & 0xFF) << 8) | (buffer[offset + 0] & 0xFF);
    }

    /**
     * Writes the UTF-8 bytes followed by a single 0 terminator and returns the index after the
     * terminator; a null string writes only the terminator. The caller must size dest, because
     * nothing checks the remaining room.
     */
    public static int writeString(byte[] dest, int i, String v) {
        if (v != null) {
            byte[] utf8 = null;
            try {
                utf8 = v.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final int length = utf8.length;
            System.arraycopy(utf8, 0, dest, i, length);
            i += length;
        }
        dest[i++] = 0;
        return i;
    }

    public static int writeUnsignedShort(int v, byte[] dest, int i) {
        dest[i + 0] = (byte) (v);
        dest[i + 1] = (byte) (v >> 8);
        return i + 2;
    }

    /**
     * Stores the lowest byte first, shifting v right by 8 after each store: 0x12345678 becomes 78
     * 56 34 12.
     */
    public static int writeInt(int v, byte[] dest, int i) {
        byte[] buffer = dest;
        int offset = i;
        buffer[offset++] = (byte) v;
        v >>= 8;
        buffer[offset++] = (byte) v;
        v >>= 8;
        buffer[offset++] = (byte) v;
        v >>= 8;
        buffer[offset++] = (byte) v;
        return offset;
    }

    public static int writeShort(short v, byte[] dest, int i) {
        dest[i + 0] = (byte) (v);
        dest[i + 1] = (byte) (v >> 8);
        return i + 2;
    }

}
