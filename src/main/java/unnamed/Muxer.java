package unnamed;

import android.media.MediaFormat;
import android.os.Bundle;

/**
 * Writes the tracks of the encoders into one output. Each encoder is counted with addEncoder
 * before the tracks are added; the output starts when every track is in.
 */
public interface Muxer {

    boolean configure(Bundle bundle);

    void addEncoder(Encoder2 encoder);

    int getTrackCount();

    MediaEncodingListener addTrack(MediaFormat format);

    /** Waits until every track is added; false on timeout or interruption. */
    boolean start();

    /** 0 once writing. */
    int getStatus();

    long getCurrentTimeUs();

    void setListener(MuxerListener listener);

    void stop();

    /** Stops at once, as for a reconnect. */
    void close();

    interface MuxerListener {
        void onError(int eventID);
    }

    class Orientation {
        /** Display rotation (0-3) to the orientation hint in degrees. */
        public static int toHint(int rotation) {
            return (rotation & 3) * 90;
        }
    }
}
