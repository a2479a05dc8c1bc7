/*
 * Decodes the compressed audio track of a MediaSource with a MediaCodec and hands each decoded
 * buffer to an AudioSink. isReady must run first: it reads the track format, creates and starts
 * the decoder, and creates the lock that run and release share. run then loops, feeding samples in
 * and draining output, until end of stream, a stop, a cancel or an error. Errors and cancels reach
 * Observers as the exception. release stops the loop, waits for the lock and frees the codec.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Observable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 指定されたソースをデコードして、AudioSinkに設定されたインスタンスにbufferデータを渡す
 */
@TargetApi(16)
public class AudioDecoder extends Observable implements SeekableAudioSource {
    private MediaCodec codec = null;
    public MediaSource readableChannel = null;
    private AudioSink sink = null;
    private String mime = null;
    private int sampleRate = 0;
    private int channelCount = 0;
    private long timestamp = 0;
    private int pendingCount = 0;
    /**
     * Set when the decoder emits its end-of-stream buffer or the sink rejects a buffer. It ends
     * the run loop and records that the sink has already been told the stream ended.
     */
    private boolean endOfStream = false;
    /**
     * Created in isReady and nulled in release. run holds it across its whole loop, so release
     * cannot free the codec mid-dequeue. A null lock makes run return at once.
     */
    private ReentrantLock lock = null;
    /**
     * Checked at the top of each loop pass. Unlike stop, it makes run throw, so observers are
     * notified with a CanceledException.
     */
    private boolean canceled = false;
    /**
     * Ends the run loop quietly at its next pass, without notifying observers.
     */
    private boolean stopped = false;

    @Override
    public void cancel(){
        this.canceled = true;
    }

    /**
     * デコードバイトのoutputSinkをセットする
     *
     * @param sink 出力先インスタンス
     */
    @Override
    public void setSink(AudioSink sink){
        this.sink  = sink;
    }

    /**
     * 入力フォーマットからデコーダを生成して開始する
     *
     */
    @Override
    public boolean isReady() throws IOException {
        // Returns false rather than throwing when no source, format or mime is available. Codec
        // and lock then stay null.
        if( this.readableChannel == null){ 
            Logger2.error("should be set onMediaReadableChannel."); 
            return false; 
        }
        MediaFormat mf = this.readableChannel.getTrackFormat();
        Logger2.info("readChannel foramt : " + mf);
        if( mf == null ){
            Logger2.error("format not found."); 
            return false;
        }
        this.mime = mf.getString(MediaFormat.KEY_MIME);
        this.sampleRate= mf.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        this.channelCount = mf.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        if(this.mime == null || this.mime.equals("") ){
            Logger2.error("mime not found.");
            return false;
        }
        this.codec = MediaCodec.createDecoderByType(this.mime);
        if(this.codec == null ){
            Logger2.error("codec not found. : " + this.mime);
             return false;
        }
        this.lock = new ReentrantLock();
        // Configured with no surface, no crypto and flags 0, so decoded PCM is read from output
        // buffers rather than rendered.
        this.codec.configure(mf, null, null, 0);
        this.codec.start();
        return true;
    }

    @Override
    public void setEventListener(MediaSource readableChannel){
        this.readableChannel = readableChannel;
    }

    @Override
    public void release() {
        Logger2.verbose("Decoder release");
        // stopped is set before taking the lock, so a running loop exits at its next check and
        // unlocks. Until then release blocks here, for up to about two 0.5 s dequeue timeouts.
        this.stopped = true;
        this.deleteObservers();
        if(this.lock != null){
            this.lock.lock();
        }
        if(this.codec != null){
            this.codec.release();
            this.codec = null;
        }
        if(this.lock != null){
            this.lock.unlock();
            this.lock = null;
        }
    }

