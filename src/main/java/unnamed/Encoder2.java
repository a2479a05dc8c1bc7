package unnamed;

import android.media.MediaFormat;

/**
 * A recording encoder (screen video or audio) that writes its track into a Muxer.
 */
public interface Encoder2 {

    /** 2 screen video, 64 audio. */
    int getType();

    /** 1 running, 2 paused, 0 otherwise. */
    int getStatus();

    MediaFormat getOutputFormat();

    void setMuxer(Muxer muxer);

    void setConfig(AudioConfiguration config);

    void setEncoderListener(EncoderListener listener);

    boolean prepare();

    boolean start();

    /** While on standby the encoder runs but writes nothing. */
    void setStandby(boolean standby);

    void pause();

    void resume();

    void stop();

    /** Releases the codec after stop; prepare sets it up again. */
    void cleanUp();

    void release();

    interface EncoderListener {
        void onError(int eventID);
    }
}
