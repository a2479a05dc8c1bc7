/*
 * Wraps a native MP4 writer from the muxer library, with a Java state field guarding the order of
 * calls. The constructor opens the writer for a path, and addTrack passes a TrackConfig's map to
 * native code as parallel key and value arrays. setOrientationHint is allowed only before start.
 * start moves to started, and writeSampleData forwards encoded buffers only while started. stop
 * and release end the session; release stops first if the writer is still started.
 */
package com.raltetix.litecam.media;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

import unnamed.TrackConfig;

public class MP4MediaMuxer {
    public static final int KIND_PRIMARY = 0;
    public static final int KIND_SECONDARY = 1;
    /**
     * Values for the constructor's mode argument: only 0 opens the writer as primary, and any
     * other value, not just 1, opens it as secondary.
     */
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;
    /**
     * stop sets state to 2, but no method checks for 2. After stop, start, stop and
     * setOrientationHint throw, and writeSampleData drops buffers, while addTrack resets state to
     * 0.
     */
    private static final int STATE_INITIALIZED = 0;
    private static final int STATE_RELEASED = -1;
    private static final int STATE_STARTED = 1;
    private static final int STATE_STOPPED = 2;
    private int state = -1;
    private int trackIndex = -1;

    static {
        // Runs once when the class is first used, so the native methods are bound before any
        // constructor runs; a missing library raises UnsatisfiedLinkError here.
        System.loadLibrary("muxer");
    }

    public MP4MediaMuxer(String path, int mode) {
        if (path == null) {
            throw new IllegalArgumentException("path must not be null");
        } else {
            if (mode == 0) {
                this.nativeInitMP4Writer(path, true);
            } else {
                this.nativeInitMP4Writer(path, false);
            }

            this.state = 0;
        }
    }

    private native int nativeAddTrack(String[] keys, Object[] values);

    private native void nativeInitMP4Writer(String path,boolean isPrimary);

    private native void nativeRelease();

    private native void nativeSetOrientationHint(int degrees);

    public static native boolean nativeSetSPSPPS(String pps);

    private native int nativeStart();

    private native void nativeStop();

    private native void nativeWriteSampleData(int trackIndex, ByteBuffer byteBuffer, int offset, int size, long presentationTimeUs, int flags);

    public int addTrack(TrackConfig config) {
        // The map becomes two equal-length arrays in which key[i] pairs with value[i], in the
        // map's iteration order.
        Map<String, Object> mapData = config.toMap();
        String[] key = new String[mapData.size()];
        Object[] value = new Object[mapData.size()];
        int index = 0;
        Iterator<Map.Entry<String, Object>> iterator = mapData.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> share = iterator.next();
            key[index] = share.getKey();
            value[index++] = share.getValue();
        }

        int ret = this.nativeAddTrack(key, value);
        // Sets state to initialized whatever it was before, so start is permitted again
        // afterwards.
        this.state = 0;
        // Returns the index chosen by native code, while writeSampleData accepts only 0 or 1.
        return ret;
    }

    public void release() {
        if (this.state == 1) {
            this.stop();
        }

        this.nativeRelease();
        this.state = -1;
    }

    public void setOrientationHint(int degrees) {
        // Only quarter turns are allowed: for example, 45 throws, while 270 goes on to the state
        // check.
        if (degrees != 0 && degrees != 90 && degrees != 180 && degrees != 270) {
            throw new IllegalArgumentException("Unsupported angle: " + degrees);
        } else if (this.state != 0) {
            throw new IllegalStateException("Can't set rotation degrees due to wrong state.");
        } else {
            this.nativeSetOrientationHint(degrees);
        }
    }

    public void start() {
        if (this.state != 0) {
            throw new IllegalStateException("Can't start due to wrong state.");
        } else {
            this.nativeStart();
            this.state = 1;
        }
    }

    public void stop() {
        if (this.state != 1) {
            throw new IllegalStateException("Can't stop due to wrong state.");
        } else {
            this.nativeStop();
            this.state = 2;
        }
    }

    /**
     * Maps a format code to a track type: 4 gives 1, and every other value, such as 0 or 5, gives
     * 2.
     */
    public static int toTrackType(int formatApi) {
        byte trackType;
        switch (formatApi) {
            case 4:
                trackType = 1;
                break;
            default:
                trackType = 2;
        }

        return trackType;
    }

    public void writeSampleData(int track, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Only track numbers 0 and 1 pass, however many tracks addTrack created.
        if (track >= 0 && track <= 1) {
            if (byteBuffer == null) {
                throw new IllegalArgumentException("byteBuffer must not be null");
            } else if (bufferInfo == null) {
                throw new IllegalArgumentException("bufferInfo must not be null");
            } else if (bufferInfo.size < 0 || bufferInfo.offset < 0 || bufferInfo.offset + bufferInfo.size > byteBuffer.capacity() || bufferInfo.presentationTimeUs < 0L) {
                throw new IllegalArgumentException("bufferInfo must specify a valid buffer offset, size and presentation time");
            } else if (this.state == 1) {
                this.nativeWriteSampleData(track, byteBuffer, bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
            }
        } else {
            throw new IllegalArgumentException("trackIndex is invalid");
        }
    }
}
