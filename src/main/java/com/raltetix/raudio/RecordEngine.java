/*
 * Wraps a native audio recording engine from the "oboe-lib" library, identified by a handle that
 * open creates and close deletes. Every setter and query checks the handle first: while no engine
 * exists, setters do nothing and queries return 0, false or null, while startRecording throws.
 * Configuration therefore has to follow open, because setters called before it are dropped without
 * notice. Recorded data is pulled as PCM float arrays or MP3 byte arrays, and dispatchPcm hands
 * float arrays to the registered PcmListener.
 */
package com.raltetix.raudio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

/**
 * This class handles allocation/deallocation of audio engineHandle memory and starting/stopping
 * recording
 */
public class RecordEngine {

    static {
        // Runs once when the class is first used, so the library is loaded before any native
        // method below can be called.
        System.loadLibrary("oboe-lib");
    }

    /**
     * 0 means no engine exists; any other value is a native handle held until close.
     */
    private long engineHandle = 0;

    /**
     * Set by setListener and called by dispatchPcm.
     */
    private PcmListener listener;

    private static native long native_createEngine();

    private static native void native_deleteEngine(long engineHandle);

    private static native void native_setChannelCount(long engineHandle, int channelCount);

    private static native void native_setAudioApi(long engineHandle, int audioApi);

    private static native void native_setAudioDeviceId(long engineHandle, int deviceId);

    private static native void native_setVolumeLevel(long engineHandle, float level);

    private static native void native_setMP3Encoding(long engineHandle, boolean enable);

    private static native void native_setMP3Mode(long engineHandle, int mode);

    private static native void native_setMP3Bitrate(long engineHandle, int bitrate);

    private static native void native_setMP3Quality(long engineHandle, int quality);

    private static native void native_setAutoS(long engineHandle, boolean enable);

    private static native void native_setAutoSStopCount(long engineHandle, int mSec);

    private static native void native_setInputPreset(long engineHandle, int audioPreset);

    private static native boolean native_startRecording(long engineHandle);

    private static native void native_stopRecording(long engineHandle);

    /**
     * Unlike the other natives, these two take no engine handle.
     */
    private static native void native_setDefaultFramesPerBurst(int framesPerBurst);

    private static native void native_setDefaultSampleRate(int defaultSampleRate);

    private static native void native_setBufferSizeInBursts(long nativeHandle, int numBursts);

    private static native double native_getCurrentOutputLatencyMillis(long engineHandle);

    private static native boolean native_isLatencyDetectionSupported(long engineHandle);

    private static native double native_getPeakLevel(long engineHandle, int index);

    private static native byte[] native_getRecordMP3Buffer(long engineHandle);

    private static native float[] native_getRecordPCMBuffer(long engineHandle);

    private static native boolean native_isCloseMP3Queue(long engineHandle);

    private static native boolean native_isClosePCMQueue(long engineHandle);

