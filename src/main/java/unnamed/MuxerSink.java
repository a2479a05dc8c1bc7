/*
 * Wraps an Android MediaMuxer that writes MPEG-4 output fed by several encoders. configure opens
 * the target named in a bundle: a content URI on Android Q and later, otherwise a file path whose
 * parent directory is created. addEncoder counts the expected tracks, and each addTrack registers
 * a format and returns a TrackWriter; the muxer starts when the last expected track is added.
 * start() polls until that happens or until a stop, an interrupt or a 5-second timeout, and stop()
 * releases everything and resets the counters so the instance can be configured again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MuxerSink implements Muxer {

    /**
     * Upper bound in milliseconds that start() waits for addTrack to start the muxer.
     */
    private final int timeoutMs = 5000;
    private MediaMuxer muxer = null;
    private int trackCount = 0;
    /**
     * Set by addTrack and cleared by stop(); volatile because start() polls it without holding the
     * lock.
     */
    private volatile boolean started = false;
    /**
     * Set by a TrackWriter that finds the muxer missing; stop() then reports error 402 to the
     * listener.
     */
    private boolean interrupted = false;
    private MuxerListener listener = null;
    /**
     * Cleared by configure and set by stop(), so a pending start() gives up once the sink is
     * stopped.
     */
    private boolean stopped = false;

    private Context context = null;
    private ParcelFileDescriptor fileDescriptor = null;

    /**
     * @param context Only used for opening content file.
     */
    public MuxerSink(Context context){
        this.context = context;
    }

    /**
     * A separator only at index 0 (a file in the root) is rejected; with no separator at all
     * lastIndex is -1, substring throws, and configure catches that and returns false.
     */
    private boolean ensureParentDirectory(String path){
        int lastIndex = path.lastIndexOf(File.separator);
        if(lastIndex == 0){
            Logger2.error("path lastIndex error : " + path);
            return false;
        }
        File parentFP = new File(path.substring(0, lastIndex));
        if(!parentFP.exists()){
            if(!parentFP.mkdirs()){
                Logger2.error("mkdirs fail.");
                return false;
            }
        }
        if(!parentFP.isDirectory()){
            Logger2.error(parentFP.getAbsolutePath() + " is not directory");
            return false;
        }
        return true;
    }

    private boolean isTimedOut(long start, int timeoutMs){
        return (System.currentTimeMillis() - start) > timeoutMs;
    }

    /**
     * Muxer tracks are numbered from 0, so the index equals trackCount - 1 once every encoder
     * counted by addEncoder has a track; with two encoders the second call returns 1 and starts
     * the muxer. All addEncoder calls must therefore come before the first addTrack, and configure
     * must already have created the muxer.
     */
    @Override
    public synchronized MediaEncodingListener addTrack(MediaFormat mediaFormat) {

        int trackIndex =  muxer.addTrack(mediaFormat);
        Logger2.debug("addTrack encoderSize(" + trackCount + "), trackIndex(" + trackIndex + "), mediaFormat(" + mediaFormat.hashCode() + "): " + mediaFormat.toString());
        if((trackCount - 1) == trackIndex){
            muxer.start();
            started = true;
        }
        return new TrackWriter(trackIndex);
    }

    @Override
    public void addEncoder(Encoder2 encoder2) {
        ++trackCount;
    }

    @Override
    public int getTrackCount() {
        return trackCount;
    }

    @Override
    public boolean configure(Bundle bundle) {
        // Reset here so a sink stopped earlier can be started again.
        stopped = false;
        try {
            if (!bundle.containsKey("key_extra_string_file_path")) {
                return false;
            }
            String path = bundle.getString("key_extra_string_file_path");
            // Content URIs are opened read-write through the content resolver; the descriptor is
            // kept so stop() can close it after releasing the muxer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && path.startsWith("content://")) {
                Uri uri = Uri.parse(path);
                fileDescriptor = this.context.getContentResolver().openFile(uri, "rw", null);
                muxer = new MediaMuxer(fileDescriptor.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } else {
                if (path.equals("")){
                    return false;
                }
                if (!ensureParentDirectory(path)){
                    return false;
                }
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            // Rotation is optional and is converted to an orientation hint before any track is
            // added.
            if (bundle.containsKey("key_extra_integer_windows_rotation")){
                int rotation = bundle.getInt("key_extra_integer_windows_rotation");
                Logger2.infoInt("rotation.%d", rotation);
                muxer.setOrientationHint(Muxer.Orientation.toHint(rotation));
            }
            return true;
        } catch (Exception e) {
            Logger2.error(Log.getStackTraceString(e));
            return false;
        }
    }

    @Override
    public synchronized void close() {
        stop();
    }

    @Override
    public long getCurrentTimeUs() {
        // Wall-clock milliseconds scaled to microseconds, so the last three digits are always
        // zero.
        return System.currentTimeMillis() * 1000;
    }

    @Override
    public boolean start() {
        try {
            long start = System.currentTimeMillis();
            while (true) {
                if (stopped){
                    Logger2.info("isStopped state");
                    break;
                }
                if (started){
                    break;
                }
                if (interrupted) {
                    Logger2.info("interrupted start.");
                    break;
                }
                if (isTimedOut(start, timeoutMs)){
                    Logger2.warnInt("muxerTimeOut.%d", timeoutMs);
                    break;
                }
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Logger2.error(e);
        }
        return started;
    }



    @Override
    public synchronized void stop() {
        Logger2.debug("stop encoderSize : " + trackCount + ", isStarted : " + started);
        stopped = true;
        if(muxer != null){
            // The muxer is stopped only if it was started or no encoders were registered; in every
            // case it is then released.
            if(trackCount == 0 || started){
                try{
                    muxer.stop();
                }catch (Exception e){
                    Logger2.error(e);
                }
            }
            try{
                muxer.release();
            }catch (Exception e){
                Logger2.error(e);
            }
            muxer = null;
            // Error 402 is reported once, and the listener is dropped afterwards.
            if (interrupted && listener != null) {
                listener.onError(402);
                listener = null;
            }
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (Exception e) {
                Logger2.error(e);
            }
            fileDescriptor = null;
        }
        // Clearing these lets the same instance be configured and used again.
        started = false;
        interrupted = false;
        trackCount = 0;
    }

    @Override
    public int getStatus() {
        // 0 means the muxer has started, 1 means it has not.
        return started ? 0 : 1;
    }

    @Override
    public void setListener(MuxerListener listener) {
        this.listener = listener;
    }

    /**
     * Handed out by addTrack for one track; writes encoded samples to that track while holding the
     * sink's lock, so writes never overlap stop().
     */
    public class TrackWriter implements MediaEncodingListener {

        private int trackIndex = 0;
        private long lastTimestampUs = 0;

        public TrackWriter(int trackIndex){
            this.trackIndex = trackIndex;
        }

        @Override
        public boolean writeSampleData(ByteBuffer bb, MediaCodec.BufferInfo bi) {
            synchronized (MuxerSink.this) {
                // Samples arriving before every track is added are dropped but still reported as
                // handled.
                if (!started){
                    return true;
                }
                // Once interrupted is set, every later write returns false until stop() clears the
                // flag.
                if (muxer == null || interrupted) {
                    Logger2.error("mediaMuxer is null");
                    interrupted = true;
                    return false;
                }
                // Codec-config buffers are not written as samples.
                if ((bi.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
                    return true;
                }
                // Only strictly increasing timestamps are written: after 1000 us, samples at 1000
                // or 990 are skipped. Since lastTimestampUs starts at 0, a first sample at time 0
                // is skipped too.
                if (lastTimestampUs >= bi.presentationTimeUs){
                    return true;
                }
                lastTimestampUs = bi.presentationTimeUs;
                muxer.writeSampleData(trackIndex, bb, bi);
            }
            return true;
        }
    }
}
