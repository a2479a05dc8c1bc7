/*
 * Wraps an AudioRecord on the microphone that a caller sets up with createAudioInput, starts, and
 * then polls with read to get timestamped frames. setBaseTimeUs, pause and resume share the clock
 * fields that read uses to build each timestamp. Reads made while paused return null. While muted,
 * frames are zeroed but keep their timestamps.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.nio.ByteBuffer;

/**
 * The microphone through AudioRecord. Timestamps run from the base time on the elapsed clock,
 * less the time spent paused.
 */
public class MicAudioRecorder implements AudioRecorder {

    private AudioRecord record = null;
    private int readSize = 4096;
    private volatile boolean muted = false;
    private long baseTimeUs = 0;
    private long baseClockUs = 0;
    private long pauseStartUs = 0;
    private volatile boolean paused = false;
    private long pausedUs = 0;

    @Override
    public boolean createAudioInput(AudioSettings settings) {
        int minSize = AudioRecord.getMinBufferSize(settings.sampleRate, settings.channelConfig, settings.encoding);
        // Reads are at least 4096 bytes, or the platform minimum if that is larger, and the
        // AudioRecord gets twice that as its buffer.
        readSize = Math.max(minSize, readSize);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, settings.sampleRate,
                settings.channelConfig, settings.encoding, readSize * 2);
        return record.getState() == AudioRecord.STATE_INITIALIZED;
    }

    @Override
    public int getReadAudioSize() {
        return readSize;
    }

    @Override
    public boolean start() {
        record.startRecording();
        return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    @Override
    public InputFrame read(ByteBuffer buffer) {
        // Returns null both when nothing was read and when paused, so callers must treat null as
        // "no frame" and not as the end of input.
        int size = record.read(buffer, Math.min(readSize, buffer.remaining()));
        // Sound read while paused is dropped.
        if (size <= 0 || paused) {
            return null;
        }
        // Zeroes the bytes just read so timing and size stay the same while the sound is silent.
        if (muted) {
            for (int i = 0; i < size; i++) {
                buffer.put(i, (byte) 0);
            }
        }
        long nowUs = SystemClock.elapsedRealtimeNanos() / 1000;
        // If setBaseTimeUs was never called, the first frame read fixes the clock origin, so its
        // timestamp equals baseTimeUs.
        if (baseClockUs == 0) {
            baseClockUs = nowUs;
        }
        // Example: base 1,000,000, clock origin 5,000,000, now 7,500,000 and 500,000 paused gives
        // 3,000,000 µs.
        return new InputFrame(size, baseTimeUs + nowUs - baseClockUs - pausedUs);
    }

    @Override
    public void setBaseTimeUs(long baseTimeUs) {
        this.baseTimeUs = baseTimeUs;
        this.baseClockUs = SystemClock.elapsedRealtimeNanos() / 1000;
        this.pausedUs = 0;
    }

    @Override
    public void mute(boolean mute) {
        muted = mute;
    }

    @Override
    public void pause() {
        pauseStartUs = SystemClock.elapsedRealtimeNanos() / 1000;
        paused = true;
    }

    @Override
    public void resume() {
        // Adds each pause span to pausedUs so time after resume continues from where the pause
        // began.
        pausedUs += SystemClock.elapsedRealtimeNanos() / 1000 - pauseStartUs;
        paused = false;
    }

    @Override
    public void release() {
        if (record != null) {
            // stop is called only on an initialized record; release runs in either case, and
            // record is nulled so a second call does nothing.
            if (record.getState() == AudioRecord.STATE_INITIALIZED) record.stop();
            record.release();
            record = null;
        }
    }
}