    /**
     * On API 17 and later this reads the device's output frames-per-buffer property and passes it
     * as the native default burst size; on older releases nothing is set.
     */
    private void configureFramesPerBurst(Context mContext, int sampleRate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager myAudioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            String framesPerBurstString =
                    myAudioMgr.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            native_setDefaultFramesPerBurst(Integer.parseInt(framesPerBurstString));
        }
    }

    public boolean open(Context mContext) {
        // An engine is created only when none exists, so repeated open calls keep the same engine;
        // the result is false if native creation returned 0.
        if (engineHandle == 0) {
            // The default burst size is set before the engine is created.
            configureFramesPerBurst(mContext, 44100);
            engineHandle = native_createEngine();
        }
        return engineHandle != 0;
    }

    public void close() {
        if (engineHandle != 0) {
            native_deleteEngine(engineHandle);
        }
        // The handle is reset even when it is already 0, so close can be called twice and later
        // calls see no engine.
        engineHandle = 0;
    }

    public void setChannelCount(int nChannels) {
        if (engineHandle != 0) {
            native_setChannelCount(engineHandle, nChannels);
        }
    }

    public void setDefaultSampleRate(int samplerate) {
        // The log line runs before the handle check, so the value is logged even when it is
        // ignored.
        Log.d("aaa", "samplerate="+samplerate);
        if (engineHandle != 0) {
            // The handle guards this call, but the native side receives only the rate.
            native_setDefaultSampleRate(samplerate);
        }
    }

    public void setAudioApi(int audioApi) {
        if (engineHandle != 0) {
            native_setAudioApi(engineHandle, audioApi);
        }
    }

    public void setAudioDeviceId(int deviceId) {
        if (engineHandle != 0) {
            native_setAudioDeviceId(engineHandle, deviceId);
        }
    }

    public void setVolumeLevel(float level) {
        if (engineHandle != 0)
            native_setVolumeLevel(engineHandle, level);
    }

    public void setMp3Encoding(boolean enable) {
        if (engineHandle != 0) {
            native_setMP3Encoding(engineHandle, enable);
        }
    }

    public void setMp3Mode(int mode) {
        if (engineHandle != 0) {
            native_setMP3Mode(engineHandle, mode);
        }
    }

    public void setMp3Bitrate(int bitrate) {
        if (engineHandle != 0) {
            native_setMP3Bitrate(engineHandle, bitrate);
        }
    }

    public void setMp3Quality(int quality) {
        if (engineHandle != 0) {
            native_setMP3Quality(engineHandle, quality);
        }
    }

    public void setAutoStop(boolean enable) {
        if (engineHandle != 0) {
            native_setAutoS(engineHandle, enable);
        }
    }

    public void setInputPreset(int preset) {
        if (engineHandle != 0) {
            native_setInputPreset(engineHandle, preset);
        }
    }

    public boolean startRecording() {

        if (engineHandle == 0) {
            // Unlike the setters, starting without an engine throws; otherwise the native start
            // result is returned.
            throw new RuntimeException();
        }
        return native_startRecording(engineHandle);
    }

    public void stopRecording() {
        if (engineHandle != 0) {
            native_stopRecording(engineHandle);
        }
    }

    public double getOutputLatencyMillis() {
        if (engineHandle == 0) {
            // With no engine this gives 0, which callers cannot tell apart from a measured zero
            // latency.
            return  0;
        }
        return native_getCurrentOutputLatencyMillis(engineHandle);
    }

    public double getPeakLevel(int channelIndex) {
        if (engineHandle == 0) {
            return  0;
        }
        return native_getPeakLevel(engineHandle, channelIndex);
    }

    public boolean isPcmQueueClosed() {
        // Short-circuit evaluation keeps the native call from running without an engine, so the
        // result is then false.
        return engineHandle != 0 && native_isClosePCMQueue(engineHandle);
    }

    public boolean isMp3QueueClosed() {
        return engineHandle != 0 && native_isCloseMP3Queue(engineHandle);
    }

    public byte[] getMp3Buffer() {
        if (engineHandle == 0) {
            // Null means no engine, so callers must check for it before reading the buffer.
            return null;
        }
        return native_getRecordMP3Buffer(engineHandle);
    }

    public float[] getPcmBuffer() {
        if (engineHandle == 0) {
            return null;
        }
        return native_getRecordPCMBuffer(engineHandle);
    }

    public boolean supportsLatencyDetection() {
        return  engineHandle != 0 && native_isLatencyDetectionSupported(engineHandle);
    }

    public void setBufferSizeInBursts(int bufferSizeInBursts) {
        // Like the other setters, the buffer size is dropped when no engine is open.
        if(engineHandle != 0) {
            native_setBufferSizeInBursts(engineHandle, bufferSizeInBursts);
        }
    }

    public void setListener(PcmListener listener) {
        this.listener = listener;
    }

    /**
     * Logs the array length, then passes the same array to the listener, so setListener must have
     * been called first.
     */
    public void dispatchPcm(float[] val1) {
        Log.i("PlaybackEngine", "val1 = " + val1.length);
        listener.onPcmData(val1);
    }

    /**
     * Receives PCM float arrays that are passed to dispatchPcm.
     */
    public interface PcmListener {
        void onPcmData(float[] data);
    }
}
