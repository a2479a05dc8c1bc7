/*
 * Records the device screen into a hardware video encoder by pointing a virtual display either at
 * the encoder's own input surface or at a GL renderer that draws watermarks and feeds the encoder.
 * Callers set the config, muxer and display helper, then call prepare to build the pipeline and
 * start to run a drain loop on a single-thread executor. Each output buffer goes through a
 * callback that rewrites its timestamp and passes it to the track writer obtained from the muxer
 * on the format change. The running, paused and stopped flags and the pause bookkeeping are shared
 * between the caller thread and the loop.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ScreenVideoEncoder implements Encoder2 {

    private Context context = null;
    private Muxer sink = null;
    private AudioConfiguration config = null;
    private ExecutorService executor = null;
    private MediaPermission2 displayHelper = null;
    private GlSurfaceTextureRenderer watermarkSurface = null;

    /**
     * Set by the encode loop when it begins and cleared by the loop, stop or cleanUp. It is
     * volatile so the loop sees clears made from other threads.
     */
    private volatile boolean running = false;
    private MediaEncodingListener frameCallback = null;
    private MediaEncoder encoder = null;
    private EncoderListener listener = null;

    private Future encodeTask = null;
    private volatile boolean paused = false;
    /**
     * All times here are wall-clock microseconds, derived from currentTimeMillis() * 1000.
     * pausedDurationUs is the total time spent paused so far.
     */
    private long pauseStartUs = 0;
    private long pausedDurationUs = 0;
    private long startTimeUs = 0;
    /**
     * Lets the loop's error handler tell failures caused by stop from real failures.
     */
    private volatile boolean stopped = false;


    public ScreenVideoEncoder(Context context){
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int getType(){
        return 2;
    }

    @Override
    public int getStatus() {
        // 0 means not running, 2 means running but paused, and 1 means running.
        return !running ? 0 : paused ? 2 : 1;
    }

    private boolean createVirtualDisplay(MediaPermission2 displayWrapper, Surface surface, int width, int height) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display defaultDisplay = displayManager.getDisplay(Display.DEFAULT_DISPLAY);

        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);

        int displayDpi;
        displayDpi = metrics.densityDpi;

        // Returns the helper's result; displayHelper must have been set through setSettings before
        // prepare, or this dereferences null.
        boolean success = displayWrapper.createVirtualDisplay(null, 0, width, height, surface, 5);
        Logger2.infoFormat("createVirtualDisplay.%b, width.%d, height.%d, dpi.%f", success, width, height, metrics.density);
        return success;
    }

    public int getBufferCount() {
        return 32;
    }

    @Override
    public MediaFormat getOutputFormat(){
        return encoder.getOutputFormat();
    }

    @Override
    public void setMuxer(Muxer muxer) {
        sink = muxer;
    }

    @Override
    public void setConfig(AudioConfiguration configuration){
        config = configuration;
    }

    @Override
    public void cleanUp(){
        Logger2.info("uninitialized");
        running = false;
        startTimeUs = 0;

        if(encoder != null){
            encoder.release();
            encoder = null;
        }
        running = false;
        paused = false;
        pauseStartUs = 0;
        pausedDurationUs = 0;
    }


    @Override
    public void setStandby(boolean suspended) {
        // On leaving standby for a sink other than Mp4Muxer2, the time base restarts at the
        // current wall clock, so PassThroughCallback timestamps continue from now.
        if(!suspended) {
            if(!(sink instanceof Mp4Muxer2))
                startTimeUs = System.currentTimeMillis() * 1000;
        }

        paused = suspended;
    }


    @Override
    public void setEncoderListener(EncoderListener l) {
        listener = l;
    }

    @Override
    public void pause(){
        paused = true;
        pauseStartUs = System.currentTimeMillis() * 1000;

        if(watermarkSurface != null)
            watermarkSurface.pause();
    }

    @Override
    public boolean prepare(){
        if(config == null || !config.isValid()){
            Logger2.error("configuration : " + config);
            return false;
        }

        // All five keys must be present in config.format, because MediaFormat.getInteger throws
        // when a key is missing.
        int width = config.format.getInteger(MediaFormat.KEY_WIDTH);
        int height = config.format.getInteger(MediaFormat.KEY_HEIGHT);
        int bitrate = config.format.getInteger(MediaFormat.KEY_BIT_RATE);
        int frameRateInteger = config.format.getInteger(MediaFormat.KEY_FRAME_RATE);
        int iFrameInterval = config.format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL);
        boolean isVideoConfig = ((config.flags & 1) != 0);
        encoder = new MediaEncoder(config.codecInfo);
        encoder.configure(width, height, bitrate, frameRateInteger, iFrameInterval);

        Surface encoderInputSurface = null;

        encoderInputSurface = encoder.getInputSurface();
        if (encoderInputSurface == null) {
            Logger2.error("encoderInputSurface is null.");
            return false;
        }

        int windowsRotation = config.extras.getInt("key_extra_integer_windows_rotation");

        boolean isUseSurfaceTexture = ((config.flags & 2) != 0);
        Logger2.info("isUseSurfaceTexture : " + isUseSurfaceTexture);

        // The virtual display defaults to a size scaled from a 720-pixel width; flag bit 1 makes
        // it match the encoder's width and height instead.
        int virtualDisplayWidth = 720;
        Point virtualDisplaySize = DisplayUtil.getScaledSize(context, virtualDisplayWidth);
        if(isVideoConfig) {
            virtualDisplaySize.x = width;
            virtualDisplaySize.y = height;
        }

        // Mp4Muxer2 timelines start at 0, while other sinks get absolute wall-clock microseconds
        // as their base.
        if(sink instanceof Mp4Muxer2){
            startTimeUs = 0;
        } else {
            startTimeUs = System.currentTimeMillis() * 1000;
        }

        if(isUseSurfaceTexture) {

            watermarkSurface = new GlSurfaceTextureRenderer(context, encoderInputSurface, width, height, 0);
            // A single overlay with drawType 1 takes precedence; the overlay list is used only
            // when that overlay does not apply.
            if(config.overlay != null && config.overlay.isEnabled() && config.overlay.drawType == 1) {
                Point occupy = WatermarkLayout.getPosition(new Point(width, height), config.overlay, windowsRotation);
                watermarkSurface.addWatermark(config.overlay.image, occupy);
            } else if (config.overlays != null && config.overlays.size() > 0) {
                for (AudioConfiguration.OverlayItem item : config.overlays) {
                    if (item != null && item.isEnabled() && item.drawType == 1) {
                        Point frameSize = DisplayUtil.getScreenSize(context);
                        Display defaultDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay();
                        Point occupy = WatermarkLayout.getRotatedPosition(context, new Point(width, height), frameSize, item, windowsRotation);
                        // Picks the watermark's top margin: with frameSize.y 1920, occupy.y 40,
                        // margin 20 and display height 2000, the sum 1980 fits, so the top is 20;
                        // otherwise it is 0.
                        int lastWaterMarkRight = frameSize.y + occupy.y + item.margin;
                        int lastWaterMarkLeft = 0;
                        int waterMarkTop = lastWaterMarkRight < defaultDisplay.getHeight() ? item.margin : lastWaterMarkLeft;
                        Logger2.infoFormat("width.%d, height.%d, rotation.%d, waterMarkPositionX.%d, waterMarkPositionY.%d",
                                frameSize.x, frameSize.y, windowsRotation, occupy.x, occupy.y);
                        watermarkSurface.addRotatedWatermark(item.image, occupy, waterMarkTop);
                    }
                }
            }

            Surface inputSurface = null;
            try {
                // The renderer's surface, not the encoder's, receives the screen, so every frame
                // passes through the watermark drawing.
                inputSurface = watermarkSurface.start(frameRateInteger);
            } catch(Exception e){
                Logger2.exception(e);
                return false;
            }
            encoder.setCallback(new EncoderCallback());
            return createVirtualDisplay(displayHelper, inputSurface, virtualDisplaySize.x, virtualDisplaySize.y);
        }else{
            Logger2.warn("Surface encoding mode is not supported waterMark.");
            // Without the renderer, the screen goes straight into the encoder, and timestamps are
            // rebased from the codec's own values by PassThroughCallback.
            encoder.setCallback(new PassThroughCallback());
            return createVirtualDisplay(displayHelper, encoderInputSurface, virtualDisplaySize.x, virtualDisplaySize.y);
        }
    }

    @Override
    public void release(){
        // stop must run before cleanUp so the loop has ended, or timed out, before the encoder is
        // released. After this, the executor is gone, so start cannot be used on this instance.
        stop();
        cleanUp();

        MainThread.shutdown(executor, 3);

        paused = false;
        pauseStartUs = 0;
        pausedDurationUs = 0;

        executor = null;
        sink = null;
        config = null;
        displayHelper = null;
        frameCallback = null;
        encodeTask = null;
    }


    @Override
    public void resume(){
        // Adds the length of the pause, so resuming 2,500,000 µs after pause adds 2,500,000 to the
        // offset subtracted from later timestamps.
        pausedDurationUs += System.currentTimeMillis() * 1000 - pauseStartUs;
        paused = false;

        if(watermarkSurface != null)
            watermarkSurface.resume();
    }

    @Override
    public boolean start(){
        stopped = false;

        // Blocks the caller until the loop either drains once successfully or ends; success[0]
        // carries the outcome back.
        CountDownLatch waitLatch = new CountDownLatch(1);
        boolean[] success = new boolean[1];
        encodeTask = executor.submit(new EncodeLoop(waitLatch, success));
        try {
            waitLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return success[0];
    }


    @Override
    public synchronized void stop(){
        Logger2.info("enter stop");
        // Set first so that exceptions thrown while the display and encoder are torn down are not
        // reported as errors.
        stopped = true;

        if(displayHelper != null){
            displayHelper.release();
        }

        if(watermarkSurface != null){
            watermarkSurface.destroy();
            watermarkSurface = null;
        }

        if(encoder != null) {
            if (!encoder.stop()) { //여기서 에러 발생시 running = false set
                running = false;
            }
        } else {
            running = false;
        }

        // Waits up to three seconds for the loop to end, then returns even if it is still running.
        awaitEncodeTask(3000);
    }


    private long computeElapsedUs(){
        // Wall-clock time minus all paused time, so pauses leave no gaps in Mp4Muxer2 timestamps.
        return System.currentTimeMillis() * 1000 - pausedDurationUs;
    }


    private void awaitEncodeTask(int timeout){
        if (encodeTask != null) {
            long stopStart = System.currentTimeMillis();
            // Polls every 200 ms; after timeout milliseconds it logs and gives up without
            // cancelling the task.
            while(!encodeTask.isDone()) {
                if (System.currentTimeMillis() - stopStart > timeout) {
                    Logger2.warn("waitLoopStop time out!");
                    break;
                }
                try {Thread.sleep(200);} catch (InterruptedException e) {e.printStackTrace();}
            }
        }
    }


    public class EncodeLoop implements Runnable {
        private CountDownLatch latch = null;
        private boolean[] results;

        public EncodeLoop(CountDownLatch sync, boolean[] success) {
            latch = sync;
            results = success;
        }

        /**
         * A drain that returns false ends the loop. The first successful drain releases start with
         * true, and the finally block releases it again, so start never stays blocked when the
         * loop fails early.
         */
        @Override
        public void run() {
            Logger2.warn("[Video] startTime : " + computeElapsedUs());
            int counter = 0;
            running = true;

            try {
                while (running) {
                    if (!paused) {
                        results[0] = encoder.drain(true);

                    } else {
                        // While paused, output is still drained through drainPaused, with a 20 ms
                        // sleep to avoid spinning.
                        results[0] = encoder.drainPaused();
                        Thread.sleep(20);
                    }
                    if (!results[0]) { //end of encoding
                        break;
                    }
                    if(counter == 0) { //first frame
                        counter = 1;
                        results[0] = true;
                        latch.countDown();
                    }
                }
            } catch (Exception e) {
                running = false;
                results[0] = false;

                // Error 502 is reported only after start has already returned success, and only if
                // the failure did not come from stop.
                if (counter == 1 && !stopped) {
                    if(listener != null)
                        listener.onError(502);
                }
                Logger2.error(Log.getStackTraceString(e));
            }
            finally {
                latch.countDown();
                latch = null;
                results = null;
                running = false;
                Logger2.info("encoderLoop end");
            }
        }
    }


    public class EncoderCallback implements BaseEncoder.BufferCallback {
        public long basePtsUs = 0;
        public long lastPtsUs = 0;

        @Override
        public boolean writeFrame(ByteBuffer buffer, MediaCodec.BufferInfo info) {
            // For Mp4Muxer2, codec timestamps are replaced by pause-adjusted wall-clock time
            // relative to the first frame: a base of 5,000,000 and a later elapsed time of
            // 5,033,000 give 33,000. A value of 0 marks the base as unset.
            if ((sink instanceof Mp4Muxer2)) {
                lastPtsUs = computeElapsedUs();
                if(basePtsUs == 0){
                    basePtsUs = lastPtsUs;
                }
                info.presentationTimeUs = startTimeUs + (lastPtsUs - basePtsUs);
            }

            // frameCallback is assigned only in onFormatChanged, so a frame must never arrive
            // before the format change.
            if (!frameCallback.writeSampleData(buffer, info)) {
                Logger2.warn("mediaDequeue Fail");
                return false;
            }
            return true;
        }

        @Override
        public void onFormatChanged(MediaFormat format) {
            frameCallback = sink.addTrack(format);
            Logger2.info("mediaFormat(" + format.hashCode() + ") : " + format.toString());
        }
    }


    public class PassThroughCallback extends EncoderCallback {
        @Override
        public boolean writeFrame(ByteBuffer buffer, MediaCodec.BufferInfo info) {

            // For sinks other than Mp4Muxer2, codec-config buffers are dropped and codec
            // timestamps are rebased. With startTimeUs 1,000,000,000, base 200,000, frame 700,000
            // and 100,000 µs paused, the result is 1,000,400,000. For Mp4Muxer2 the parent's
            // rewrite applies instead.
            if(!(sink instanceof Mp4Muxer2)){
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // codec config buffers are not forwarded
                    return true;
                }
                lastPtsUs = info.presentationTimeUs;
                if(basePtsUs == 0) {
                    basePtsUs = lastPtsUs;
                }
                info.presentationTimeUs = startTimeUs + (lastPtsUs - basePtsUs) - pausedDurationUs;
            }

            return super.writeFrame(buffer, info);
        }
    }


    /**
     * Must be called before prepare, which hands this helper the surface for the virtual display.
     */
    public void setSettings(MediaPermission2 value){
        this.displayHelper = value;
    }
}
