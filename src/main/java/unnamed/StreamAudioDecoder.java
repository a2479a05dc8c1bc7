/*
 * Decodes compressed audio with MediaCodec: encoded buffers arrive through writeBuffer, and the
 * thread in run() passes decoded buffers to the sink given by setSink. onOutputFormatChanged must
 * supply the format before isReady creates, configures and starts the codec. stop and cancel set
 * volatile flags that run() checks on each loop pass. End of stream goes downstream once, and the
 * codec is released when run() exits.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

@TargetApi(16)
public class StreamAudioDecoder extends Observable implements AudioSink, SeekableAudioSource {

    private MediaCodec mDecoder;
    private MediaFormat mOutputFormat;

    private AudioSink callback;
    /**
     * Set once end of stream has gone to callback, and checked in run's finally so the sink is
     * signalled only once.
     */
    private boolean sawEndOfStream = false;

    private ByteBuffer[] mDecoderOutputBuffers = null;
    private ByteBuffer[] mDecoderInputBuffers = null;


    /**
     * Volatile so that a call from another thread is seen by the loop in run.
     */
    private volatile boolean stopped = false;
    private volatile boolean canceled = false;

    @Override
    public void signalEndOfInputStream() {
        Logger2.info("signalEndOfInputStream");
        // Waits up to 1,000,000 µs for a free input slot, then queues an empty buffer carrying
        // only the end-of-stream flag. On timeout it calls itself again until a slot frees.
        int index = mDecoder.dequeueInputBuffer(TimeUnit.MILLISECONDS.toMicros(1000));
        if (index >= 0) {
            mDecoder.queueInputBuffer(index, 0, 0, 0,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        } else {
            signalEndOfInputStream();
        }
    }

    @Override
    public void cancel() {
        this.canceled = true;
    }

    @Override
    public boolean writeBuffer(int pid, ByteBuffer sInputBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Needs isReady to have run first. The caller's buffer is copied from position zero, but
        // the queued size, timestamp and flags come from bufferInfo. put throws
        // BufferOverflowException if the data exceeds the codec buffer. A timed-out dequeue
        // retries by recursion, so a normal return is always true.
        int index = mDecoder.dequeueInputBuffer(TimeUnit.MILLISECONDS.toMicros(1000));
        if (index >= 0) {
            ByteBuffer inputBuffer = mDecoderInputBuffers[index];
            inputBuffer.clear();

            sInputBuffer.rewind();
            inputBuffer.put(sInputBuffer);


            mDecoder.queueInputBuffer(
                    index, 0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags
            );
            return true;
        } else {
            return writeBuffer(pid, sInputBuffer, bufferInfo);
        }
    }

    public StreamAudioDecoder() {
    }

    @Override
    public void setSink(AudioSink sink) {
        this.callback = sink;
    }

    @Override
    public boolean isReady() throws IOException {
        // The stored format picks the decoder by its MIME type and configures it with no surface,
        // no crypto and flags 0, which is decode mode.
        if (mOutputFormat == null) {
            throw new IOException("not set outputFormat");
        }

        String mime = mOutputFormat.getString(MediaFormat.KEY_MIME);

        try {
            mDecoder = MediaCodec.createDecoderByType(mime);
            mDecoder.configure(mOutputFormat, null, null,0);
            mDecoder.start();

            // These arrays are indexed by the slot numbers that the dequeue calls return.
            mDecoderOutputBuffers = mDecoder.getOutputBuffers();
            mDecoderInputBuffers = mDecoder.getInputBuffers();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return true;
    }


    @Override
    public void setEventListener(MediaSource source) {
        throw new UnsupportedOperationException("This method is not supported.");
    }

    @Override
    public void release() {
        Logger2.info("release");
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
    }

    @Override
    public void run() {


        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        try {
            while (!sawEndOfStream) {
                if (stopped) {
                    break;
                }

                if (this.canceled) {
                    throw new CanceledException("canceled");
                }

                // The 500,000 µs timeout bounds each wait, so stop and cancel are noticed within
                // about half a second while no output arrives.
                int ret = mDecoder.dequeueOutputBuffer(info, 500000);
                if (ret >= 0) {

                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Logger2.info("signalEndOfInputStream : " + this.callback);
                        sawEndOfStream = true;

                        // The end-of-stream buffer is handed back unused before the sink is told
                        // that the stream ended.
                        mDecoder.releaseOutputBuffer(ret, false);
                        this.callback.signalEndOfInputStream();
                        break;
                    } else {
                        ByteBuffer buf = mDecoderOutputBuffers[ret];
                        buf.rewind();
                        // Each decoded buffer goes to the sink with pid 1. A false return is
                        // handled like end of stream.
                        if (!this.callback.writeBuffer(1, buf, info)) {
                            Logger2.warn("inputData error. signalEndOfInputStream : " + this.callback);
                            sawEndOfStream = true;
                            mDecoder.releaseOutputBuffer(ret, false);
                            this.callback.signalEndOfInputStream();
                            break;
                        }
                        mDecoder.releaseOutputBuffer(ret, false);
                    }

                } else if (ret == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // The old output arrays no longer match the indices the codec hands out, so
                    // they are fetched again.
                    mDecoderOutputBuffers = mDecoder.getOutputBuffers();
                } else if (ret == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output yet; poll again
                } else if (ret == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (this.callback != null) {
                        this.callback.onOutputFormatChanged(mDecoder.getOutputFormat());
                    }
                } else {
                    Logger2.warn("unexpected result from encoder.dequeueOutputBuffer: " + ret);
                }

            }
        } catch (CanceledException e) {
            e.printStackTrace();
        } finally {
            Logger2.e("StreamAudioDecoder done.");
            // Also reached on stop or cancel, so the sink still gets its end-of-stream signal and
            // the codec is released.
            if (!this.sawEndOfStream) {
                this.sawEndOfStream = true;
                this.callback.signalEndOfInputStream();
            }
            if (this.mDecoder != null) {
                this.mDecoder.release();
                this.mDecoder = null;
            }

            Logger2.info("StreamAudioDecoder done. sawEndOfStream(" + this.sawEndOfStream + "), isStop(" + this.stopped + ")");
        }


    }

    @Override
    public long seekTo(long microseconds) {
        throw new RuntimeException("not supported seekTo.");
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void onOutputFormatChanged(MediaFormat fmt) {
        // The format saved here is what isReady later uses to build the decoder.
        this.mOutputFormat = fmt;
        Logger2.info("StreamDecoder  onChangeOutputFormat  - " + fmt);
    }

}
