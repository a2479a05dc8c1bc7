/*
 * Sequential byte reader for format auto-detection that can rewind. StreamByteSource serves bytes
 * either from a caller's array or from a fixed buffer that it fills from a stream on demand. reset
 * replays bytes already read, and createReader passes the stream and its buffered bytes to a
 * DataFormatMatcher.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public interface ByteSource {

    boolean ensureAvailable() throws IOException;

    byte nextByte() throws IOException;

    void reset();

    class StreamByteSource implements ByteSource {

        public final InputStream stream;

        public final byte[] buffer;

        public final int startOffset;

        public int position;

        public int limit;

        public StreamByteSource(byte[] src) {
            this(src, 0, src.length);
        }

        /**
         * In array mode there is no stream, so reading stops at start + length. For example, start
         * 4 and length 8 serve indexes 4 to 11.
         */
        public StreamByteSource(byte[] src, int start, int length) {
            stream = null;
            buffer = src;
            position = start;
            startOffset = start;
            limit = start + length;
        }

        public StreamByteSource(InputStream stream, byte[] buffer) {
            this.stream = stream;
            this.buffer = buffer;
            startOffset = 0;
            position = 0;
            limit = 0;
        }

        @Override
        public boolean ensureAvailable() throws IOException {
            if (position < limit) {
                return true;
            }
            if (stream == null) {
                return false;
            }
            // The buffer never grows. Once position reaches its end, no more bytes arrive and
            // nextByte throws EOFException. One read call may return fewer bytes than space.
            int space = buffer.length - position;
            if (space < 1) {
                return false;
            }
            int read = stream.read(buffer, position, space);
            if (read <= 0) {
                return false;
            }
            limit += read;
            return true;
        }

        public DataFormatMatcher createReader(JsonFactory codec, MatchStrength strength) {
            // Passes the whole buffered range from startOffset to limit, including bytes nextByte
            // has already consumed.
            return new DataFormatMatcher(stream, buffer, startOffset, limit - startOffset, codec, strength);
        }

        @Override
        public byte nextByte() throws IOException {
            if (position >= limit) {
                if (!ensureAvailable()) {
                    throw new EOFException("Failed auto-detect: could not read more than " + position + " bytes (max buffer size: " + buffer.length + ")");
                }
            }
            return buffer[position++];
        }

        @Override
        public void reset() {
            // Only the position rewinds. Buffered data and limit stay, so later reads replay those
            // bytes without touching the stream.
            position = startOffset;
        }
    }
}