    @Override
    public void run(){
        try {
            if( this.lock == null){
                Logger2.error("already terminated.");
                return;
            }

            // Held for the whole decode loop. It is released after the loop, or in finally if an
            // exception leaves it held.
            this.lock.lock();
            ByteBuffer[] decoderInputBuffers = this.codec.getInputBuffers();
            ByteBuffer[] decoderOutputBuffers = this.codec.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean sawInputEOS = false;

            // On API 17 and below, the sink gets the source track format before decoding starts,
            // in addition to any INFO_OUTPUT_FORMAT_CHANGED reported later.
            if( Build.VERSION.SDK_INT <= 17 ){
                this.sink.onOutputFormatChanged(this.readableChannel.getTrackFormat());
            }
            while (!this.endOfStream && !this.stopped) {
                if(this.canceled){
                    Logger2.warn("cancel decoder");
                    throw new CanceledException("AudeoDecoder canceled");
                }
                if (! sawInputEOS) {
                    // Waits up to 500000 µs (0.5 s) for a free input slot. A negative index only
                    // logs, and the loop goes on to drain output.
                    int inputBufIndex = this.codec.dequeueInputBuffer(500000);

                    if (inputBufIndex >= 0) {
                        ByteBuffer dstBuf = decoderInputBuffers[inputBufIndex];
                        long sampleTime = this.readableChannel.getPresentationTimeUs();
                        int readLength = this.readableChannel.readSampleData(dstBuf, 0);
                        // A negative read length means the source has no more samples. An empty
                        // buffer with zero length and time is still queued so the decoder gets
                        // END_OF_STREAM, and no further input is read.
                        if (readLength < 0){
                            Logger2.info("saw input EOS. Stopping decoding");
                            sawInputEOS = true;
                            readLength = 0;
                            sampleTime = 0;
                        }
                        this.codec.queueInputBuffer(inputBufIndex, 0, readLength, sampleTime, sawInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }else{
                        Logger2.info("inputBufIndex " + inputBufIndex);
                    }
                }

                int res = this.codec.dequeueOutputBuffer(info, 500000);
                if (res >= 0) {
                    // The end-of-stream buffer holds no data for the sink. It goes back to the
                    // codec, the sink is told the stream ended, and continue reaches the loop
                    // condition, which now exits.
                    if( (MediaCodec.BUFFER_FLAG_END_OF_STREAM & info.flags) != 0){
                        Logger2.info("signalEndOfInputStream : " + this.sink);
                        this.endOfStream = true;
                        this.codec.releaseOutputBuffer(res, false);
                        this.sink.signalEndOfInputStream();
                        continue;
                    }
                    ByteBuffer buf = decoderOutputBuffers[res];
                    // The sink receives the source's channel index with the buffer and info. A
                    // false return ends decoding as if the stream had ended.
                    if( this.sink.writeBuffer(this.readableChannel.getChannelIndex(), buf, info)){
                        // Don't render this.
                        ((Buffer) buf).clear();
                        this.codec.releaseOutputBuffer(res, false);
                    }else{
                        Logger2.error("inputData fail.");
                        this.codec.releaseOutputBuffer(res, false);
                        this.endOfStream = true;
                        this.sink.signalEndOfInputStream();
                    }
                }else{
                    // The cached output array is refreshed so later indexes refer to the codec's
                    // current buffers.
                    if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        decoderOutputBuffers = this.codec.getOutputBuffers();
                    }else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        this.sink.onOutputFormatChanged(this.codec.getOutputFormat());
                    }else{
                        Logger2.debug("dequeueOutputBuffer returned " + res);
                    }
                }
            }
            if(this.lock != null){
                this.lock.unlock();
            }
        }catch(Exception e){
            Logger2.error(Log.getStackTraceString(e));
            // Observable sends nothing unless setChanged comes first. Observers receive the
            // exception itself, including the CanceledException raised by cancel.
            this.setChanged();
            this.notifyObservers(e);
        }finally {
            Logger2.debug("decoder done.");
            ReentrantLock heldLock = this.lock;
            if(heldLock != null && heldLock.isHeldByCurrentThread()){
                heldLock.unlock();
            }
            // Runs on every exit, including the early return when the lock is null, so the sink is
            // always told the stream ended. The flag keeps it from being told twice.
            if( this.endOfStream == false) {
                this.endOfStream = true;
                this.sink.signalEndOfInputStream();
            }
        }
    }

    @Override
    public long seekTo(long seekMicroSecond) {
        return this.readableChannel.seekTo(seekMicroSecond);
    }

    @Override
    public void stop(){
        this.stopped = true;
    }
}
