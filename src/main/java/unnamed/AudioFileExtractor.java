/*
 * Reads samples from one track of a media file through an Android MediaExtractor, limited to a
 * clip range. A caller first supplies a path and channel through setDataSource or setSource, then
 * calls prepare or prepareWithRange, which selects the audio track (channel 1) or the video track
 * (channel 0), seeks to the start and records the clip's start and end. After that,
 * readSampleData, advance and hasSamplesRemaining move through samples until the clip end.
 * getCurrentPositionUs and getDurationUs measure time from the recorded clip start. Most methods
 * that touch the extractor are synchronized on this object.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(16)
public class AudioFileExtractor implements MediaSource {
	public String dataSourcePath;
	public MediaExtractor extractor = null;
	public int channelIndex;
	public int trackIndex = 0;
	public Context context = null;
	public AudioSource source = null;
	public MediaFile clipRange = null;
	public long trackDurationUs = 0;

	public AudioFileExtractor (Context c) {
		// -1 stands for no channel chosen; prepareWithRange rejects it until a path and channel of
		// 0 or 1 are supplied.
		channelIndex = -1;
		extractor = new MediaExtractor();
		this.clipRange = new PresentationTime();
		context = c;
	}

	@Override
	public long getPresentationTimeUs () {
		return extractor.getSampleTime();
	}

	@Override
	public synchronized boolean advance () {
		if (this.hasSamplesRemaining()) {
			return extractor.advance();
		} else {
			return false;
		}
	}

	@Override
	public synchronized boolean hasSamplesRemaining () {
		// The end bound is exclusive: with an end of 5,000,000 us, a sample at exactly 5,000,000
		// us counts as past the clip.
		if (extractor.getSampleTime() >= clipRange.getEndTimeUs()) {
			return false;
		}

		// MediaExtractor reports -1 once it has no sample left.
		return (extractor.getSampleTime() > -1);
	}

	@Override
	public int getChannelIndex () {
		return channelIndex;
	}

	@Override
	public synchronized int getSampleFlags () {
		return extractor.getSampleFlags();
	}

	@Override
	public SourceInfo getSourceInfo () {
		return source.getSourceInfo();
	}

	@Override
	public MediaFormat getTrackFormat () {
		return extractor.getTrackFormat(trackIndex);
	}

	public AudioSource getDataSource () {
		return source;
	}

	public boolean prepare () throws IOException {
		// A null range makes the clip span the whole track, from 0 to the file's duration.
		return prepareWithRange(null);
	}

	public boolean prepareWithRange (MediaFile range) throws IOException {
		// channel 1 is the audio track, channel 0 the video track
		boolean isValidChannel = (channelIndex == 1)
				|| (channelIndex == 0);

		if (!isValidChannel) {
			Logger2.error("invalid channelIndex : " + channelIndex);
			return false;
		}

		if (dataSourcePath != null && new File(dataSourcePath).exists()) {
			// A source already given through setSource is kept; a new one is built from the path
			// only when none exists.
			if (source == null) {
				if (channelIndex == 1) {
					source = new AudioClip(context, dataSourcePath);
				} else {
					source = new SourceClip(context, dataSourcePath);
				}
			}

			MediaFileInfo mediaInfo = source.getMediaInfo();

			if (channelIndex == 1) {
				if (!mediaInfo.hasAudioTrack()) {
					Logger2.error("not contain audio track.");

					return false;
				} else {
					trackIndex = mediaInfo.getAudioIndex();
				}
			} else if (channelIndex == 0) {
				if (!mediaInfo.hasVideoTrack()) {
					Logger2.error("not contain video track.");

					return false;
				} else {
					trackIndex = mediaInfo.getVideoIndex();
				}
			}

			trackDurationUs = mediaInfo.getDurationUs();
			// The data source must be set before the track index can be selected.
			extractor.setDataSource(source.getSource());
			extractor.selectTrack(trackIndex);

			if (range != null) {
				this.clipRange.setEndTimeUs(range.getEndTimeUs());

				// Seeking to the closest sync sample can land away from the requested start, so
				// the start is recorded as the sample time actually reached.
				this.extractor.seekTo(range.getStartTimeUs(), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				this.clipRange.setStartTimeUs(extractor.getSampleTime());
			} else {
				this.clipRange.setEndTimeUs(mediaInfo.getDurationUs());

				this.extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				this.clipRange.setStartTimeUs(0);
			}

			Logger2.info("presentationTime : " + clipRange);

			return true;
		} else {
			Logger2.error("source not found : " + dataSourcePath);

			return false;
		}
	}

	/**
	 * After this, calls other than seekTo dereference the nulled extractor or clipRange; seekTo
	 * alone checks and returns -1.
	 */
	public void release () {
		Logger2.verbose("AudioFileExtractor release");

		if (extractor != null) {
			extractor.release();
			extractor = null;
		}

		clipRange = null;
		context = null;
	}

	/**
	 * The path is read from the source, so a later prepare call finds it and reuses this source.
	 */
	public void setSource (AudioSource ds, int ch) {
		source = ds;
		dataSourcePath = ds.getSource();
		channelIndex = ch;
	}

	@Override
	public synchronized long getDurationUs () {
		// A clip from 2,000,000 to 7,000,000 us gives 5,000,000 us.
		return (clipRange.getEndTimeUs()) - (clipRange.getStartTimeUs());
	}

	@Override
	public float getVolume () {
		return this.source.getVolume();
	}

	@Override
	public long getTrackDuration () {
		return trackDurationUs;
	}

	@Override
	public synchronized long getCurrentPositionUs () {
		// With a clip start of 2,000,000 us and a sample at 3,500,000 us, this returns 1,500,000
		// us.
		return extractor.getSampleTime() - clipRange.getStartTimeUs();
	}

	public void setDataSource (String dataSourcePath, int channelIndex) {
		this.dataSourcePath = dataSourcePath;
		this.channelIndex = channelIndex;
	}

	@Override
	public synchronized void reset () {
		extractor.seekTo(clipRange.getStartTimeUs(), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
	}

	@Override
	public synchronized int readSampleData (ByteBuffer byteBuf, int offset) {
		int sampleSize = -1;

		try {
			// Past the clip end, -1 is returned, but the finally block still advances the
			// extractor.
			if (extractor.getSampleTime() < clipRange.getEndTimeUs()) {
				sampleSize = extractor.readSampleData(byteBuf, offset);
			} else {
				return -1;
			}
		} finally {
			// A false result only means the track has run out, and it is logged rather than
			// reported.
			if (!extractor.advance()) {
				Logger2.debug("endOfStream(" + channelIndex + ")");
			}
		}

		return sampleSize;
	}

	@Override
	public synchronized long seekTo (long timeUs) {
		if (extractor != null) {
			// Requests before the source's own clip start are raised to that start; the return
			// value is the sample time actually reached.
			if (source.getClipRange().getStartTimeUs() > timeUs) {
				extractor.seekTo(source.getClipRange().getStartTimeUs(), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
			} else {
				extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
			}

			return extractor.getSampleTime();
		} else {
			return -1;
		}
	}

	@Override
	public MediaFile copyClipRange () {
		// A fresh object is returned, so changes by the caller leave this extractor's range
		// untouched.
		PresentationTime copy = new PresentationTime();
		copy.setEndTimeUs(clipRange.getEndTimeUs());
		copy.setStartTimeUs(clipRange.getStartTimeUs());

		return copy;
	}
}
