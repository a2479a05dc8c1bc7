package unnamed;

/**
 * A constant bitrate {@link SeekMap} implementation.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ConstantBitrateSeekMap implements SeekMap {

	/**
	 * The size of each frame in the stream.
	 */
	private final int frameSize;
	private final long firstFramePosition;
	private final long dataSize;
	private final long contentLength;
	private final long durationUs;
	private final int bitrate;

	/**
	 * Constructs a new {@code ConstantBitrateSeekMap} with the specified byte
	 * length.
	 *
	 * @param inputLength The length of the stream in bytes, or -1 if the
	 *                    length of the stream is unknown.
	 * @param firstFramePosition The position (byte offset) of the start of media
	 *                           data.
	 * @param bitrate The bitrate in bits/sec.
	 * @param frameSize The size of each frame in the stream, or -1 if unknown.
	 */
	public ConstantBitrateSeekMap(long inputLength, long firstFramePosition,
	                              int bitrate, int frameSize) {
		contentLength = inputLength;
		this.firstFramePosition = firstFramePosition;
		// An unknown frame size of -1 becomes 1, so positions are aligned to single bytes.
		this.frameSize = frameSize == -1 ? 1 : frameSize;
		this.bitrate = bitrate;
		if (inputLength == -1L) {
			dataSize = -1L;
			// Long.MIN_VALUE + 1, used here as the duration when the length is unknown.
			durationUs = -9223372036854775807L;
		} else {
			dataSize = inputLength - firstFramePosition;
			durationUs = bytesToUs(inputLength, firstFramePosition, bitrate);
		}
	}

	@Override
	public boolean isSeekable() {
		return dataSize != -1L;
	}

	@Override
	public long getDurationUs() {
		return durationUs;
	}

	@Override
	public SeekPoints getSeekPoints(long timeUs) {
		// Without a known length, the only seek point is the start of media data at time 0.
		if (dataSize == -1L) {
			return new SeekPoints(new SeekPoint(0, firstFramePosition));
		}

		long bytePosition = getBytePositionForTime(timeUs);
		long firstSeekPointTimeUs = positionToTimeUs(bytePosition);

		SeekPoint firstSeekPoint = new SeekPoint(firstSeekPointTimeUs,
		                                                bytePosition);
		// If the aligned position falls before the requested time and another whole frame fits, a
		// second point one frame later brackets the target.
		if (firstSeekPointTimeUs < timeUs  && bytePosition +
			                                           frameSize < contentLength) {
			long secondBytePosition = bytePosition + frameSize;
			long secondPositionTimeUs = positionToTimeUs(secondBytePosition);
			SeekPoint secondSeekPoint = new SeekPoint(secondPositionTimeUs,
			                                                 secondBytePosition);
			return new SeekPoints(firstSeekPoint, secondSeekPoint);
		} else {
			return new SeekPoints(firstSeekPoint);
		}
	}

	/**
	 * Converts a time offset to its corresponding byte offset in the stream.
	 * The returned position is guaranteed to be within the bounds of the stream.
	 *
	 * @param timeUs The time offset in microseconds.
	 * @return The corresponding byte offset in the stream.
	 */
	private long getBytePositionForTime(long timeUs) {
		// Example: 2,000,000 us at 128,000 bps gives 32,000 bytes, and 417-byte frames round this
		// down to 31,692. The clamp keeps a full frame before the end of the data.
		long bytePosition =
			(timeUs * bitrate / 8000000L) / frameSize * frameSize;
		return firstFramePosition +
			       Util.constrainValue(bytePosition, 0, dataSize - frameSize);
	}

	/**
	 * Converts a byte offset in the stream to its corresponding time offset.
	 *
	 * @param position The byte offset in the stream.
	 * @return The corresponding time offset in microseconds.
	 */
	public long positionToTimeUs(long position) {
		return bytesToUs(position, firstFramePosition, bitrate);
	}

	private static long bytesToUs(long position, long firstFramePosition,
	                              int bitrate) {
		// Positions before the first frame give 0. Example: 32,000 bytes at 128,000 bps gives
		// 2,000,000 us.
		return Math.max(0, position - firstFramePosition) * 8L *
			       1000000L / bitrate;
	}

}
