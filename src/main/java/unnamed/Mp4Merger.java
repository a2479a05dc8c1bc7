/*
 * Concatenates two or more MP4 files into one MP4 with Android's MediaExtractor and MediaMuxer. A
 * first pass over the sources sums their durations for progress and takes the video and audio
 * formats from the first file that has each kind of track. A second pass adds those tracks to the
 * muxer, then copies each file's samples in turn, interleaving audio and video and shifting
 * timestamps by the end time of the files before it. The cancel() flag is checked before each
 * sample and after the muxer stops. Progress goes to the listener through ExportProgress.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * MediaMuxer needs API level 18.
 */
@TargetApi(18)
public class Mp4Merger implements Merger {
  /**
   * Capacity of the one heap buffer each file's samples are read into, 1 MiB.
   */
  private static final int BUFFER_SIZE = 1024 * 1024;
  private MediaFormat videoFormat;
  private MediaFormat audioFormat;
  /**
   * Muxer track indexes, set once the muxer has tracks; the locals of the same names in
   * mergeTracks are per-file extractor indexes.
   */
  private int videoTrackIndex;
  private int audioTrackIndex;
  public ProgressListener listener = null;
  public String label = null;
  public boolean canceled = false;
  public CancelableTask callback = null;

  private void mergeTracks(List<String> sourceFiles, String dstPath, boolean isIFrame) throws
      CanceledException, IOException {

    // Sum of all source durations in microseconds, e.g. 2,500 ms of metadata becomes 2,500,000.
    long total = 0;
    // Grows by each copied file's last sample time and is added to every later file's sample
    // times.
    long offsetMs = 0;
    boolean audioIsDone = false;
    boolean videoIsDone = false;

    for (String path : sourceFiles) {
      MediaExtractor extractor = new MediaExtractor();

      MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
      metadataRetriever.setDataSource(path);
      // A missing or non-numeric duration makes parseInt throw, which ends the merge before any
      // output is created.
      int duration = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever
              .METADATA_KEY_DURATION));
      metadataRetriever.release();
      total += duration * 1000L; // microsecond.

      try {
        extractor.setDataSource(path);
      } catch (IOException e) {
        Logger2.error(e.getMessage());
        throw e;
      }

      // After the first file with a video track sets the format, later files are not asked for
      // theirs; all video goes into that one muxer track.
      if (!videoIsDone) {
        int videoTrackIndex = findTrack(extractor, "video/");
        if (videoTrackIndex < 0) {
          Logger2.error("No video track found in " + path);
        } else {
          extractor.selectTrack(videoTrackIndex);
          videoFormat = extractor.getTrackFormat(videoTrackIndex);
          videoIsDone = true;
        }
      }

      if (!audioIsDone) {
        int audioTrackIndex = findTrack(extractor, "audio/");
        if (audioTrackIndex < 0) {
          Logger2.error("No audio track found in " + path);
        } else {
          extractor.selectTrack(audioTrackIndex);
          audioFormat = extractor.getTrackFormat(audioTrackIndex);
          audioIsDone = true;
        }
      }

