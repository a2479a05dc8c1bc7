/*
 * Feeds encoded audio and video samples into an MP4MediaStream built from a broadcast address and
 * key. configure must run first to create the stream. addEncoder counts encoders, and each
 * addTrack registers a track, starting the stream and marking the muxer ready once the track count
 * equals the encoder count. start blocks while polling for that readiness, and the Track2 objects
 * returned by addTrack write samples only after it. Stream errors set a shared interrupted flag
 * that makes writes fail, and stop or close turn it into error 402 for the listener before
 * resetting every counter.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.raltetix.litecam.media.MP4MediaStream;

import java.nio.ByteBuffer;

/**
 * MP4MediaStream으로 muxing하는 Muxer를 구현한 class
 *
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class Mp4Muxer2 implements Muxer{
    private final int frameRate = 30;
    private final int bufferSize = 16 * 1024;

    private final int timeoutMs = 15000;

    private MP4MediaStream mediaStream = null;

    /**
     * start waits on this separate lock rather than on the instance, so the synchronized addTrack
     * can still run and set muxerReady in the meantime.
     */
    private Object lock = null;

    private volatile boolean muxerReady = false;
    private volatile int encoderCount = 0;
    private int trackCount = 0;
    private volatile boolean interrupted = false;

    private MuxerListener listener = null;
    private int stopCount = 0;


    public Mp4Muxer2(Context context) {
        lock = new Object();
    }

    @Override
    public void setListener(MuxerListener listener) {
        this.listener = listener;
    }

    /**
     * The first error only sets interrupted; an error arriving while already interrupted also
     * reports 402 to the listener.
     */
    public MP4MediaStream.ErrorCallback streamCallback = new MP4MediaStream.ErrorCallback() {
        @Override
        public void onError(int i) {
            Logger2.error("streamCallback : " + i);
            if(interrupted && listener != null) {
                listener.onError(402);
            }

            interrupted = true;
        }
    };

    private boolean isTimedOut(long timestamp, int timeoutMs){
        return System.currentTimeMillis() - timestamp > timeoutMs;
    }

    private TrackConfig toTrackSize(MediaFormat mediaFormat) {
        TrackConfig mp4MediaFormat = null;

        String mime = mediaFormat.getString(MediaFormat.KEY_MIME).toLowerCase();

        // Any mime type not containing "video" is treated as audio; video gets the fixed 30 fps
        // and audio the 16 KiB buffer size.
        if(mime.contains("video")) {
            mp4MediaFormat =  TrackConfig.createVideo(mediaFormat.getInteger(MediaFormat.KEY_WIDTH), mediaFormat.getInteger(MediaFormat.KEY_HEIGHT), frameRate);
        } else {
            mp4MediaFormat = TrackConfig.createAudio(mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT), bufferSize);
        }

        return mp4MediaFormat;
    }

    @Override
    public synchronized MediaEncodingListener addTrack(MediaFormat mediaFormat) {
        trackCount++;
        TrackConfig mp4MediaFormat = toTrackSize(mediaFormat);

        int trackIndex = mediaStream.addTrack(mp4MediaFormat);

        Logger2.verbose("addTrack encoderSize("+encoderCount+"), trackIndex("+trackIndex +"), trackCount("+trackCount+"), mp4MediaFormat :  " + mp4MediaFormat.toString());

        // With two encoders added, the first call leaves trackCount at 1 and the stream idle; the
        // second makes both counts 2 and starts it.
        if (encoderCount == trackCount) {
            mediaStream.start();
            muxerReady = true;
        }

        return new Track2(trackIndex);
    }

    public class Track2 implements MediaEncodingListener {
        private int trackIndex = 0;
        private long lastTimestampUs = -1;

        public Track2(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        @Override
        public boolean writeSampleData(ByteBuffer byteBuffer, MediaCodec.BufferInfo info) {
            synchronized (Mp4Muxer2.this) {
                // Samples arriving before the stream starts are discarded but reported as success,
                // so the caller keeps going.
                if(!muxerReady) {
                    return true;
                }

                if(mediaStream == null || interrupted) {
                    Logger2.errorFormat("mediaStream is null or interrupted(%b)", interrupted);
                    interrupted = true;
                    return false;
                }

                // Converts microseconds to milliseconds in the caller's own BufferInfo; for
                // example 33366 becomes 33.
                info.presentationTimeUs = info.presentationTimeUs / 1000;


                //msec문제때문에 오디오와 비디오에서 같은 값이 들어갈수 있으므로 이전 값보다 큰 경우에만 쓰도록 한다.
                if(lastTimestampUs < info.presentationTimeUs)  {
                    // Only strictly later times are written, so on one track 33366 and 33900 µs,
                    // which both become 33, produce a single write.
                    lastTimestampUs = info.presentationTimeUs;

                    mediaStream.writeSampleData(trackIndex, byteBuffer, info);
                    // encoderCount is decremented here and again below, never below zero, so a
                    // written sample lowers it by up to two and a skipped one by up to one.
                    if(encoderCount > 0) encoderCount--;
                }

                if(encoderCount > 0) encoderCount--;

                return true;
            }
        }
    }

    @Override
    public void addEncoder(Encoder2 encoder) {
        if(encoder.getType() == 64){
            // Records how many encoders were added before one of type 64.
            stopCount = encoderCount;
        }

        encoderCount++;
    }

    @Override
    public int getTrackCount() {
        return encoderCount;
    }

    @Override
    public boolean configure(Bundle config) {
        interrupted = false;
        if(config ==  null || config.isEmpty()){
            Logger2.warn("bundle is empty");
            return false;
        }

        String broadcastUrl = config.getString("key_extra_string_broadcast_url");
        String broadcastKey = config.getString("key_extra_string_broadcast_key");

        if(broadcastUrl == null || broadcastKey == null){
            Logger2.warn("address or tonek is null("+broadcastUrl+", "+broadcastKey+")");
            return false;
        }

        // Bundle.getBoolean yields false when the key is absent.
        boolean useAudio = config.getBoolean("key_extra_boolean_rsmedia_muxer_use_audio") ;

        Logger2.debugFormat("useAudio.%b", useAudio);

        mediaStream = new MP4MediaStream(broadcastUrl, broadcastKey, useAudio);
        mediaStream.setErrorCallback(streamCallback);
        return true;
    }

    @Override
    public synchronized void close() {
        if(mediaStream != null) {
            try {
                // close uses stopForReconnect where stop calls mediaStream.stop; the rest of the
                // two methods is the same.
                mediaStream.stopForReconnect();
            } catch (Exception e) {
                Logger2.exception(e);
            }
            mediaStream = null;

            // Reports a pending stream error once and drops the listener so a later close or stop
            // does not repeat it.
            if(interrupted && listener != null) {
                listener.onError(402);
                listener = null;
            }
        }

        // Counters reset even when no stream existed, so the next addEncoder and addTrack sequence
        // counts from zero.
        encoderCount= 0;
        stopCount = 0;
        trackCount = 0;
        muxerReady = false;
        interrupted = false;
    }


    @Override
    public int getStatus() {
        return muxerReady ? 0 : 1;
    }

    @Override
    public boolean start() {
        synchronized (lock) {
            try {
                long before = System.currentTimeMillis();

                // Polls every 20 ms and stops on interruption or after 15000 ms; the return value
                // tells whether readiness was reached.
                while (!muxerReady){
                    if(interrupted) {
                        Logger2.info("interrupted start.");
                        break;
                    }

                    if(isTimedOut(before, timeoutMs)) {
                        Logger2.warnFormat("muxerTimeOut.%d", timeoutMs);
                        break;
                    }

                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the thread's interrupt status after the sleep was cut short.
                Thread.currentThread().interrupt();
            }
        }

        return muxerReady;
    }


    @Override
    public synchronized void stop() {
        if(mediaStream != null) {
            try {
                mediaStream.stop();
            } catch (Exception e) {
                Logger2.exception(e);
            }
            mediaStream = null;

            if(interrupted && listener != null) {
                listener.onError(402);
                listener = null;
            }
        }

        encoderCount= 0;
        stopCount = 0;
        trackCount = 0;
        muxerReady = false;
        interrupted = false;
    }

    @Override
    public long getCurrentTimeUs() {
        return 0;
    }
}
