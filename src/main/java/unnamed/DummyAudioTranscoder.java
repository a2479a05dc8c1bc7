/*
 * Feeds an audio encoder a run of zero-filled 2048-byte buffers whose timestamps are spaced
 * DUMMY_USEC apart, up to endTimeUs, so the encoder produces an audio track of that length without
 * reading any media. execute builds an AudioEncoder and gives it the output format, sink and
 * progress tracker. It then runs the encoder on one thread while a second thread pushes buffers,
 * and waits for both. cancel, stop and release can run on other threads: they reach the encoder
 * field under this object's lock, and the volatile canceled and stopped flags end the feeding
 * loop. setSink, setListener, setOutputFormat and setEndTimeUs must be called before execute.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Observable;
import java.util.Observer;

@TargetApi(16)
public class DummyAudioTranscoder implements CancelableTask, Executable, Observer {
    
    /**
     * Timestamp step between buffers; with endTimeUs = 100000 the buffers carry 0, 23220, 46440,
     * 69660 and 92880, five in all, and 116100 ends the loop.
     */
    private final static long DUMMY_USEC = 23220L;

    private Context context = null;
    /**
     * Volatile because cancel and stop write these flags from other threads while the feeding
     * thread polls them.
     */
    private volatile boolean canceled = false;
    private ProgressListener listener = null;
    private SampleSink sink = null;
    private AudioEncoder encoder = null;
    private MediaFormat outputFormat = null;
    /**
     * Set by update when the encoder reports a failure; execute rethrows it after both threads
     * have joined.
     */
    private Throwable error = null;
    private long endTimeUs;
    private volatile boolean stopped = false;

    /**
     * @param context  コンテキスト
     */
    public DummyAudioTranscoder(Context context) {
        Logger.log("TranscodingDummyAudio");
        this.context = context;
    }

    @Override
    public void setSink(SampleSink sink) {
        this.sink = sink;
    }

    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {

        Logger.log("transcoding audio cancel");

        // The flag is set before the lock is taken, so a cancel that arrives before the encoder
        // exists is still seen by the checks in execute.
        canceled = true;
        synchronized (this) {
            if (encoder != null) {
                encoder.cancel();
            }
        }
    }

    @Override
    public void execute() throws Throwable {

        ExportProgress progress = new ExportProgress();

        progress.setListener(listener);
        progress.init();
        progress.setEndTimeUs(endTimeUs);

        // エンコーダの作成
        synchronized (this) {
            encoder = new AudioEncoder();
            // Registering this object as observer routes encoder failures into update.
            encoder.addObserver(this);
        }
        // canceled
        if (canceled) {
            throw new CanceledException("canceled");
        }

        Logger.log("outputMediaFormat : " + outputFormat);

        // Configuration must be complete before initialize, which is the next call on the encoder.
        encoder.setOutputFormat(outputFormat);
        encoder.setSink(sink);

        encoder.setProgress(progress);

        // 初期化
        if (!encoder.initialize()) {
            throw new ExportException("encoder initialized error");
        }
        // canceled
        if (canceled) {
            throw new CanceledException("canceled");
        }

        Thread encoderThread = new Thread(encoder);
        encoderThread.start();

        Thread dummyAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Allocated buffers are zero-filled, so the encoder only ever receives
                // silence-valued bytes; one buffer and one BufferInfo are reused for every call.
                ByteBuffer buf = ByteBuffer.allocate(2048);
                MediaCodec.BufferInfo bufInfo = new MediaCodec.BufferInfo();
                bufInfo.flags = 0;
                bufInfo.offset = 0;
                bufInfo.size = 2048;

                // The <= test means a timestamp exactly equal to endTimeUs is still sent.
                while(bufInfo.presentationTimeUs <= endTimeUs && !isCanceled(DummyAudioTranscoder.this) && !isStopped(DummyAudioTranscoder.this)) {
                    buf.position(0);
                    if (!getEncoder(DummyAudioTranscoder.this).inputData(1, buf, bufInfo)) {
                        Logger.logError("inputData has failed.");
                        break;
                    }

                    bufInfo.presentationTimeUs += DUMMY_USEC;
                }

                // End of input is signalled on every way out of the loop, failure included, so the
                // encoder thread can finish and its join returns.
                getEncoder(DummyAudioTranscoder.this).signalEndOfInput();
            }
        }, "dummyAudioThread");
        dummyAudioThread.start();

        // 並行処理終了待ち
        dummyAudioThread.join();
        encoderThread.join();

        // エラーがあれば例外を投げる
        if (error != null) {
            throw error;
        }

        // canceled
        if (canceled) {
            throw new CanceledException("canceled");
        }

        // Final progress is reported only when no error or cancel occurred.
        progress.updateProgress(endTimeUs);
    }

    @Override
    public void setOutputFormat(MediaFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    @Override
    public void release() {
        Logger.log("release");
        // Releasing under the lock keeps cancel and stop from calling into an encoder being
        // released.
        synchronized (this) {
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
        }
        context = null;
    }

    @Override
    public void onEvent(MediaSource mediaSource) {

    }

    @Override
    public void update(Observable observable, Object data) {
        // The notification payload is cast to Throwable, so any other payload type fails here with
        // ClassCastException.
        Throwable th = (Throwable) data;

        error = th;

        Logger.logError("update stop");
        stop();
    }

    public void setEndTimeUs(long endTimeUs) {
        this.endTimeUs = endTimeUs;
    }

    @Override
    public void stop() {
        stopped = true;
        synchronized (this) {
            if (encoder != null) {
                encoder.stop();
            }
        }
    }

    /**
     * Static accessors used by the anonymous feeding thread to read the outer instance's fields.
     */
    public static long getEndTimeUs(DummyAudioTranscoder dummyAudioTranscoder) {
        return dummyAudioTranscoder.endTimeUs;
    }
    public static boolean isCanceled(DummyAudioTranscoder dummyAudioTranscoder) {
        return dummyAudioTranscoder.canceled;
    }
    public static boolean isStopped(DummyAudioTranscoder dummyAudioTranscoder) {
        return dummyAudioTranscoder.stopped;
    }
    public static AudioEncoder getEncoder(DummyAudioTranscoder dummyAudioTranscoder) {
        return dummyAudioTranscoder.encoder;
    }
}
