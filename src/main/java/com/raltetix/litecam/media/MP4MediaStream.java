/*
 * Wraps a native RTMP writer from the rsstream library, with the same state checks as
 * MP4MediaMuxer but sending to an address and key instead of a file. addTrack registers tracks and
 * counts them in trackCount, which bounds the track index that writeSampleData accepts. The order
 * is start, then writeSampleData while started, then stop or stopForReconnect. Both stop paths set
 * state to -1, so start throws until addTrack resets state to 0. reportError logs an error pair
 * and forwards the first number to an optional ErrorCallback.
 */
package com.raltetix.litecam.media;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

import unnamed.Logger2;
import unnamed.TrackConfig;

public class MP4MediaStream {
    private static final int STATE_INITIALIZED = 0;
    private static final int STATE_RELEASED = -1;
    private static final int STATE_STARTED = 1;
    private static final int STATE_STOPPED = 2;
    private ErrorCallback errorCallback = null;
    private int pendingIndex = -1;
    private int state = -1;
    /**
     * Highest valid track index: it starts at -1 and becomes 1 after two addTrack calls, so
     * indexes 0 and 1 are then accepted.
     */
    public int trackCount = -1;

    static {
        // Loaded once per class, before any native method can be called.
        System.loadLibrary("rsstream");
    }

    public MP4MediaStream(String addr, String key, boolean useProxy) {
        if (addr == null) {
            throw new IllegalArgumentException("addr must not be null");
        } else if (key == null) {
            throw new IllegalArgumentException("key must not be null");
        } else {
            this.nativeInitRTMPWriter(addr, key, useProxy);
            this.state = 0;
        }
    }

    private native int nativeAddTrack(String[] keys, Object[] values);

    private native void nativeInitRTMPWriter(String addr, String key, boolean useProxy);

    private native void nativeReconnectStop();

    private native void nativeSetBufferTime(long secOnBuffer, long secOnReconnect);

    private native void nativeStart();

    private native void nativeStop();

    private native void nativeWriteSampleData(int trackIndex, ByteBuffer byteBuffer, int offset, int size, long presentationTimeUs, int flags);

    public int addTrack(TrackConfig config) {
        // Incremented before the native call, so the count grows even when native code rejects the
        // track.
        ++this.trackCount;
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
        // Sets state back to initialized, which re-enables start after a stop.
        this.state = 0;
        return ret;
    }

    /**
     * Has the same precondition as stop but calls the native reconnect stop instead; either way
     * state ends at -1.
     */
    public void stopForReconnect() {
        Logger2.log( "reconnectStop");
        if (this.state != 1) {
            throw new IllegalStateException("Can't stop due to wrong state.");
        } else {
            this.nativeReconnectStop();
            this.state = -1;
        }
    }

    /**
     * Only errNumber reaches the callback, and errInfo is only logged. The field is copied to a
     * local so the null test and the call see the same value.
     */
    public void reportError(int errNumber, int errInfo) {
        Logger2.logError("errNumber " + errNumber + ", " + errInfo);
        ErrorCallback cb = errorCallback;
        if (cb != null) {
            cb.onError(errNumber);
        }

    }

    /**
     * Passed straight to native code with no state check, so it can be called in any state.
     */
    public void setBufferTime(long secOnBuffer, long secOnReconnect) {
        this.nativeSetBufferTime(secOnBuffer, secOnReconnect);
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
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
            this.state = -1;
        }
    }

    @TargetApi(16)
    public void writeSampleData(int trackIndex, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // The upper bound is trackCount, which is -1 until the first addTrack, so every index
        // throws before a track exists.
        if (trackIndex >= 0 && trackIndex <= this.trackCount) {
            if (byteBuffer == null) {
                throw new IllegalArgumentException("byteBuffer must not be null");
            } else if (bufferInfo == null) {
                throw new IllegalArgumentException("bufferInfo must not be null");
            } else if (bufferInfo.size < 0 || bufferInfo.offset < 0 || bufferInfo.offset + bufferInfo.size > byteBuffer.capacity() || bufferInfo.presentationTimeUs < 0L) {
                throw new IllegalArgumentException("bufferInfo must specify a valid buffer offset, size and presentation time");
            } else if (this.state == 1) {
                this.nativeWriteSampleData(trackIndex, byteBuffer, bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
            }
        } else {
            throw new IllegalArgumentException("trackIndex is invalid");
        }
    }

    /**
     * Set through setErrorCallback and called from reportError with the error number only.
     */
    public static interface ErrorCallback {
        public void onError(int errNumber);
    }
}
