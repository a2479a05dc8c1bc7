/*
 * Declares a runnable, cancelable audio source that feeds an AudioSink, seeks, stops and releases.
 */
package unnamed;

import java.io.IOException;

public interface SeekableAudioSource extends Runnable, CancelableTask {

    void setSink(AudioSink audioSink);

    boolean isReady() throws IOException;

    void setEventListener(MediaSource mediaSource);

    void release();

    long seekTo(long fromPositionUs);

    void stop();
}
