package unnamed;

import androidx.media2.exoplayer.external.Format;

/**
 * Finds frame headers in a byte stream and outputs each frame as a sample.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AdtsElementaryStreamReader implements ElementaryStreamReader {

    /**
     * Parsing cycles from sync to header to data and back. The state persists across consume
     * calls, so a frame may span several buffers.
     */
    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_DATA = 2;

    /**
     * This counts the two sync bytes matched in findSync as well as the two bytes that follow
     * them.
     */
    private static final int HEADER_SIZE = 4;

    private String trackId;
    private final String language;

    private TrackOutput output;

    private int state = STATE_FINDING_SYNC;
    private final ParsableByteArray headerScratch;
    private final FrameHeader frameHeader;

    private boolean hasOutputFormat;
    private long sampleDurationUs;

    // Used to find the header.
    private boolean previousByteWasSync;

    // Used when reading the samples.
    private int frameSize;
    private int bytesRead;
    private long timeUs;

    public AdtsElementaryStreamReader() {
        this(null);
    }

    /**
     * @param language Track language
     */
    public AdtsElementaryStreamReader(String language) {
        headerScratch = new ParsableByteArray(HEADER_SIZE);

        // The first byte of every header is 0xFF.
        headerScratch.a[0] = (byte) 0xFF;

        frameHeader = new FrameHeader();
        this.language = language;
    }

    @Override
    public void e() {
        // Do nothing.
    }

    @Override
    public void consume(ParsableByteArray data) {
        // Each pass either consumes bytes or moves the position to the end, so the loop ends once
        // the buffer is drained.
        while (data.a() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    findSync(data);
                    break;
                case STATE_READING_HEADER:
                    readHeader(data);
                    break;
                case STATE_READING_DATA:
                    consumeFrameData(data);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void c() {
        // Any partial header or frame is dropped, and the next bytes are scanned for a fresh sync
        // word.
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        previousByteWasSync = false;
    }

    @Override
    public void d(SessionController extractorOutput, PayloadReader.IdGenerator idGenerator) {
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        output = extractorOutput.createView(idGenerator.getTrackId(), 1);
    }

    @Override
    public void f(long pesTimeUs, int flags) {
        timeUs = pesTimeUs;
    }

    /**
     * Attempts to locate the start of the next frame.
     *
     * <p>If a frame is located, sets {@link #state} to {@link #STATE_READING_HEADER} and moves the
     * data position to just after the matching sync word.
     *
     * <p>If a frame isn't located, the data position is moved to the end of {@code pesBuffer}, and
     * {@link #previousByteWasSync} is updated.
     *
     * @param pesBuffer The buffer containing the stream data.
     */
    private void findSync(ParsableByteArray pesBuffer) {
        byte[] adtsData = pesBuffer.a;
        int startOffset = pesBuffer.c();
        int endOffset = pesBuffer.d();
        for (int i = startOffset; i < endOffset; i++) {
            // A sync word is 0xFF followed by a byte whose top three bits are set.
            // previousByteWasSync carries the first byte across calls, so a pair split between two
            // buffers is still found.
            boolean byteIsSyncWord = (adtsData[i] & 0xFF) == 0xFF;
            boolean found =
                    previousByteWasSync && (adtsData[i] & 0xE0) == 0xE0;
            previousByteWasSync = byteIsSyncWord;
            if (found) {
                // The first 2 bytes of the header have been read.
                pesBuffer.Q(i + 1);
                // This is cleared so the matched pair cannot count toward a later sync search.
                previousByteWasSync = false;
                // Byte 0 already holds 0xFF from the constructor, so only the second sync byte
                // needs storing.
                headerScratch.a[1] = adtsData[i];
                bytesRead = 2;
                state = STATE_READING_HEADER;
                return;
            }
        }
        pesBuffer.Q(endOffset);
    }

    /**
     * Continues reading a frame header from {@code pesBuffer}.
     *
     * <p>If the buffer has enough data, updates {@link #frameSize}, sets {@link #state} to {@link
     * #STATE_READING_DATA} and outputs a {@link Format} if one hasn't been output already.
     *
     * <p>If the buffer has insufficient data, the data position is moved to the end of {@code
     * pesBuffer} and {@link #bytesRead} is updated.
     *
     * @param pesBuffer The buffer containing the stream data.
     */
    private void readHeader(ParsableByteArray pesBuffer) {
        // The header may arrive over several calls. bytesRead says how many of the four bytes are
        // already held.
        int bytesToRead = Math.min(pesBuffer.a(), HEADER_SIZE - bytesRead);
        pesBuffer.i(headerScratch.a, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        if (bytesRead < HEADER_SIZE) {
            // The header isn't complete.
            return;
        }

        // Rewound so populate parses the header from its first byte.
        headerScratch.Q(0);
        if (!FrameHeader.populate(headerScratch.l(), frameHeader)) {
            // We don't have a valid header; start again from STATE_FINDING_SYNC.
            bytesRead = 0;
            state = STATE_FINDING_SYNC;
            return;
        }
        frameSize = frameHeader.frameSize;
        if (!hasOutputFormat) {
            // This is set only once, from the first valid header. For example, 1152 samples at
            // 44100 Hz truncates to 26122 us.
            sampleDurationUs = frameHeader.samplesPerFrame * 1000000L / frameHeader.sampleRate;
            Format format =
                    Format.t(
                            trackId,
                            frameHeader.mimeType,
                            null,
                            Format.NO_VALUE,
                            4096,
                            frameHeader.channels,
                            frameHeader.sampleRate,
                            null,
                            null,
                            0,
                            language);
            output.b(format);
            hasOutputFormat = true;
        }
        // Rewound again so the whole header goes out ahead of the payload. bytesRead stays at
        // HEADER_SIZE, so frameSize counts these four bytes as well as the payload.
        headerScratch.Q(0);
        output.c(headerScratch, HEADER_SIZE);
        state = STATE_READING_DATA;
    }

    /**
     * Continues reading frame data from {@code pesBuffer}.
     *
     * <p>If the buffer has enough data, outputs a sample and sets {@link #state} to {@link
     * #STATE_FINDING_SYNC}. If the buffer has insufficient data, the data position is moved to the
     * end of {@code pesBuffer} and {@link #bytesRead} is updated.
     *
     * @param pesBuffer The buffer containing the stream data.
     */
    private void consumeFrameData(ParsableByteArray pesBuffer) {
        int bytesToRead = Math.min(pesBuffer.a(), frameSize - bytesRead);
        output.c(pesBuffer, bytesToRead);
        bytesRead += bytesToRead;
        if (bytesRead < frameSize) {
            // We haven't read the whole frame yet.
            return;
        }
        output.a(
                timeUs,
                1,
                frameSize,
                0,
                null);
        // The next frame's time is extrapolated by one frame duration until f() supplies a new PES
        // time.
        timeUs += sampleDurationUs;
        bytesRead = 0;
        state = STATE_FINDING_SYNC;
    }
}
