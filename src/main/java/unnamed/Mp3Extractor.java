/*
 * Reads MP3 audio from an ExtractorInput and sends each frame as one sample to a single track. The
 * first read() finds the first frame header, then picks a seeker, in order: an MLLT entry from ID3
 * metadata, then a Xing, Info or VBRI header in the first frame, then a constant-bitrate seeker.
 * It publishes the format once and then copies frames one by one, giving each a timestamp built
 * from the running sample count. sniff() runs the same header search on peeked bytes only and with
 * a smaller limit. init() must run before read(); seek() clears the sync state so the next read
 * finds a frame header again.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.metadata.Metadata;
import androidx.media2.exoplayer.external.metadata.id3.MlltFrame;

import java.io.EOFException;
import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Mp3Extractor implements Extractor2 {

    /**
     * Allows a constant-bitrate seeker when the header seeker found cannot seek; read() tests this
     * bit.
     */
    public static final int FLAG_ENABLE_CONSTANT_BITRATE_SEEKING = 1;
    /**
     * When set, ID3 peeking uses METADATA_FILTER and the published format carries no metadata.
     */
    public static final int FLAG_SNIFF_SKIP_ID3 = 2;

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface Flags {
    }

    public interface Seeker extends SeekMap {
        long getDurationUs();

        /**
         * Maps a byte position in the stream to a media time in microseconds; readSample uses it
         * to find the first sample's time.
         */
        long getTimeUs(long position);
    }
    private static final int BITRATE_SENTINEL = -128000;
    private static final int INFO_HEADER_ID = 1231971951;
    /**
     * Passed to the ID3 peek only when FLAG_SNIFF_SKIP_ID3 is set; it picks frames by the four id
     * bytes and, for major version 2, by the first three.
     */
    private static final Id3Decoder.FramePredicate METADATA_FILTER = (majorVersion, id0, id1, id2, id3) ->
            (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2))
                    || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    private static final int SCRATCH_SIZE = 10;
    private static final int SEARCH_BYTES_LIMIT = 131072;
    private static final int SNIFF_SEARCH_BYTES_LIMIT = 16384;
    private static final int VBRI_HEADER_ID = 1447187017;
    private static final int XING_HEADER_ID = 1483304551;
    private static final int SEEK_HEADER_UNSET = 0;
    /**
     * Each call to the factory returns a one-element array holding a new extractor with flags 0.
     */
    public static final ExtractorsFactory FACTORY = () -> new Extractor2[]{new Mp3Extractor()};
    private SessionController output;
    /**
     * Holds the first frame's 4-byte header; 0 means no frame is synchronized, and read() then
     * searches again.
     */
    private int synchronizedHeader;
    private TrackOutput trackOutput;
    /**
     * Gets encoder delay and padding from ID3 metadata first, or from the Xing or Info header if
     * ID3 gave none.
     */
    private final GaplessInfoHolder gaplessInfoHolder = new GaplessInfoHolder();
    private final int flags;
    /**
     * -9223372036854775807L means no forced time; otherwise the first sample's time is shifted
     * onto this value.
     */
    private final long forcedFirstSampleTimestampUs;

    private final Id3Peeker id3Reader = new Id3Peeker();
    /**
     * Reused for every 4-byte header peek and for the 3-byte gapless value.
     */
    private final ParsableByteArray scratch = new ParsableByteArray(10);
    private final FrameHeader frameHeader = new FrameHeader();
    /**
     * Chosen once, on the first read(), and kept across seeks.
     */
    private Seeker seeker;
    private Metadata metadata;
    /**
     * -9223372036854775807L marks that no sample time has been taken since the last seek.
     */
    private long firstSampleTimeUs = -9223372036854775807L;
    /**
     * Byte offset of the first audio frame after any seek or info frame; read() skips forward to
     * it after a seek lands earlier.
     */
    private long firstFramePosition;
    /**
     * Bytes of the current frame not yet passed to the track; 0 means the next step reads a new
     * header.
     */
    private int remainingFrameBytes;
    /**
     * Total PCM samples sent since the last seek, used for timestamps.
     */
    private long sampleCount;

    public Mp3Extractor() {
        this(0);
    }

    public Mp3Extractor(int flags) {
        this(flags, -9223372036854775807L);
    }

    public Mp3Extractor(int flags, long forcedFirstSampleTimestampUs) {
        this.flags = flags;
        this.forcedFirstSampleTimestampUs = forcedFirstSampleTimestampUs;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        // Only peeks while searching, and returns false when no run of frames is found within
        // 16384 bytes after any ID3 tag.
        return synchronize(input, true);
    }

    @Override
    public void init(SessionController output) {
        this.output = output;
        // Takes the track from createView(0, 1) and then calls release() on the output before any
        // data is read.
        this.trackOutput = output.createView(0, 1);
        this.output.release();
    }

    @Override
    public void seek(long position, long timeUs) {
        // Clearing the header makes the next read() search again from the new position.
        this.synchronizedHeader = 0;
        this.firstSampleTimeUs = -9223372036854775807L;
        this.sampleCount = 0L;
        this.remainingFrameBytes = 0;
    }

    @Override
    public void release() {
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException, InterruptedException {
        // An end of input while searching for the first frame ends the read with -1 instead of an
        // error.
        if (this.synchronizedHeader == 0) {
            try {
                synchronize(extractorInput, false);
            } catch (EOFException e) {
                return -1;
            }
        }
        if (this.seeker == null) {
            Seeker seeker = readSeeker(extractorInput);
            // An MLLT seeker from ID3 metadata takes priority over the one read from the first
            // frame.
            MlltSeeker mlltSeeker = getSeekMap(this.metadata, extractorInput.getPosition());
            if (mlltSeeker != null) {
                this.seeker = mlltSeeker;
            } else if (seeker != null) {
                this.seeker = seeker;
            }
            SeekMap seekMap = this.seeker;
            // With no seeker, or a seeker that cannot seek while flag 1 is set, the stream is
            // treated as constant bitrate from the current header.
            if (seekMap == null || (!seekMap.isSeekable() && (this.flags & 1) != 0)) {
                this.seeker = readConstantBitrateSeeker(extractorInput);
            }
            // The chosen seeker is published as the stream's seek map before any sample goes out.
            this.output.setListener(this.seeker);
            TrackOutput trackOutput = this.trackOutput;
            FrameHeader frameHeader = this.frameHeader;
            String mimeType = frameHeader.mimeType;
            int channels = frameHeader.channels;
            int sampleRate = frameHeader.sampleRate;
            GaplessInfoHolder gaplessInfoHolder = this.gaplessInfoHolder;
            // Fixes the format from the first frame header: mime type, channels and sample rate,
            // 4096 as the largest input size, and gapless delay and padding. ID3 metadata is left
            // out when flag 2 is set.
            trackOutput.format(Format.createAudioSampleFormat(null, mimeType, null, -1, 4096, channels, sampleRate, -1, gaplessInfoHolder.encoderDelay, gaplessInfoHolder.encoderPadding, null, null, 0, null, (this.flags & 2) != 0 ? null : this.metadata));
            // Taken after readSeeker, so any info frame it skipped is not counted as audio.
            this.firstFramePosition = extractorInput.getPosition();
        } else if (this.firstFramePosition != 0) {
            // After a seek to a position before the first audio frame, the bytes are skipped so
            // the header frame is not read as audio.
            long position = extractorInput.getPosition();
            long framePosition = this.firstFramePosition;
            if (position < framePosition) {
                extractorInput.skipFully((int) (framePosition - position));
            }
        }
        return readSample(extractorInput);
    }

    /**
     * Looks for four headers in a row whose masked bits match and whose sizes chain from one to
     * the next. At end of input, a run of at least one such frame is also accepted. Sniffing moves
     * only the peek position until it succeeds; reading skips bytes for real.
     */
    private boolean synchronize(ExtractorInput input, boolean sniffing) throws IOException, InterruptedException {
        // Sniffing gives up after 16384 bytes, reading after 131072.
        int searchLimit = sniffing ? SNIFF_SEARCH_BYTES_LIMIT : SEARCH_BYTES_LIMIT;
        int peekedId3Bytes = 0;
        int candidateSynchronizedHeader = 0;
        input.resetPeekPosition();
        // ID3 data can only come first in the file, so it is peeked only at position 0; when
        // reading, those bytes are then skipped.
        if (input.getPosition() == 0) {
            // The filter is used only when flag 2 is set; otherwise every ID3 frame is decoded.
            Id3Decoder.FramePredicate metadataFilter = (this.flags & 2) == 0 ? null : METADATA_FILTER;
            Metadata peekId3Data = id3Reader.peekId3Data(input, metadataFilter);
            metadata = peekId3Data;
            if (peekId3Data != null) {
                gaplessInfoHolder.setFromMetadata(peekId3Data);
            }
            // The end of the ID3 tag, so the frame search starts after it, and sniffing can return
            // to that point for each retry.
            peekedId3Bytes = (int) input.getPeekPosition();
            if (!sniffing) {
                input.skipFully(peekedId3Bytes);
            }
        }
        int validFrameCount = 0;
        int searchedBytes = 0;
        while (true) {
            // reachedEndOfInput also peeks the next 4 bytes into scratch, which is where
            // candidateHeader comes from.
            if (!reachedEndOfInput(input)) {
                scratch.setPosition(0);
                int candidateHeader = scratch.readInt();
                // The first frame of a run sets the reference header, and every later frame must
                // match it under the mask.
                if (candidateSynchronizedHeader == 0 || headersMatch(candidateHeader, candidateSynchronizedHeader)) {
                    int frameSize = FrameHeader.getFrameSize(candidateHeader);
                    // A size of -1 means the 4 bytes are not a valid header.
                    if (frameSize != -1) {
                        validFrameCount++;
                        // The first frame's header is decoded here, because its fields serve as
                        // the format and seeker input once the search succeeds.
                        if (validFrameCount == 1) {
                            FrameHeader.populateHeader(candidateHeader, frameHeader);
                            candidateSynchronizedHeader = candidateHeader;
                        } else if (validFrameCount == 4) {
                            // Four matching frames end the search.
                            break;
                        }
                        // The 4 header bytes are already peeked, so only the rest of the frame is
                        // skipped to reach the next header.
                        frameSize -= 4;
                        input.advancePeekPosition(frameSize);
                        continue;
                    }
                }
                // No valid frame here: move one byte further and start over
                if (searchedBytes == searchLimit) {
                    // A real read that finds nothing throws ParserException; sniffing only reports
                    // false.
                    if (!sniffing) {
                        throw new ParserException("Searched too many bytes.");
                    }
                    return false;
                }
                // Moves the start of the search one byte on. For example, after 3 failed starts a
                // sniff peeks again from ID3 end plus 3.
                searchedBytes++;
                if (sniffing) {
                    input.resetPeekPosition();
                    input.advancePeekPosition(peekedId3Bytes + searchedBytes);
                } else {
                    // Reading discards one byte at a time, and the peek position follows.
                    input.skipFully(1);
                }
                // Starting over drops the partial run, so the four frames must again be found in a
                // row.
                candidateSynchronizedHeader = 0;
                validFrameCount = 0;
            } else {
                // End of input before any valid frame throws EOFException, which read() turns into
                // -1.
                if (validFrameCount <= 0) {
                    throw new EOFException();
                }
                break;
            }
        }
        if (sniffing) {
            // A sniff that succeeds skips the ID3 bytes and the searched bytes, so the input sits
            // at the first frame.
            input.skipFully(peekedId3Bytes + searchedBytes);
        } else {
            // A read rewinds only the peek position, so readSeeker and readSample see the first
            // frame again.
            input.resetPeekPosition();
        }
        synchronizedHeader = candidateSynchronizedHeader;
        return true;
    }

    /**
     * Sends at most one frame per call. A header that does not match the synchronized one skips a
     * byte and forces a new search. A partial copy returns 0 so the caller calls again, and a
     * finished frame gets its timestamp and sample metadata.
     */
    private int readSample(ExtractorInput extractorInput) throws IOException, InterruptedException {
        if (this.remainingFrameBytes == 0) {
            // The header peek must start at the current read position, not where an earlier peek
            // left off.
            extractorInput.resetPeekPosition();
            if (!reachedEndOfInput(extractorInput)) {
                this.scratch.setPosition(0);
                int sampleHeaderData = this.scratch.readInt();
                // Both the masked match and a valid size are needed before the bytes count as a
                // frame.
                if (headersMatch(sampleHeaderData, this.synchronizedHeader) && FrameHeader.getFrameSize(sampleHeaderData) != -1) {
                    FrameHeader.populateHeader(sampleHeaderData, this.frameHeader);
                    // The first sample's time comes from the seeker at this byte position, taken
                    // once after each seek.
                    if (this.firstSampleTimeUs == -9223372036854775807L) {
                        this.firstSampleTimeUs = this.seeker.getTimeUs(extractorInput.getPosition());
                        if (this.forcedFirstSampleTimestampUs != -9223372036854775807L) {
                            // With a forced start time, the offset from the seeker's time at byte
                            // 0 is moved onto the forced value.
                            long elapsedSamplesDurationUs = this.seeker.getTimeUs(0L);
                            this.firstSampleTimeUs += this.forcedFirstSampleTimestampUs - elapsedSamplesDurationUs;
                        }
                    }
                    this.remainingFrameBytes = this.frameHeader.frameSize;
                } else {
                    // On a mismatch, one byte is dropped and the sync is cleared, so the next
                    // read() searches again.
                    extractorInput.skipFully(1);
                    this.synchronizedHeader = 0;
                    return 0;
                }
            } else {
                return -1;
            }
        }
        // The track may take fewer bytes than asked, and -1 means the input has ended.
        int bytesAppended = this.trackOutput.sampleData(extractorInput, this.remainingFrameBytes, true);
        if (bytesAppended == -1) {
            return -1;
        }
        this.remainingFrameBytes -= bytesAppended;
        // The frame is still incomplete, so metadata waits for a later call.
        if (this.remainingFrameBytes > 0) {
            return 0;
        }
        // For example, after 1152 samples at 44100 Hz this adds 1152000000 / 44100 = 26122 µs,
        // with integer division.
        long timeUs = this.firstSampleTimeUs + ((1000000 * this.sampleCount) / this.frameHeader.sampleRate);
        // Flag 1 is passed for every frame, and the size is the full frame, even when its bytes
        // came over several calls.
        this.trackOutput.sampleMetadata(timeUs, 1, this.frameHeader.frameSize, 0, null);
        this.sampleCount += this.frameHeader.samplesPerFrame;
        this.remainingFrameBytes = 0;
        return 0;
    }

    /**
     * Peeks the whole first frame and checks it for a Xing or Info header at xingBase, or a VBRI
     * header at 36. A frame holding such a header is skipped, so it never becomes a sample. With
     * none, the peek is rewound and the frame is left to be read as audio.
     */
    private Seeker readSeeker(ExtractorInput extractorInput) throws IOException, InterruptedException {
        Seeker seeker = null;
        ParsableByteArray frame = new ParsableByteArray(this.frameHeader.frameSize);
        extractorInput.peekFully(frame.data, 0, this.frameHeader.frameSize);
        // If version bit 1 is set, the offset is 36 for more than one channel and 21 for one;
        // otherwise it is 13 for one channel and 21 for more.
        int xingBase = (this.frameHeader.version & 1) != 0 ? this.frameHeader.channels != 1 ? 36 : 21 : this.frameHeader.channels == 1 ? 13 : 21;
        int headerData = getXingHeaderType(frame, xingBase);
        if (headerData == XING_HEADER_ID || headerData == INFO_HEADER_ID) {
            // XingSeeker.create may return null, and then read() goes on to the MLLT or
            // constant-bitrate choice.
            seeker = XingSeeker.create(extractorInput.getLength(), extractorInput.getPosition(), this.frameHeader, frame);
            // ID3 gapless data wins; the 3-byte value 141 bytes past xingBase is read only when
            // ID3 gave none.
            if (seeker != null && !this.gaplessInfoHolder.hasGaplessInfo()) {
                extractorInput.resetPeekPosition();
                extractorInput.advancePeekPosition(xingBase + 141);
                extractorInput.peekFully(this.scratch.data, 0, 3);
                this.scratch.setPosition(0);
                this.gaplessInfoHolder.setFromXingHeaderValue(this.scratch.readUnsignedInt24());
            }
            extractorInput.skipFully(this.frameHeader.frameSize);
            // An Info header that cannot seek is replaced by a constant-bitrate seeker built from
            // the frame after it.
            if (seeker != null && !seeker.isSeekable() && headerData == INFO_HEADER_ID) {
                return readConstantBitrateSeeker(extractorInput);
            }
        } else if (headerData == VBRI_HEADER_ID) {
            seeker = VbriSeeker.create(extractorInput.getLength(), extractorInput.getPosition(), this.frameHeader, frame);
            extractorInput.skipFully(this.frameHeader.frameSize);
        } else {
            // No header was found, so the peek is rewound and the frame stays in the stream as
            // audio.
            extractorInput.resetPeekPosition();
        }
        return seeker;
    }

    /**
     * Returns a seeker built from the first MLLT entry in the metadata, or null when there is no
     * metadata or no such entry.
     */
    @Nullable
    private static MlltSeeker getSeekMap(Metadata metadata, long firstFramePosition) {
        if (metadata != null) {
            int length = metadata.length();
            for (int i = 0; i < length; i++) {
                Metadata.Entry entry = metadata.get(i);
                if (entry instanceof MlltFrame) {
                    return MlltSeeker.create(firstFramePosition, (MlltFrame) entry);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The Xing or Info id wins over VBRI. A frame too short to hold an id at an offset skips that
     * check, and 0 means neither was found.
     */
    private static int getXingHeaderType(ParsableByteArray frame, int xingBase) {
        if (frame.bytesLeft() >= xingBase + 4) {
            frame.setPosition(xingBase);
            int headerData = frame.readInt();
            if (headerData == XING_HEADER_ID || headerData == INFO_HEADER_ID) {
                return headerData;
            }
        }
        if (frame.bytesLeft() >= 40) {
            frame.setPosition(36);
            int headerData2 = frame.readInt();
            if (headerData2 == VBRI_HEADER_ID) {
                return VBRI_HEADER_ID;
            }
        }
        return 0;
    }

    /**
     * Only the bits kept by the mask are compared, so headers can differ in the other bits and
     * still match; the int is widened to long for the comparison.
     */
    private static boolean headersMatch(int headerA, long headerB) {
        return ((long) (-128000 & headerA)) == (-128000 & headerB);
    }

    /**
     * Builds the seeker from the header at the current position. The shared frameHeader is
     * overwritten on the way, and the peek position moves 4 bytes.
     */
    private Seeker readConstantBitrateSeeker(ExtractorInput extractorInput) throws IOException, InterruptedException {
        extractorInput.peekFully(this.scratch.data, 0, 4);
        this.scratch.setPosition(0);
        FrameHeader.populateHeader(this.scratch.readInt(), this.frameHeader);
        return new ConstantBitrateSeeker(extractorInput.getLength(), extractorInput.getPosition(), this.frameHeader);
    }

    /**
     * Besides answering, this fills scratch with the next 4 peeked bytes, which the callers then
     * read as a header.
     */
    private boolean reachedEndOfInput(ExtractorInput extractorInput) throws IOException, InterruptedException {
        Seeker seeker = this.seeker;
        if (seeker != null) {
            long seekerDurationUs = seeker.getDurationUs();
            if (seekerDurationUs != -1 && extractorInput.getPeekPosition() > seekerDurationUs - 4) {
                return true;
            }
        }
        try {
            // peekFully with true returns false instead of throwing when the input ends cleanly;
            // an EOFException from a partial peek also counts as the end.
            return !extractorInput.peekFully(this.scratch.data, 0, 4, true);
        } catch (EOFException e) {
            return true;
        }
    }
}
