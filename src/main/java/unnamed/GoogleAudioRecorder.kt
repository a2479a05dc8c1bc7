/*
 * Implements AudioRecorder by forwarding start, pause, resume, mute, release and format checks to
 * mediaPermissionImpl, while keeping its own timing state. processBuffer passes the buffer's bytes
 * through mediaPermissionImpl.s, writes the result back into the same buffer and stamps the frame
 * in microseconds, minus paused time. Each resume must follow a pause, since it measures from the
 * time pause stored.
 */
package unnamed

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioRecord
import android.os.Build

import java.nio.Buffer
import java.nio.ByteBuffer

@TargetApi(Build.VERSION_CODES.Q)
class GoogleAudioRecorder(
    val context: Context,
    private val inputSourceType: AudioSettings.InputSource,
    val mediaPermissionImpl: MediaPermission2
) : AudioRecorder {

    /**
     * Wall-clock microseconds at the last pause, read by resume.
     */
    private var pauseTimeMicros = 0L
    /**
     * Running total of paused microseconds, subtracted from every frame timestamp.
     */
    private var pausedDurationMicros = 0L
    private var dropTime = 0L
    private var bufferSize = 0

    init {
        Logger2.e("GoogleAudioRecorder")
        mediaPermissionImpl.i()
        // Default that stays until setBufferSize replaces it.
        bufferSize = 4096
    }

    // Microsecond timestamp with the time spent paused taken out
    private fun calculateTimestamp(readDataSize: Int): Long {
        return if (dropTime == 0L) {
            // Example: at 10,000 ms with 2,000,000 µs paused, the stamp is 10,000,000 − 2,000,000
            // = 8,000,000 µs.
            System.currentTimeMillis() * 1000 - pausedDurationMicros
        } else {
            System.currentTimeMillis() * 1000 - dropTime - pausedDurationMicros
        }
    }

    private fun readAudio(record: AudioRecord, buffer: ByteBuffer, size: Int): Int? {
        val readDataSize = record.read(buffer, size)
        // Negative AudioRecord.read results are error codes, so they become null.
        return if (readDataSize < 0) null else readDataSize
    }

    override fun mute(isMute: Boolean) {
        mediaPermissionImpl.m(isMute)
    }

    override fun pause() {
        mediaPermissionImpl.q()
        pauseTimeMicros = System.currentTimeMillis() * 1000
    }

    override fun release() {
        mediaPermissionImpl.B()
    }

    override fun resume() {
        mediaPermissionImpl.C()
        pausedDurationMicros += System.currentTimeMillis() * 1000 - pauseTimeMicros
    }

    override fun start(): Boolean {
        return mediaPermissionImpl.D()
    }

    override fun setBufferSize(bufferSize: Int) {
        this.bufferSize = bufferSize
    }

    override fun processBuffer(
        buffer: ByteBuffer,
        offset: Int,
        size: Int
    ): InputFrame? {
        Logger2.warn("audio capacity -> " + buffer.capacity())
        // Relative get needs capacity bytes remaining, so the buffer must arrive at position 0
        // with its limit at capacity, or BufferUnderflowException is thrown.
        val array = ByteArray(buffer.capacity()).also { buffer.get(it) }
        val readData = mediaPermissionImpl.s(array, size)
        (buffer as Buffer).clear()
        buffer.put(readData)
        val readDataSize = readData.size
        return if (readDataSize < 0) null
        else InputFrame(readDataSize, calculateTimestamp(readDataSize))
    }

    override fun isFormatSupported(audioFormat: AudioSettings): Boolean {
        return mediaPermissionImpl.k(
            audioFormat.sampleRate,
            audioFormat.channelConfig,
            audioFormat.encoding
        )
    }

    override fun getDropTime() = dropTime

    override fun getBufferSize() = bufferSize

    override fun setDropTime(dropTime: Long) {
        this.dropTime = dropTime
    }
}
