/*
 * Parses an MPEG-2 program stream by being called repeatedly through read, each call consuming one
 * pack header, system header, PES packet or unsynchronised byte. When the input length is known,
 * read first lets PsDurationReader scan for the duration. It then publishes a seek map once,
 * seekable through PsSeeker or unseekable, and passes reads to PsSeeker while a seek is pending.
 * PES packets are routed by stream id through a SparseArray to PesReader instances, each wrapping
 * an elementary stream reader made the first time its stream appears. PesReader parses the PES
 * header, converts the PTS through the shared TimestampAdjuster and hands the payload on. init
 * must come before read, which uses output.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;

/**
 * Extracts data from the MPEG-2 PS container format.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PsExtractor implements Extractor2 {

    /**
     * Factory for {@link PsExtractor} instances.
     */
    public static final ExtractorsFactory FACTORY = () -> new Extractor2[]{new PsExtractor()};

    /**
     * New streams are searched for within the first 1 MiB, or, once audio and video have both
     * appeared, up to 8 KiB past the last newly found track.
     */
    private static final long MAX_SEARCH_LENGTH = 1L << 20; // 1MB
    // Search length past the first track once both audio and video were found
    private static final long SEEK_WINDOW_LENGTH = 8 * 1024L;

    private static final int BUFFER_SIZE = 256;

    /**
     * Sentinel compared against the duration and the last adjusted timestamp to mean no value.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    private static final long LENGTH_UNSET = -1L;
    private static final int RESULT_CONTINUE = 0;
    private static final int RESULT_END_OF_INPUT = -1;
    private static final int FLAG_DATA_ALIGNMENT_INDICATOR = 4;

    public static final int PACKET_START_PREFIX = 0x000001;
    public static final int MPEG_PACK_START_CODE = 0x1BA;
    public static final int SYSTEM_HEADER_START_CODE = 0x1BB;
    public static final int PROGRAM_END_CODE = 0x1B9;

    public static final int PRIVATE_STREAM_1_ID = 0xBD;
    public static final int AUDIO_STREAM_ID = 0xC0;
    public static final int VIDEO_STREAM_ID = 0xE0;

    public static final int VIDEO_STREAM_MASK = 0xF0;
    public static final int AUDIO_STREAM_MASK = 0xE0;

    private final TimestampAdjuster timestampAdjuster;
    /**
     * 4 KiB buffer reused for start codes, headers and any PES packet that fits; larger packets
     * get their own array.
     */
    private final ParsableByteArray scratch;
    private final PsDurationReader reader;

    /**
     * Keyed by stream id, the low byte of the PES start code.
     */
    private final SparseArray<PesReader> readers;

    private boolean sawAudio;
    private boolean sawVideo;
    private long firstTrackPosition;
    private boolean foundAllStreams;
    /**
     * Stays null when no duration was found, which leaves the stream unseekable.
     */
    private PsSeeker psOutput;
    private boolean outputInitialized;

    private SessionController output;

    /**
     * Constructs a new instance.
     */
    public PsExtractor() {
        this(new TimestampAdjuster(0));
    }

    /**
     * @param timestampAdjuster Adjusts timestamps.
     */
    public PsExtractor(TimestampAdjuster timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;
        scratch = new ParsableByteArray(4 * 1024);
        readers = new SparseArray<>();
        reader = new PsDurationReader();
    }

    @Override
    public void init(SessionController output) {
        this.output = output;
    }

    /**
     * Only the first call does anything, so the seek map is published once; size may be
     * LENGTH_UNSET.
     */
    private void maybeOutputSeekMap(long size) {
        if (!outputInitialized) {
            outputInitialized = true;

            if (reader.getDurationUs() != TIME_UNSET) {
                psOutput = new PsSeeker(reader.getFirstScrUs(), reader.getDurationUs(), size);
                output.setListener(psOutput.getSeekMap());
            } else {
                output.setListener(new SeekMap.Unseekable(reader.getDurationUs()));
            }
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        // The adjuster restarts from timeUs when nothing has been adjusted yet, or when a nonzero
        // first-sample time differs from the target.
        if ((timestampAdjuster.getLastAdjustedUs() == TIME_UNSET)
                || (timestampAdjuster.getFirstSampleUs() != 0
                && timestampAdjuster.getFirstSampleUs() != timeUs)) {
            timestampAdjuster.reset();
            timestampAdjuster.setFirstSampleUs(timeUs);
        }
        if (psOutput != null) {
            psOutput.startSeek(timeUs);
        }
        // Each reader clears its first-DTS flag and resets its payload reader.
        for (int i = 0; i < readers.size(); i++) {
            readers.valueAt(i).seekReader();
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        // Fourteen bytes span the pack start code through the byte holding the stuffing length.
        byte[] scratchData = new byte[14];

        input.peekFully(scratchData, 0, scratchData.length);

        // check packet_start_code
        if (MPEG_PACK_START_CODE != (((scratchData[0] & 0xFF) << 24)
                | ((scratchData[1] & 0xFF) << 16)
                | ((scratchData[2] & 0xFF) << 8)
                | (scratchData[3] & 0xFF))) {
            return false;
        }
        // check marker_bits
        if (0x44 != (scratchData[4] & 0xC4)) {
            return false;
        }
        if (0x04 != (scratchData[6] & 0x04)) {
            return false;
        }
        if (0x04 != (scratchData[8] & 0x04)) {
            return false;
        }
        if (0x01 != (scratchData[9] & 0x01)) {
            return false;
        }
        // check program_mux_rate
        if (0x03 != (scratchData[12] & 0x03)) {
            return false;
        }
        // The low three bits give 0 to 7 stuffing bytes to pass over.
        byte packStuffingLength = (byte) (scratchData[13] & 0x07);
        // skip stuffing byte(s)
        input.advancePeekPosition(packStuffingLength);

        input.peekFully(scratchData, 0, 3);
        int psPacketStartCode = ((scratchData[0] & 0xFF) << 16)
                | ((scratchData[1] & 0xFF) << 8)
                | (scratchData[2] & 0xFF);

        // Succeeds only if the bytes after the pack header begin with the 0x000001 prefix,
        // whatever the stream id.
        return 1 == psPacketStartCode;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException, InterruptedException {
        long inputLength = input.getLength();
        // Until the duration scan finishes, read returns the scan's own result and parses nothing.
        if (inputLength != LENGTH_UNSET && !reader.isDurationReadFinished()) {
            return reader.readDuration(input, seekPosition);
        }

        maybeOutputSeekMap(inputLength);

        // During a seek, PsSeeker owns the input position and the result.
        if (psOutput != null && psOutput.isSeeking()) {
            return psOutput.read(input, seekPosition, null);
        }

        // reset peek position
        input.resetPeekPosition();

        // find next packet_start_code
        long peekLimit = LENGTH_UNSET;
        if (inputLength != LENGTH_UNSET) {
            peekLimit = inputLength - input.getPeekPosition();
        }
        // Fewer than four bytes remaining cannot hold a start code, so input is treated as ended.
        if (peekLimit != LENGTH_UNSET && peekLimit < 4) {
            return RESULT_END_OF_INPUT;
        }
        // With end of input allowed, a clean end returns false instead of throwing.
        if (!input.tryPeekFully(scratch.data, 0, 4, true)) {
            return RESULT_END_OF_INPUT;
        }
        scratch.setPosition(0);
        int nextStartCode = scratch.readInt();
        if (nextStartCode == PROGRAM_END_CODE) {
            return RESULT_END_OF_INPUT;
        }

        if (nextStartCode == MPEG_PACK_START_CODE) {
            // The peek position is already past the 4-byte start code, so index 9 of these 10
            // bytes is pack byte 13, the stuffing-length byte.
            input.peekFully(scratch.data, 0, 10);
            scratch.setPosition(9);
            int packStuffingLength = scratch.readUnsignedByte() & 0x07;

            input.skipFully(14 + packStuffingLength);

            return RESULT_CONTINUE;
        } else if (nextStartCode == SYSTEM_HEADER_START_CODE) {
            input.peekFully(scratch.data, 0, 2);
            scratch.setPosition(0);
            // The length counts only bytes after the start code and this 2-byte field, hence the
            // extra 6 skipped.
            int systemHeaderLength = scratch.readUnsignedShort();

            input.skipFully(6 + systemHeaderLength);

            return RESULT_CONTINUE;
        } else if (((nextStartCode & 0xFFFFFF00) >> 8) != PACKET_START_PREFIX) {
            // not pes packet_start_code.
            input.skipFully(1);
            // Skipping a single byte rescans from the next offset; for example, bytes 12 00 00 01
            // fail the prefix test, and the next call sees 00 00 01 followed by the stream id.
            return RESULT_CONTINUE;
        }


        int streamId = nextStartCode & 0xFF;
        PesReader pesReader = readers.get(streamId);
        // Readers are created only during discovery; afterwards, packets from streams without a
        // reader are skipped.
        if (!foundAllStreams) {
            if (pesReader == null) {
                ElementaryStreamReader elementaryStreamReader = null;
                // Stream 0xBD gets an AC-3 reader, ids 0xC0 to 0xDF an ADTS reader and ids 0xE0 to
                // 0xEF a video reader; any other id gets none.
                if (streamId == PRIVATE_STREAM_1_ID) {
                    elementaryStreamReader =
                            new Ac3Reader();
                    sawAudio = true;
                    // Overwritten at every new track, so it records where the latest newly found
                    // stream appeared.
                    firstTrackPosition = input.getPosition();
                } else if ((streamId & AUDIO_STREAM_MASK) == AUDIO_STREAM_ID) {
                    elementaryStreamReader = new AdtsElementaryStreamReader();
                    sawAudio = true;
                    firstTrackPosition = input.getPosition();
                } else if ((streamId & VIDEO_STREAM_MASK) == VIDEO_STREAM_ID) {
                    elementaryStreamReader = new VideoReader();
                    sawVideo = true;
                    firstTrackPosition = input.getPosition();
                }

                if (elementaryStreamReader != null) {
                    TrackIdGenerator.IdGenerator idGenerator =
                            new TrackIdGenerator.IdGenerator(streamId,
                                    BUFFER_SIZE);

                    elementaryStreamReader.createTracks(output, idGenerator);

                    pesReader = new PesReader(elementaryStreamReader, timestampAdjuster);
                    readers.put(streamId, pesReader);
                }
            }


            // Example: with audio and video seen and the last new track at position 1000,
            // discovery ends once the position passes 9192.
            long searchLength = sawAudio && sawVideo ? firstTrackPosition + SEEK_WINDOW_LENGTH : MAX_SEARCH_LENGTH;
            if (input.getPosition() > searchLength) {
                foundAllStreams = true;
                // Called once, when discovery ends.
                output.release();
            }
        }

        // Peeking continues after the start code, so these two bytes are PES_packet_length.
        input.peekFully(scratch.data, 0, 2);
        scratch.setPosition(0);
        int pesPacketLength = scratch.readUnsignedShort();

        // Adding 6 covers the start code and the length field; a length of 2042 gives 2048 bytes
        // and fits the scratch buffer, while 5000 gives 5006 and allocates a new array.
        int pesPacketEnd = pesPacketLength + 6;
        if (pesReader == null) {
            input.skipFully(pesPacketEnd);
        } else {
            ParsableByteArray packet = pesPacketEnd <= scratch.data.length
                    ? scratch : new ParsableByteArray(pesPacketEnd);
            packet.setLimit(pesPacketEnd);
            input.readFully(packet.data, 0, pesPacketEnd);
            packet.setPosition(6);  // skip start code and PES_packet_length
            pesReader.consume(packet);
            packet.truncate(packet.getPosition());
        }
        return RESULT_CONTINUE;
    }

    @Override
    public void release() {
        // Do nothing
    }

    /**
     * Parses PES packet data and extracts samples.
     */
    public static final class PesReader {
        /**
         * 64 bytes hold the 3 fixed header bytes and then the optional header fields that follow.
         */
        private static final int BUFFER_SIZE = 64;

        private final ElementaryStreamReader payloadReader;
        private final ParsableBitArray pesScratch;
        private final TimestampAdjuster timestampAdjuster;

        private boolean ptsFlag;
        private boolean dtsFlag;

        private int extendedHeaderLength;

        private long pts;

        /**
         * Cleared by seekReader so the first DTS after a seek is passed to the adjuster again.
         */
        private boolean seenFirstDts;

        public PesReader(
                ElementaryStreamReader pesPayloadReader, TimestampAdjuster timestampAdjuster) {
            payloadReader = pesPayloadReader;
            this.timestampAdjuster = timestampAdjuster;
            pesScratch = new ParsableBitArray(new byte[BUFFER_SIZE]);
        }

        // Parse the pes header except PES_packet_length value.
        private void parseHeader() {
            // must be called after parsing PES_packet_length
            pesScratch.skipBits(8); // '10'(2), PES_scrambling_control(2), PES_priority(1), data_alignment_indicator(1), copyright(1), original_or_copy(1)
            // These two bits are the PTS_DTS_flags of the header.
            ptsFlag = pesScratch.readBit();
            dtsFlag = pesScratch.readBit();
            pesScratch.skipBits(6); // ESCR_flag(1), ES_rate_flag(1), DSM_trick_mode_flag(1), additional_copy_info_flag(1), PES_CRC_flag(1), PES_extension_flag(1)
            extendedHeaderLength = pesScratch.readBits(8);
        }

        private void parsePts() {
            // must be called after parsing PES_packet_length

            pts = 0;
            // Without a PTS, pts stays 0 and is passed on unadjusted. Otherwise the 33-bit value
            // is put together from 3, 15 and 15 bits split by marker bits.
            if (ptsFlag) {
                pesScratch.skipBits(4); // '0010' or '0011'
                // 33 bits.
                long pts = (long) pesScratch.readBits(3) << 30;
                pesScratch.skipBits(1); // marker_bit
                pts |= pesScratch.readBits(15) << 15;
                pesScratch.skipBits(1); // marker_bit
                pts |= pesScratch.readBits(15);
                pesScratch.skipBits(1); // marker_bit

                // read the DTS only until the first one has been seen.
                if (!seenFirstDts && dtsFlag) {
                    // A DTS is parsed only until one has been seen; the adjuster's return value
                    // for it is not used.
                    pesScratch.skipBits(4); // '0011'
                    // 33 bits.
                    long dts = (long) pesScratch.readBits(3) << 30;
                    pesScratch.skipBits(1); // marker_bit
                    dts |= pesScratch.readBits(15) << 15;
                    pesScratch.skipBits(1); // marker_bit
                    dts |= pesScratch.readBits(15);
                    pesScratch.skipBits(1); // marker_bit

                    // Pass the first DTS to the timestamp adjuster.
                    timestampAdjuster.adjustTimestamp(dts);
                    seenFirstDts = true;
                }
                // Only the PTS is stored, after adjustment.
                this.pts = timestampAdjuster.adjustTimestamp(pts);
            }
        }

        public void consume(ParsableByteArray data) throws ParserException {
            // parse PES packet header
            data.readBytes(pesScratch.data, 0, 3);
            pesScratch.setPosition(0);
            parseHeader();

            // PES_extension_field is not needed for us.
            data.readBytes(pesScratch.data, 0, extendedHeaderLength);
            pesScratch.setPosition(0);
            parsePts();

            // The same flag value is passed for every packet; the header's own alignment bit is
            // skipped in parseHeader.
            payloadReader.setTimestamp(pts, FLAG_DATA_ALIGNMENT_INDICATOR);

            payloadReader.consume(data);
            payloadReader.packetFinished();
        }

        public void seekReader() {
            seenFirstDts = false;
            payloadReader.seek();
        }
    }
}
