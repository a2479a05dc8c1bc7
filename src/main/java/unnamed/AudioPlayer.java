/*
 * Plays decoded 16-bit PCM audio through an AudioTrack in streaming mode. A MediaFormat must be
 * stored through setOutputFormat or onOutputFormatChanged before open(), which reads the sample
 * rate and channel count from it, creates the track and starts playback. writeBuffer then copies
 * each decoder output buffer into a reusable byte array and writes it to the track. open, release
 * and writeBuffer share one lock, so a write never overlaps track release.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioPlayer implements AudioSink {
    private AudioTrack audioTrack;
    private MediaFormat outputFormat;
    private Context context = null;
    private byte[] pcmBuffer = null;

    private long positionUs;

    private int playbackState;
    private String mimeType;

    private int sampleRate;
    private int channelCount;

    public AudioPlayer(Context context){
        this.context = context;
    }

    @Override
    public void signalEndOfInputStream() {
        Logger2.info("end...");

    }

    public synchronized boolean open() {
        mimeType = outputFormat.getString(MediaFormat.KEY_MIME);
        sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        // A channel count of 1 gives mono; any other count, such as 6, is configured as stereo.
        int channelConfig = (channelCount == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // The same minimum size sets both the track buffer and the initial pcmBuffer length.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        pcmBuffer = new byte[minBufferSize];
        return true;
    }

    public synchronized void release() {
        Logger2.verbose("AudioPlayerImpl release");

        if( audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    @Override
    public synchronized boolean writeBuffer(int outputIndex, ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo){
        // Returns false before open() and after release().
        if( audioTrack == null)
            return false;
        // Only non-empty buffers with no flags set are written; empty or flagged buffers, such as
        // end-of-stream, return true without writing anything.
        if(bufferInfo.size != 0 && bufferInfo.flags == 0){
            ((Buffer) outputBuffer).rewind();
            // The array only grows, so a 4096-byte buffer after a 2048-byte minimum replaces it
            // once.
            if (pcmBuffer.length < bufferInfo.size) {
                pcmBuffer = new byte[bufferInfo.size];
            }
            outputBuffer.get(pcmBuffer, 0, bufferInfo.size);
            // A result of zero or a negative error code from write makes the method return false.
            if (audioTrack.write(pcmBuffer, 0, bufferInfo.size) > 0) {
                return true;
            }
        }
        else{
            return true;
        }
        return false;
    }

    public void setOutputFormat(MediaFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    @Override
    public void onOutputFormatChanged(MediaFormat outputFormat) {
        Logger2.debug("before onChangeOutputFormat : " + this.outputFormat);
        Logger2.debug("after onChangeOutputFormat : " + outputFormat);
        // The stored format takes effect only at the next open(); an already open track keeps its
        // old rate and channels.
        this.outputFormat = outputFormat;
    }
}
