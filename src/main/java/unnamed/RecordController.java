/*
 * Ties one recording's configuration, listener, video and audio encoders and muxer together behind
 * the lifecycle calls prepare, start, pause, resume, stop and release, reporting progress as
 * RecordEvent codes to the RecordListener.
 */
package unnamed;

/**
 * Drives one recording: encoders, muxer and the state events (201 starting ... 399 released).
 */
public interface RecordController {

    AudioConfiguration getConfig();

    void setConfig(AudioConfiguration config);

    void setListener(RecordListener listener);

    void setVideoEncoder(Encoder2 encoder);

    Encoder2 getVideoEncoder();

    void setAudioEncoder(Encoder2 encoder);

    Encoder2 getAudioEncoder();

    void setMuxer(Muxer muxer);

    Muxer getMuxer();

    void setMute(boolean mute);

    int getEncoderState();

    int getState();

    void prepare();

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    interface RecordListener {
        void onEvent(RecordEvent event);

        class RecordEvent {
            public final int code;
            public final String message;

            /**
             * Leaves the message null, so toString gives "RecordEvent(201)" for code 201, and
             * "RecordEvent(201, x)" once a message x is given.
             */
            public RecordEvent(int code) {
                this(code, null);
            }

            public RecordEvent(int code, String message) {
                this.code = code;
                this.message = message;
            }

            @Override
            public String toString() {
                return "RecordEvent(" + code + (message != null ? ", " + message : "") + ")";
            }
        }
    }
}
