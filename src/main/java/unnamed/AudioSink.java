package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Takes decoded (or encoded) buffers of one stream: its format first, then the buffers, then the
 * end of the stream.
 */
public interface AudioSink {
    void onOutputFormatChanged(MediaFormat format);

    /** False refuses the buffer, which ends the stream. */
    boolean writeBuffer(int index, ByteBuffer buffer, MediaCodec.BufferInfo info);

    void signalEndOfInputStream();
}
