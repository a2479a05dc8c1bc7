/*
 * Transcodes one source clip into a muxer that is started for two tracks. The video track is
 * produced by one worker thread; the audio track comes from a second thread, which either
 * transcodes the source audio or writes a placeholder. Both threads are started, then joined, and
 * the first recorded failure is rethrown and mapped to a negative code sent to the listener. The
 * workers observe this wrapper, so a failure in one stops the other. The finally block stops the
 * muxer, releases the workers, and clears the observers and the cancel flag.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

public class TranscodingWrapper extends Observable implements CancelableTask {
  private Context context = null;
  /**
   * Read after setup and before the threads start; cleared at the end of every transcode call.
   */
  private boolean canceled = false;
  /**
   * Both worker fields are assigned and cleared only under synchronized(this), so cancel sees
   * either null or a fully built worker.
   */
  private TranscodingWrapper.WrapperThread trackWrapper = null;
  private TranscodingWrapper.WrapperThread primaryWrapper = null;

  public TranscodingWrapper(Context context) {
    super();
    this.context = context;
  }

  /**
   * Marks the wrapper as changed so that the next notifyObservers call reaches the registered
   * workers; WrapperThread.run calls it when its task fails.
   */
  public static void setChanged(TranscodingWrapper caller) {
    caller.setChanged();
  }

  /**
   * The flag is set before the lock is taken, so a transcode that has not built its workers yet
   * throws CanceledException before starting any thread.
   */
  public void cancel() {
    this.canceled = true;
    Logger2.debug("cancel transcodingWrapper");
    synchronized(this) {
      if (this.primaryWrapper != null) {
        this.primaryWrapper.cancel();
      }

      if (this.trackWrapper != null) {
        this.trackWrapper.cancel();
      }

    }
  }

  public void transcode(SourceClip source, ExportOptions.ExportConfig videoOutputFormat, final ProgressListener callBack) {
    Logger2.verbose("########### TranscodingWrapper ###########");
    Logger2.verbose("source : " + source.getSource());
    Logger2.verbose("videoOutputFormat : " + videoOutputFormat);

    // Progress runs 0 to 200, at 100 units per track, and the timestamp source hands out one
    // source per track: index 0 for video, index 1 for audio.
    ExportProgress progress = new ExportProgress();
    progress.setListener(callBack);
    progress.init();
    TimestampSource nanotimeSource = new TimestampSource(progress);
    Mp4Muxer muxer = null;

    try {
      MediaFileInfo mediaFileInfo = source.getMediaFileInfo();
      if (mediaFileInfo == null) {
        throw new IOException("mediaFileInfo error.");
      }
      // One video and one audio track.
      progress.setMaxProgress(100 * (1 + 1));
      nanotimeSource.setTrackCount(1 + 1);


      if(!mediaFileInfo.hasVideoTrack()){
        throw new IOException("not found video track.");
      }

      muxer = new Mp4Muxer(context);
      muxer.setFormat(videoOutputFormat.getFormat());

      // The track count of 2 matches the two workers built below; a false return is reported as
      // -4300.
      if(!muxer.start(2)){
        throw new MuxerException("MediaMuxerImpl initialized error.");
      }


      // start transcoding
      ExportOptions transcoder = new ExportOptions(context);
      transcoder.setTimestampSource(nanotimeSource.getSource(0));
      AudioFileExtractor reader = new AudioFileExtractor(context);
      reader.setSource(source, 0);
      reader.prepareWithRange(source.getMediaFile());
      transcoder.setExtractor(reader);
      transcoder.setSink(muxer);
      transcoder.setOutputFormat(videoOutputFormat.getVideoFormat());


      synchronized(this) {
        this.primaryWrapper = new TranscodingWrapper.WrapperThread(transcoder);
        addObserver(this.primaryWrapper);

        // With an audio track and no video pass-through, the real audio is transcoded; otherwise,
        // for example a pass-through export of a file that has audio, the placeholder branch runs.
        if (mediaFileInfo.hasAudioTrack() && !videoOutputFormat.isVideoPassThrough() )
        {
          // Copies the orientation and clip range resolved by the prepared video reader onto the
          // clip, so the audio extractor reads the same range.
          MediaFile range = reader.copyClipRange();
          Clip clip = source.getClip();
          clip.getMediaFile().setOrientation(range.getOrientation());
          clip.getMediaFile().setClipRange(range.getClipRange());

          AudioTranscoder audioTranscoder = new AudioTranscoder(context);
          audioTranscoder.setTimestampSource(nanotimeSource.getSource(1));
          AudioFileExtractor audioReader = new AudioFileExtractor(context);
          audioReader.setSource(clip, 1);
          audioReader.prepareWithRange(clip.getMediaFile());
          audioTranscoder.setExtractor(audioReader);
          audioTranscoder.setSink(muxer);
          audioTranscoder.setOutputFormat(AudioTranscoder.AudioMode.getDefault());
          this.trackWrapper = new TranscodingWrapper.WrapperThread(audioTranscoder);
          addObserver(this.trackWrapper);
        }
        else
        {
          // Without a usable audio track, a placeholder audio track covering the source duration is written.
          DummyAudioTranscoder dummyTrans = new DummyAudioTranscoder(context);
          dummyTrans.setTimestampSource(nanotimeSource.getSource(1));
          dummyTrans.setEndTimeUs(source.getDuration());
          dummyTrans.setSink(muxer);
          dummyTrans.setOutputFormat(AudioTranscoder.AudioMode.getDefault());
          this.trackWrapper = new TranscodingWrapper.WrapperThread(dummyTrans);
          addObserver(this.trackWrapper);
        }

      }

      // A cancel arriving after this check reaches the workers through their own cancel instead.
      if(canceled){
        throw new CanceledException("transcoding wrapper canceled");
      }

      primaryWrapper.start();

      if (this.trackWrapper != null) {
        this.trackWrapper.start();
      }

      primaryWrapper.join();

      if (this.trackWrapper != null) {
        this.trackWrapper.join();
      }


      Logger2.verbose("transcodingWrapper done");

      // Join gives visibility of each thread's recorded failure; the video failure is checked
      // first, so it is the one reported when both tracks fail.
      Throwable primaryFailure = TranscodingWrapper.WrapperThread.getFailure(this.primaryWrapper);
      if (primaryFailure != null) {
        throw primaryFailure;
      }

      if (this.trackWrapper != null) {
        Throwable trackFailure = TranscodingWrapper.WrapperThread.getFailure(this.trackWrapper);
        if (trackFailure != null) {
          throw trackFailure;
        }
      }

    } catch (Throwable failure) {
      // The first matching type picks the code; a Throwable that is not an Exception, such as an
      // Error, matches no branch and sends no code.
      Logger2.info(Log.getStackTraceString(failure));
      // Report the failure category to the listener.
      if (failure instanceof ExportException) {
        if (callBack != null) {
          callBack.onChanged(-4100);
        }
      } else if (failure instanceof CanceledException) {
        if (callBack != null) {
          callBack.onChanged(-9999);
        }
      } else if (failure instanceof IOException) {
        if (callBack != null) {
          callBack.onChanged(-4200);
        }
      } else if (failure instanceof InterruptedException) {
        if (callBack != null) {
          callBack.onChanged(-4800);
        }
      } else if (failure instanceof MuxerException) {
        if (callBack != null) {
          callBack.onChanged(-4300);
        }
      }
      else if (failure instanceof Exception) {
        if (callBack != null) {
          callBack.onChanged(-4900);
        }
      }
    } finally {
      // Runs on success and on failure alike, so the muxer is stopped before the workers release
      // their tasks.
      if (muxer != null) {
        muxer.stop();
      }

      synchronized(this) {
        if (this.primaryWrapper != null) {
          this.primaryWrapper.release();
          this.primaryWrapper = null;
        }

        if (this.trackWrapper != null) {
          this.trackWrapper.release();
          this.trackWrapper = null;
        }
      }

      // Clears the observers and the cancel flag, so a later transcode call starts with none left
      // over.
      deleteObservers();
      canceled = false;
    }

  }


  /**
   * Constructing the SourceClip may throw IOException, which is reported as -4200, the same code
   * transcode uses; a null orientation leaves the clip's own orientation and range in place.
   */
  public void transcodeFile(String path, ExportOptions.ExportConfig exportConfig,MediaFile orientation, final ProgressListener callback) {
    try {
      SourceClip clip = new SourceClip(this.context, path);
      if (orientation != null) {
        clip.getMediaFile().setOrientation(orientation.getOrientation());
        clip.getMediaFile().setClipRange(orientation.getClipRange());
      }
      transcode(clip, exportConfig, callback);
    } catch (IOException e) {
      if (callback != null) {
        callback.onChanged(-4200);
      }
    }
  }

  public void transcodeFileDefault(String path, ExportOptions.ExportConfig exportConfig, final ProgressListener callback) {
    transcodeFile(path,exportConfig,null,callback);
  }


  /**
   * Runs a single Executable on its own thread, keeps any exception it throws, and stops that task
   * when the outer wrapper notifies it.
   */
  public class WrapperThread extends Thread implements CancelableTask, Observer {
    private Executable task = null;
    private Throwable failure = null;

    public WrapperThread(Executable task) {
      super();
      this.task = task;
    }


    public static Throwable getFailure(TranscodingWrapper.WrapperThread caller) {
      return caller.failure;
    }

    public void cancel() {

      Logger2.debug("cancel");
      if (this.task != null) {
        this.task.cancel();
      }

    }

    /**
     * Clears the task, so later release or cancel calls do nothing.
     */
    public void release() {

      Logger2.debug("release");
      if (this.task != null) {
        this.task.release();
        this.task = null;
      }

    }

    /**
     * On failure, notifyObservers runs while this worker is still registered, so the sibling's
     * task and this worker's own task are both stopped; it then deregisters so it is not stopped
     * again by the sibling's later failure.
     */
    public void run() {
      try {
        Logger2.debug("RunWrapper enter : " + this.task);
        this.task.execute();
      } catch (Throwable failure) {
        Logger2.error(Log.getStackTraceString(failure));
        this.failure = failure;
        TranscodingWrapper.setChanged(TranscodingWrapper.this);
        TranscodingWrapper.this.notifyObservers();
        TranscodingWrapper.this.deleteObserver(this);
      } finally {
        Logger2.debug("RunWrapper done : " + this.task);
      }

    }

    /**
     * Called when the other worker fails; does nothing once release has cleared the task.
     */
    public void update(Observable o, Object arg) {


      Logger2.info("update stop");
      if (this.task != null) {
        this.task.stop();
      }

    }
  }
}
