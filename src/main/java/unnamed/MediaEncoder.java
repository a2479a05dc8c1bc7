/*
 * configure builds a surface-input H.264 format, creates either the named codec or the default
 * encoder for the type, and starts it. The caller then renders frames into getInputSurface. A
 * failure leaves both codec and surface null, and release copes with that state.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * An H.264 encoder fed through its input surface.
 */
public class MediaEncoder extends BaseEncoder {

    private static final String MIME_TYPE = "video/avc";

    private final MediaCodecInfo codecInfo;
    private Surface inputSurface = null;

    /** A null codec takes the first H.264 encoder. */
    public MediaEncoder(MediaCodecInfo codecInfo) {
        this.codecInfo = codecInfo;
    }

    public void configure(int width, int height, int bitrate, int frameRate, int iFrameInterval) {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        // COLOR_FormatSurface lets createInputSurface be used, so frames come from the surface
        // rather than from input buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        try {
            codec = codecInfo != null ? MediaCodec.createByCodecName(codecInfo.getName())
                    : MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be created after configure and before
            // start.
            inputSurface = codec.createInputSurface();
            codec.start();
        } catch (Exception e) {
            Logger2.exception(e);
            // On failure, whatever was already created is released and nulled, so getInputSurface
            // returns null.
            if (inputSurface != null) {
                inputSurface.release();
            }
            inputSurface = null;
            if (codec != null) {
                codec.release();
                codec = null;
            }
        }
    }

    /** Null when the codec could not be set up. */
    public Surface getInputSurface() {
        return inputSurface;
    }

    @Override
    public void release() {
        // super.release is skipped when configure failed or never ran, which leaves codec null.
        if (codec != null) {
            super.release();
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }
}
