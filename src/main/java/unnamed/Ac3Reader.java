package unnamed;

import androidx.media2.exoplayer.external.C;
import androidx.media2.exoplayer.external.Format;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parses a continuous ac3 byte stream and extracts individual frames.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Ac3Reader implements ElementaryStreamReader {
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface LibraryGroupMarker {}

    /**
     * Each frame passes through three states: scan for the sync word, collect the fixed-size
     * header, then copy the rest of the frame.
     */
    private static final int STATE_FIND_SYNC = 0;
    private static final int STATE_READ_HEADER = 1;
    private static final int STATE_READ_DATA = 2;
    private static final int HEADER_SIZE = 128;
    private final ParsableBitArray headerBits;
    private final ParsableByteArray headerBuffer;
    private final String language;
    private int state;
    
    private int bytesRead;
    private boolean foundSync;
    private String formatId;
    private TrackSink output;
    private long timeUs;
    private int frameSize;
    private long sampleDurationUs;
    private Format format;

    
    public Ac3Reader() {
        this(null);
    }

    /**
     * @param language Track language.
     */
    public Ac3Reader(String language) {
        headerBits = new ParsableBitArray(new byte[HEADER_SIZE]);
        headerBuffer = new ParsableByteArray(headerBits.data);
        state = STATE_FIND_SYNC;
        this.language = language;
    }

    @Override
    public void resetState() {
        // A partly read frame is dropped. timeUs and the last format are kept.
        state = STATE_FIND_SYNC;
        bytesRead = 0;
        foundSync = false;
    }

    @Override
    public void createTracks(SessionController extractorOutput, TrackIdGenerator.IdGenerator idGenerator) {
        idGenerator.generateNewId();
        formatId = idGenerator.getFormatId();
        output = extractorOutput.createView(idGenerator.getTrackId(), C.TRACK_TYPE_AUDIO);
    }

    @Override
    public void setTimestamp(long timeUs, int timestampFlags) {
        this.timeUs = timeUs;
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FIND_SYNC:
                    if (findSyncWord(data)) {
                        state = STATE_READ_HEADER;
                        // Bytes read: 0x0B 0x77
                        headerBuffer.data[0] = 0x0B;
                        headerBuffer.data[1] = 0x77;
                        bytesRead = 2;
                    }
                    break;
                case STATE_READ_HEADER:
                    // Returns false when the data runs out. bytesRead keeps the progress, so the
                    // next consume call resumes mid-header.
                    if (readInto(data, headerBuffer.data, HEADER_SIZE)) {
                        parseHeader();
                        headerBuffer.setPosition(0);
                        output.sampleData(headerBuffer, HEADER_SIZE);
                        state = STATE_READ_DATA;
                    }
                    break;
                case STATE_READ_DATA:
                    // bytesRead still counts the 128 header bytes already sent, so only frameSize
                    // - 128 more bytes are copied for each frame.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    output.sampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, frameSize, 0, null);
                        // Frames within one packet get increasing timestamps until setTimestamp
                        // sets a new base.
                        timeUs += sampleDurationUs;
                        state = STATE_FIND_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /**
     * Attempts to read up to {@code targetLength} bytes into {@code target}, continuing at offset
     * {@link #bytesRead}.
     *
     * @param source Source of data to read from.
     * @param target Target to read into.
     * @param targetLength Number of bytes to read.
     * @return True if {@code target} is now full. False otherwise.
     */
    private boolean readInto(ParsableByteArray source, byte[] target, int targetLength) {
        int bytesToRead = Math.min(source.bytesLeft(), targetLength - bytesRead);
        source.readBytes(target, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == targetLength;
    }

    private void parseHeader() {
        headerBits.setPosition(0);
        Ac3Util.SyncFrameInfo syncFrame = Ac3Util.parseAc3SyncframeInfo(headerBits);
        if (format == null || syncFrame.channelCount != format.channelCount || syncFrame.sampleRate != format.sampleRate
                || syncFrame.mimeType != format.sampleMimeType) {
            format = Format.createAudioSampleFormat(formatId, syncFrame.mimeType, null, Format.NO_VALUE,
                    Format.NO_VALUE, syncFrame.channelCount, syncFrame.sampleRate, null, null, 0, language);
            output.format(format);
        }
        frameSize = syncFrame.frameSize;
        // Frame duration, e.g. 1536 samples at 48000 Hz gives 1000000 * 1536 / 48000 = 32000 us.
        sampleDurationUs = (C.MICROS_PER_SECOND * syncFrame.sampleCount) / format.sampleRate;
    }

    /**
     * Advances the position of {@code pesBuffer} until the sync word 0x0B 0x77 has been read or
     * the buffer is exhausted.
     *
     * @param pesBuffer The buffer whose position should be advanced.
     * @return True if a frame was found. False otherwise.
     */
    private boolean findSyncWord(ParsableByteArray pesBuffer) {
        while (pesBuffer.bytesLeft() > 0) {
            if (!foundSync) {
                // foundSync persists across calls, so a 0x0B at the end of one buffer pairs with a
                // 0x77 at the start of the next.
                foundSync = pesBuffer.readUnsignedByte() == 0x0B;
            } else {
                int secondByte = pesBuffer.readUnsignedByte();
                if (secondByte == 0x77) {
                    foundSync = false;
                    return true;
                }
                // A second 0x0B may itself begin the sync word, as in 0x0B 0x0B 0x77.
                foundSync = secondByte == 0x0B;
            }
        }
        return false;
    }

}
