package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Object that contains results of data format matching.
 */
public class DataFormatMatcher {
    /**
     * We may need buffered contents for creating actual parser.
     */
    public final InputStream inputStream;

    /**
     * Byte buffer holding the content read so far; it is read again
     * before the rest of {@link #inputStream}.
     */
    public final byte[] bufferedData;

    /**
     * Pointer to the first buffered byte in {@link #bufferedData}.
     */
    public final int bufferedStart;

    /**
     * Number of buffered bytes within the {@link #bufferedData} buffer;
     * which is not necessarily all the data available.
     */
    public final int bufferedLength;

    /**
     * Factory that produced strongest match (one in {@link #getFormatName()}).
     */
    public final JsonFactory matchingFactory;

    /**
     * Marker indicating strength of the match; may be null to indicate
     * that match was not successful, or if type is inconclusive.
     */
    public final MatchStrength matchStrength;

    /**
     * @param inputStream Input stream that contains contents to parse
     * 
     * @param bufferedData Buffered data within {@code inputStream}
     * @param bufferedStart Offset of the first buffered byte
     * @param bufferedLength Number of buffered bytes
     * @param match Strongest matching data format factory
     * @param strength Strength of the match
     */
    public DataFormatMatcher(InputStream inputStream,
            byte[] bufferedData, int bufferedStart, int bufferedLength,
            JsonFactory match, MatchStrength strength) {
        this.inputStream = inputStream;
        this.bufferedData = bufferedData;
        this.bufferedStart = bufferedStart;
        this.bufferedLength = bufferedLength;
        matchingFactory = match;
        matchStrength = strength;
        // OR-ing the two ints is negative exactly when either one is negative, so one test catches
        // both. Example: start 4, length 10 on a 12-byte array gives 14 > 12 and is rejected.
        if (((bufferedStart | bufferedLength) < 0)
                || (bufferedStart + bufferedLength) > bufferedData.length) {
            throw new IllegalArgumentException(String.format
                    ("Illegal start/length (%d/%d) wrt input array of %d bytes",
                            bufferedStart, bufferedLength, bufferedData.length));
        }
    }

    /**
     * Factory method to use for constructing a parser for detected
     * data format. Without an input stream only the buffered bytes are
     * parsed; otherwise the buffered bytes are followed by the rest of
     * the stream.
     * 
     * @return Parser instance created, if match was successful; {@code null} otherwise
     * 
     * @throws IOException if the parser cannot be created
     */
    public DataSource3 createParser() throws IOException {
        JsonFactory f = matchingFactory;
        // When no format matched, this returns null rather than throwing.
        if (f == null) return null;
        // A null stream means the buffer holds all of the input, so only the buffered range is
        // parsed.
        if (inputStream == null) { // all input in the buffer
            return f.w(bufferedData, bufferedStart, bufferedLength);
        }
        return f.p(getInputStream());
    }

    public InputStream getInputStream() {
        if (inputStream == null) { // all input in the buffer
            // Only the range from bufferedStart to bufferedStart+bufferedLength is exposed, not
            // the whole array.
            return  new ByteArrayInputStream(bufferedData, bufferedStart, bufferedLength);
        }
        // The buffered bytes are replayed first and the stream continues after them, so bytes
        // consumed during detection are not lost.
        return new PrefixedInputStream(null, inputStream,
                bufferedData, bufferedStart, bufferedLength);
    }
    
    public JsonFactory getMatchingFactory() {
        return matchingFactory;
    }

    /**
     * Accessor for checking match strength established, if match was found.
     * 
     * @return Strength of the match, if any; {@link MatchStrength#INCONCLUSIVE} if none was recorded
     */
    public MatchStrength getMatchStrength() {
        // Never returns null; a missing strength is reported as INCONCLUSIVE.
        return matchStrength == null ? MatchStrength.INCONCLUSIVE : matchStrength;
    }

    /*
    /**********************************************************
    /* Basic accesors
    /**********************************************************
     */

    public String getFormatName() {
        // Null whenever no factory matched.
        return hasMatch() ? getMatchingFactory().A() : null;
    }

    public boolean hasMatch() {
        return matchingFactory != null;
    }
}
