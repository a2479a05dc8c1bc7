package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One track of a Muxer: takes the encoded samples of that track.
 */
public interface MediaEncodingListener {

    boolean writeSampleData(ByteBuffer buffer, MediaCodec.BufferInfo info);
}
