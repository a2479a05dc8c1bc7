package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The screen-capture engine's shared frame memory: a 32-byte header, then the pixel rows (4 bytes
 * a pixel, R, G, B, A).
 */
public class AshmemFrame {

    public static class Header {
        public int version = 0;
        public int width = 0;
        public int height = 0;
        public int rowBytes = 0;
        public int format = 0;

        /** Reads the header's little-endian ints: version, width, height, row bytes, format. */
        public void parse(byte[] header) {
            ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            version = buffer.getInt(0);
            width = buffer.getInt(4);
            height = buffer.getInt(8);
            rowBytes = buffer.getInt(12);
            format = buffer.getInt(16);
        }
    }
}
