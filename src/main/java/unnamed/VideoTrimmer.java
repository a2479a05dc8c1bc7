/*
 * Copies a time range of a media file into a new MPEG-4 file without re-encoding, reading samples
 * with MediaExtractor and writing them unchanged through MediaMuxer. trimFile picks the video
 * tracks, and the audio tracks unless excluded, and maps each source track to a muxer track. It
 * sizes one shared read buffer, applies the rotation metadata, then seeks to the start and copies
 * samples until end of stream or past the end time. cancel sets a volatile flag that trimFile
 * checks before each track and each sample. Progress reaches the listener through an
 * ExportProgress.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoTrimmer implements Trimmer {
	/**
	 * application context
	 */
	private Context context = null;

	/**
	 * 취소 여부
	 */
	private volatile boolean canceled = false;

	/**
	 * progress 변동시 호출할 콜백 함수
	 */
	private ProgressListener listener = null;

	public VideoTrimmer(Context context) {
		this.context = context;
	}

	@Override
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void cancel() {
		canceled = true;
	}

	@Override
	public void trimFile(MediaFile mediaFile, String src, String dest,
			boolean excludeAudio) throws IOException, IllegalArgumentException, IllegalStateException, CanceledException {
		MediaExtractor extractor = new MediaExtractor();
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(src);

		String degreesString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

		MediaMuxer muxer = null;
		try {
			extractor.setDataSource(src);

			int trackCount = extractor.getTrackCount();
			muxer = new MediaMuxer(dest, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

			HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>(
					trackCount);
			// Starts at -1 so the first reported max input size wins; the largest size among
			// selected tracks is kept.
			int bufferSize = -1;
			for (int i = 0; i < trackCount; i++) {
				// 종료 처리
				if (canceled) {
					throw new CanceledException("canceled");
				}

				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				// Tracks that are neither audio nor video are left unselected, so the extractor
				// never returns their samples.
				boolean selectCurrentTrack = false;
				// audio tracks are kept only when they are not excluded
				if (mime.startsWith("audio/") && !excludeAudio) {
					selectCurrentTrack = true;
				} else if (mime.startsWith("video/")) {
					selectCurrentTrack = true;
				}
				if (selectCurrentTrack) {
					extractor.selectTrack(i);
					int dstIndex = muxer.addTrack(format);
					// The extractor's track number and the muxer's differ, so samples are routed
					// through this map when written.
					indexMap.put(i, dstIndex);
					if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
						int newSize = format
								.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
						bufferSize = newSize > bufferSize ? newSize : bufferSize;
					}
				}

				// With no size reported yet, falls back to 8192; a later smaller size, say 4000,
				// then cannot shrink it.
				if (bufferSize < 0) {
					bufferSize = 8192;
				}
			}

			// MediaMuxer accepts an orientation hint only before start, so it is set here;
			// negative angles are ignored.
			if (degreesString != null) {
				int degrees = Integer.parseInt(degreesString);
				if (degrees >= 0) {
					muxer.setOrientationHint(degrees);
				}
			}

			ExportProgress progress = new ExportProgress();

			if (mediaFile.getStartTime() > 0) {
				// Lands on the nearest sync sample, and the start time is rewritten to it, e.g. a
				// request of 5000000 µs with a key frame at 4800000 µs becomes 4800000.
				extractor.seekTo(mediaFile.getStartTime(), MediaExtractor.SEEK_TO_CLOSEST_SYNC);
				mediaFile.setStartTime(extractor.getSampleTime());
			}

			progress.setTotal(mediaFile.getEndTime() - mediaFile.getStartTime());
			progress.init();
			progress.setListener(listener);

			ByteBuffer dstBuf = ByteBuffer.allocate(bufferSize);
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			muxer.start();
			while (true) {
				// 종료 처리
				if (canceled) {
					throw new CanceledException("canceled");
				}

				bufferInfo.offset = 0;
				// A negative size means the extractor has no more samples.
				bufferInfo.size = extractor.readSampleData(dstBuf, bufferInfo.offset);

				Logger2.debug("sample flag == " + extractor.getSampleFlags());

				if (bufferInfo.size < 0) {
					Logger2.error("Saw input EOS");
					bufferInfo.size = 0;
					// Reports the full span so progress always finishes at its total.
					progress.update(mediaFile.getEndTime() - mediaFile.getStartTime());

					break;
				} else {
					bufferInfo.presentationTimeUs = extractor.getSampleTime();

					// An end time of 0 or less means no limit, so copying runs to end of stream.
					if (mediaFile.getEndTime() > 0 && bufferInfo.presentationTimeUs > mediaFile.getEndTime()) {
						Logger2.error("The current sample is over the trim, end time.");
						progress.update(mediaFile.getEndTime() - mediaFile.getStartTime());

						break;
					} else {
						bufferInfo.flags = extractor.getSampleFlags();
						int trackIndex = extractor.getSampleTrackIndex();

						long progressValue = (bufferInfo.presentationTimeUs - mediaFile.getStartTime());
						muxer.writeSampleData(indexMap.get(trackIndex), dstBuf, bufferInfo);
						progress.update(progressValue);
						extractor.advance();
					}
				}
			}
		} catch (Throwable e) {
			if (e instanceof IllegalStateException) {
				e.printStackTrace();
			}
			// stop throws if the muxer was never started; release still runs either way.
			if (muxer != null) {
				try {
					muxer.stop();
				} catch (IllegalStateException ignored) {
					// muxer was never started
				}
				muxer.release();
			}
			extractor.release();
			retriever.release();
			throw e;
		}

		muxer.stop();
		muxer.release();
		extractor.release();
		retriever.release();
	}

	@Override
	public void trim(MediaFile mediaFile, String src, String dest)
			throws IOException, IllegalArgumentException, IllegalStateException, CanceledException {
		// Keeps audio tracks.
		trimFile(mediaFile, src, dest, false);
	}

	@Override
	public void release() {
		// Drops references only; a running trim is not canceled.
		this.context = null;
		this.listener = null;
	}
}