      // This pass only reads formats; the copy pass below opens fresh extractors for each file.
      extractor.release();
    }

    ExportProgress progress = new ExportProgress();
    progress.setListener(listener);
    progress.setDuration(total);
    progress.init();

    MediaMuxer muxer;
    try {
      muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    } catch (IOException e) {
      Logger2.error(e.getMessage());
      throw e;
    }

    // Tracks must be added before start(); a kind that no source has gets no muxer track.
    if (videoIsDone) videoTrackIndex = muxer.addTrack(videoFormat);
    if (audioIsDone) audioTrackIndex = muxer.addTrack(audioFormat);

    // Start the muxer
    muxer.start();

    // Copy the samples from MediaExtractor to MediaMuxer.
    for (String path : sourceFiles) {

      // Separate extractors for video and audio let each track keep its own read position.
      MediaExtractor videoExtractor = new MediaExtractor();
      try {
        videoExtractor.setDataSource(path);
      } catch (IOException e) {
        Logger2.error(e.getMessage());
        throw e;
      }
      int videoTrackIndex = findTrack(videoExtractor, "video/");

      boolean videoPathIsDone = false;
      if (videoTrackIndex < 0) {
        videoPathIsDone = true;
      } else {
        videoExtractor.selectTrack(videoTrackIndex);
      }

      MediaExtractor audioExtractor = new MediaExtractor();
      try {
        audioExtractor.setDataSource(path);
      } catch (Exception e) {
        Logger2.error(e.getMessage());
        throw e;
      }
      int audioTrackIndex = findTrack(audioExtractor, "audio/");

      boolean audioPathIsDone = false;
      if (audioTrackIndex < 0) {
        audioPathIsDone = true;
      } else {
        audioExtractor.selectTrack(audioTrackIndex);
      }

      // A file without any track ends the merge.
      if (videoPathIsDone && audioPathIsDone) {
        videoExtractor.release();
        audioExtractor.release();
        break;
      }

      ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);

      // Last sample times seen in this file per track, both starting at 0.
      long videoPresentationTimeUs = 0;
      long audioDelta = 0;

      while (!videoPathIsDone || !audioPathIsDone) {
        if (canceled) {
          throw new CanceledException("canceled");
        }

        MediaExtractor currentExtractor;
        int currentTrackIndex;
        int currentTrack;

        // Set up currentExtractor and currentTrackIndex.
        if (!videoPathIsDone && audioDelta - videoPresentationTimeUs > 50 * 1000 || audioPathIsDone) {
          currentExtractor = videoExtractor;
          currentTrackIndex = this.videoTrackIndex;
          currentTrack = videoTrackIndex;
        } else {
          currentExtractor = audioExtractor;
          currentTrackIndex = this.audioTrackIndex;
          currentTrack = audioTrackIndex;
        }

        // A negative size means the selected track has no more samples.
        int sampleSize = currentExtractor.readSampleData(buffer, 0);

        // Check if EOS.
        if (sampleSize < 0) {
          // Set audio/videoPathIsDone
          if (currentTrack == videoTrackIndex) {
            videoPathIsDone = true;
          } else if (currentTrack == audioTrackIndex) {
            audioPathIsDone = true;
          }
          // Going round again picks the other track, since a done path is no longer chosen.
          continue;
        }

        int currentSampleTrackIndex = currentExtractor.getSampleTrackIndex();

        // A mismatch is only logged; the sample is still written to the current muxer track.
        if (currentSampleTrackIndex != currentTrack) {
          Logger2.error("got sample from track " + currentSampleTrackIndex + ", expected " +
              currentTrack);
        }

        long presentationTimeUs = currentExtractor.getSampleTime();

        // Update the last presentation time of the current track.
        if (currentTrack == videoTrackIndex) {
          videoPresentationTimeUs = presentationTimeUs;
        } else {
          audioDelta = presentationTimeUs;
        }

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.offset = 0;
        info.size = sampleSize;
        // Shifts the sample past all earlier files so the output timeline keeps going up.
        info.presentationTimeUs = offsetMs + presentationTimeUs;
        Logger2.debug("info.presentationTimeUs = " + info.presentationTimeUs);
        progress.setProgress(info.presentationTimeUs);

        // Only the key-frame flag is carried over; other sample flags are dropped.
        if ((currentExtractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
          info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
        }

        muxer.writeSampleData(currentTrackIndex, buffer, info);
        // Advancing after the write keeps the buffer contents valid for writeSampleData.
        currentExtractor.advance();
      }
      // The next file starts after the later of the last video and audio samples.
      offsetMs += Math.max(videoPresentationTimeUs, audioDelta);
      videoExtractor.release();
      audioExtractor.release();
    }
    // stop() finishes the file; failures from stop or release are wrapped in IOException, while
    // CanceledException is rethrown as is.
    try {
      muxer.stop();
      muxer.release();
      // A cancel seen after the last sample still ends in CanceledException, even though the file
      // was finished.
      if (canceled) {
        throw new CanceledException("canceld");
      }
      progress.setProgress(total);
    } catch (CanceledException e) {
      throw e;
    } catch (Exception e) {
      Logger2.error("Muxer close error. No data was written");
      throw new IOException(e);
    }
  }

  /**
   * Returns the first track whose MIME type begins with the prefix, e.g. "video/avc" for "video/",
   * or -1 if none does.
   */
  private int findTrack(MediaExtractor extractor, String prefix) {

    int numTracks = extractor.getTrackCount();

    for (int i = 0; i < numTracks; i++) {

      MediaFormat format = extractor.getTrackFormat(i);
      String mime = format.getString(MediaFormat.KEY_MIME);
      if (mime.startsWith(prefix)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void mergeFiles(List<String> sourceFiles, String outputFile, boolean execIframe)
      throws
      IOException, FileWriteException, IllegalArgumentException, CanceledException {

    // Needs at least two sources; a single file is rejected rather than copied.
    if (sourceFiles == null || sourceFiles.size() <= 1) {
      throw new IllegalArgumentException("sourceFiles is empty or one.");
    }

    if (outputFile == null || "".equals(outputFile)) {
      throw new IllegalArgumentException("outputFile is empty.");
    }

    File outputFileObj = new File(outputFile);
    File parentDir = outputFileObj.getParentFile();

    // The result of mkdirs is not checked; a folder that could not be made fails the canWrite test
    // below.
    if (!parentDir.exists()) {
      parentDir.mkdirs();
    }

    if (!parentDir.canWrite()) {
      throw new IllegalArgumentException(String.format("has not write permission.(%s)",
          parentDir.getAbsoluteFile()));
    }

    // Every source is checked before any work, so one missing file stops the merge before output
    // is created.
    for (String sourceFile : sourceFiles) {
      File sourceFileObj = new File(sourceFile);
      if (!sourceFileObj.exists()) {
        Logger2.warn("not found sourceFile(%s)", sourceFile);
        throw new IllegalArgumentException(String.format("not found sourceFile(%s)", sourceFile));
      }
    }

    mergeTracks(sourceFiles, outputFile, execIframe);
  }

  public void mergeTwoFiles(String leadingFile, String lastFile, String outputFile,
                            boolean execIframe) throws IOException, FileWriteException,
      IllegalArgumentException, CanceledException {
    // Passes the two paths in order, so the leading file's content comes first in the output.
    mergeFiles(Arrays.asList(new String[]{leadingFile, lastFile}), outputFile,
        execIframe);
  }

  @Override
  public void setListener(ProgressListener listener) {
    this.listener = listener;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return this.label;
  }

  public void prepare(String outputFile) throws IOException, FileWriteException,
      IllegalArgumentException, CanceledException {
    // Do nothing.
    return;
  }

  public void mergeFileList(List<String> sourcefiles, String outputFile) throws IOException,
      FileWriteException, IllegalArgumentException, CanceledException {
    mergeFiles(sourcefiles, outputFile, false);
  }

  public void mergeTwoFilesSimple(String leadingFile, String lastFile, String outputFile) throws
      IOException, FileWriteException, IllegalArgumentException, CanceledException {
    mergeFiles(Arrays.asList(new String[]{leadingFile, lastFile}), outputFile, false);
  }

  @Override
  public void cancel() {
    // Only sets the flag; a running merge sees it before its next sample or after the muxer stops.
    this.canceled = true;
  }

  @Override
  public void release() {
    // Drops only the listener; cancel and label state are kept.
    this.listener = null;
    return;
  }
}
