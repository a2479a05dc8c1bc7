/*
 * Trims an MP4 file to a time window with mp4parser. The source is loaded into a Movie, and each
 * video track must have at least three sync samples. The window start is moved to a sync sample of
 * the first video track, and the window is turned into sample indices for each kept track, which
 * is wrapped in a ClippedTrack. The built container is written through a FileContainerWriter that
 * reports progress. cancel() may be called from another thread: it sets a flag that trimFile
 * checks between steps, and it cancels whichever writer is published under this object's lock.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.mp4parser.Box;
import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class VideoTrimmer2 implements Trimmer {

	private Context context = null;
	private ProgressListener listener = null;
	/**
	 * Set by cancel() and never reset here, so once it is set, every later trimFile call on this
	 * instance ends in CanceledException.
	 */
	private boolean canceled = false;
	/**
	 * The writer in use, read and replaced only under this object's lock, so that cancel() can
	 * stop a write that is in progress.
	 */
	private CancelableTask currentTask = null;

	public VideoTrimmer2(Context context) {
		this.context = context;
	}

	@Override
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void cancel() {

		Logger2.verbose("cancel");

		canceled = true;
		synchronized (this) {
			if (currentTask != null) {
				currentTask.cancel();
			}
		}
	}

	@Override
	public void trimFile(final MediaFile trimInfo, String sourceFile, String outputFile, boolean videoOnly) throws IOException,
			IllegalArgumentException, IllegalStateException, CanceledException,
			NoSuchMethodError {

		Logger2.debug("sourceFile : " + sourceFile);
		Logger2.debug("outputFile : " + outputFile);
		Logger2.debug("trimInfo : " + trimInfo);
		Logger2.debug("videoOnly : " + videoOnly);
		

		if (sourceFile == null)
			throw new IllegalArgumentException("sourceFile must not be null.");
		if (outputFile == null)
			throw new IllegalArgumentException("outputFile must not be null.");
		// trimInfo is changed in place further down (start and end are shifted), so the caller
		// sees the adjusted window.
		if (trimInfo == null || !trimInfo.isValid())
			throw new IllegalArgumentException("trimInfos must not be null.");
		if (sourceFile.equals(outputFile))
			throw new IllegalArgumentException(
					"sourcefile and outputFils must not be same.");

		try {

			Movie video = MovieCreator.build(sourceFile);

			for (Track t : video.getTracks()) {
				if (t.getHandler().contains("vide")) {

					long[] synFrme = t.getSyncSamples();
					if (synFrme == null) {
						throw new IllegalStateException("The number of synFrme too small.");
					} else if (synFrme.length < 3) {
						throw new IllegalStateException("The number of synFrme too small(" + synFrme.length + ").");
					}
				}
			}

			ExportProgress progress = new ExportProgress();
			progress.setListener(listener);

			Movie trimVideo = new Movie();
			
			// Move the trim start to the first sync sample at or after it, shifting the end by the same amount.
			for (Track t : video.getTracks()) {
				if (t.getHandler().contains("vide")) {
					long timescale = t.getTrackMetaData().getTimescale();
					long[] sampleDurations = t.getSampleDurations();
					long startTime = 0;
					for (int synSampleIndex = 0; synSampleIndex < sampleDurations.length; synSampleIndex++) {

						// Sync sample numbers are 1-based, hence the +1, and binarySearch needs
						// getSyncSamples() to be sorted. Times are in microseconds. For example,
						// if the first sync sample at or after a start of 500000 begins at 600000,
						// then the end also moves by 100000, which keeps the clip's length.
						if (startTime >= trimInfo.getStart()
								&& Arrays.binarySearch(t.getSyncSamples(), synSampleIndex + 1) >= 0) {

							
							trimInfo.setEnd(trimInfo.getEnd() + (startTime - trimInfo.getStart()));
							trimInfo.setStart(startTime);

							Logger2.debug("detected synFrame : " + trimInfo.getStart() + ", synSampleIndex : " + synSampleIndex);

							break;

						}

						startTime += (double) sampleDurations[synSampleIndex] / timescale * 1000000;
					}

					// Only the first video track sets the window, and every track is then cut to
					// that window.
					break;

				}
			}

			for (Track t : video.getTracks()) {
				
				

				if (canceled) {
					throw new CanceledException("canceled");
				}
				
				
				// With videoOnly true, only tracks whose handler is exactly "vide" are kept.
				if (videoOnly == false || t.getHandler().equals("vide") ) {

					Logger2.debug(t.getHandler() + " - durationSec."
							+ t.getDuration() / t.getTrackMetaData().getTimescale() + "("
							+ t.getDuration() + ")");

					long startSync = -1;
					long endSync = -1;
					long timescale = t.getTrackMetaData().getTimescale();
					long[] sampleDurations = t.getSampleDurations();
					long nextStartTime = 0;
					long startTime = 0;

					Logger2.debug(t.getHandler() + " trimInfo.getStart() : " + trimInfo.getStart() + ", trimInfo.getEnd() : "
							+ trimInfo.getEnd());

					for (int synSampleIndex = 0; synSampleIndex < sampleDurations.length; synSampleIndex++) {

						// startSync is the first sample starting at or after the start. endSync is
						// the first sample starting at or after the end, and ClippedTrack excludes
						// it. For example, with 1-second samples, a start of 2000000 and an end of
						// 5000000, the track keeps samples 2 to 4.
						if (startSync == -1 && nextStartTime >= trimInfo.getStart()) {
							startSync = synSampleIndex;

						} else if (nextStartTime >= trimInfo.getEnd()) {
							endSync = synSampleIndex;
							break;
						}

						nextStartTime = (long) (startTime + (double) sampleDurations[synSampleIndex] / timescale * 1000000);
						startTime = nextStartTime;

					}

					// If the end was never reached, the clip runs to the last sample.
					if (endSync <= 0) {
						endSync = sampleDurations.length;
					}

					Logger2.debug(t.getHandler() + " startSampleIndex : " + startSync + ", endSampleIndex : " + endSync);

					// startSync stays -1 when every sample starts before the window start, and
					// that track is then left out.
					if (startSync >= 0 && endSync >= 0) {
						trimVideo.addTrack(new ClippedTrack(t, startSync, endSync));
					}
				}
				
			}
			

			Container out = new DefaultMp4Builder().build(trimVideo);


			// The total of the box sizes is the byte count that progress is measured against.
			long totalSize = 0;
			for (Box box : out.getBoxes()) {
				totalSize += box.getSize();
			}

			
			progress.setSize(totalSize);
			progress.init();

			FileContainerWriter fileContainerWriter = new FileContainerWriter(
					new File(outputFile));
			fileContainerWriter.setProgress(progress);
			try {
			
			// The writer is published before the flag is checked. A cancel arriving in between
			// either finds this writer or is caught by the check that follows.
			synchronized (this) {
				currentTask = fileContainerWriter;
			}
			
			
			if(canceled) {
				throw new CanceledException("canceled");
			}

			try {
				out.writeContainer(fileContainerWriter.getOutputStream());
			} catch (IOException e) {
				Logger2.error(Log.getStackTraceString(e));
				// A write that fails after cancel() is reported as a cancellation rather than as
				// an I/O error.
				if(canceled) {
					throw new CanceledException("canceled");
				}
				throw e;
			}

			} finally {
				fileContainerWriter.close();
			}
			
		} catch (NoSuchMethodError e) {
			Logger2.debug(e.getMessage());
			throw e;
		}
	}

	@Override
	public void trim(MediaFile trimInfo, String sourceFile, String outputFile)
			throws IOException, IllegalArgumentException, CanceledException {
		// Keeps all tracks, so audio is not dropped.
		trimFile(trimInfo, sourceFile, outputFile, false);
	}

	@Override
	public void release() {
		context = null;
		listener = null;
	}
}
