/*
 * Drives a recording session made of a video encoder, an optional audio encoder and a muxer, all
 * injected through setters along with the config and listener before prepare() or start(). Each
 * public control method checks the current state, which is the number of the last dispatched
 * event, dispatches an event at once, and queues a Runnable on a single-thread executor, so the
 * real work runs off the caller's thread and in submission order. The Runnables set up, start,
 * pause, resume, stop or release the encoders and muxer and show or hide overlays through a window
 * view. Encoder and muxer errors either stop the session or start a reconnect loop that waits for
 * a network and restarts.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import com.raltetix.android.media.draw.WindowView;
import unnamed.AudioConfiguration.OverlayItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecordEngine implements RecordController {
    public Context context = null;
    public AudioConfiguration config = null;

    private final int flags = 0;
    private WindowView window = null;
    private RecordController.RecordListener listener = null;
    private Encoder2 videoEncoder = null;
    private Encoder2 audioEncoder = null;
    private Muxer muxer = null;
    private ExecutorService executor = null;
    /**
     * Holds the number of the last event passed to dispatchEvent, written and read under the
     * instance lock. It starts at 300, so pause() or stop() on a fresh engine only re-dispatches
     * 300 and queues nothing.
     */
    private int state = 300;

    /**
     * Set by prepareTask so that startTask reuses the encoders it set up instead of running
     * setupEncoders again. It is cleared on setup failure, once the muxer starts, and on release.
     */
    private boolean pendingRetry = false;
    /**
     * Counts restarts made by reconnectTask since the last start(). Because the check comes before
     * the increment, restarts run at counts 0 to 4, which is five in all, and the sixth reconnect
     * sees 5 and dispatches 902.
     */
    private int retryCount = 0;

    /**
     * Runs last on the executor after release(). It frees the encoders, stops the muxer, detaches
     * the window, and then drops every reference.
     */
    private Runnable releaseTask = new Runnable() {
        public void run() {
            Logger2.debug("enter releaseWorking");
            if (audioEncoder != null) {
                audioEncoder.release();
            }
            if (videoEncoder != null) {
                videoEncoder.release();
            }
            if (muxer != null) {
                muxer.stop();
            }
            if (window != null) {
                window.detach();
                window = null;
            }
            // Dispatched before the listener is nulled, so the registered listener still receives
            // 399, and any event after this reaches no one.
            RecordEngine.this.dispatchEvent(399);

            listener = null;
            audioEncoder = null;
            videoEncoder = null;
            muxer = null;
            RecordEngine.this.config = null;
            RecordEngine.this.context = null;

            pendingRetry = false;
            Logger2.debug("exit releaseWorking");
        }
    };

    private Runnable prepareTask = new Runnable() {
        public void run() {
            // Set before setup, so a startTask queued after this one skips setup when it succeeds.
            pendingRetry = true;

            videoEncoder.setStandby(true);
            audioEncoder.setStandby(true);

            boolean ret = RecordEngine.this.setupEncoders();
            // setupEncoders has already hidden the window and dispatched its own failure event, so
            // only the flag needs undoing here.
            if (!ret) {
                pendingRetry = false;
                return;
            }
            dispatchEvent(212);
        }
    };

    private Runnable startTask = new Runnable() {
        public void run() {
            Logger2.debug("startWorking....");

            // Overlays go up before setup, and every failure path below hides the window again.
            showOverlays();

            if (!pendingRetry) {
                boolean ret = RecordEngine.this.setupEncoders();
                if (!ret) return;
            }

            // Standby is lifted only now, whether setup ran here or earlier in prepareTask.
            audioEncoder.setStandby(false);
            videoEncoder.setStandby(false);

            if (!muxer.start()) {
                hideWindow();
                dispatchEvent(401);
                return;
            }

            // Cleared as soon as the muxer starts, so a later startTask, for example from
            // reconnectTask, always runs a full setup again.
            pendingRetry = false;

            // Waits up to 3000 ms, polling every 30 ms, for the muxer to report status 0.
            boolean result = waitUntilIdle(muxer, 3 * 1000);
            if (!result) {
                hideWindow();
                dispatchEvent(401);
                return;
            }

            // Both events go out in this order, so the state ends at 210, and start() or prepare()
            // then only repeat 210.
            dispatchEvent(202);
            Logger2.info("mediaMuxer.started!!");
            dispatchEvent(210);
        }
    };

    private Runnable stopTask = new Runnable() {
        public void run() {
            Logger2.info("enter stopWorking...");
            stopEncoders();
            hideWindow();
            dispatchEvent(301);
            Logger2.info("exit stopWorking...");
        }
    };

    /**
     * Differs from stopTask only in its helper: stopAllEncoders stops audio before video and calls
     * muxer.close() rather than muxer.stop().
     */
    private Runnable forceStopTask = new Runnable() {
        public void run() {
            Logger2.info("enter stopWorking...");
            stopAllEncoders();
            hideWindow();
            dispatchEvent(301);
            Logger2.info("exit stopWorking...");
        }
    };

    private Runnable pauseTask = new Runnable() {
        public void run() {
            Logger2.info("enter pauseWorking...");
            videoEncoder.pause();
            audioEncoder.pause();
            hideWindow();
            // pause() has already dispatched 220, and this 221 is the only state from which
            // resume() queues resumeTask.
            dispatchEvent(221);
            Logger2.info("exit pauseWorking...");
        }
    };

    private Runnable resumeTask = new Runnable() {
        public void run() {
            Logger2.info("enter resumeWorking...");
            // pauseTask hid the window, so overlays are attached again before the encoders resume.
            showOverlays();
            audioEncoder.resume();
            videoEncoder.resume();
            dispatchEvent(210);
        }
    };

    private Runnable muteTask = new Runnable() {
        public void run() {
            Logger2.info("enter audioMuteWorking...");
            // The flag is kept in the config as well as on the encoder, and the cast requires the
            // audio encoder to implement MuteableEncoder.
            config.audioFormat.mute = true;
            ((MuteableEncoder) audioEncoder).setMute(true);
        }
    };

    private Runnable unmuteTask = new Runnable() {
        public void run() {
            Logger2.info("enter audioSoundWorking...");
            config.audioFormat.mute = false;
            ((MuteableEncoder) audioEncoder).setMute(false);
        }
    };

    private Runnable reconnectTask = new Runnable() {
        public void run() {
            // Tears down the current session with muxer.close() before deciding whether to retry.
            forceStopTask.run();
            if (retryCount > 4) {
                dispatchEvent(902);
                return;
            }
            // Bundle.getInt gives 0 for a missing key, but both error listeners only reach this
            // path when the value is nonzero. With a value of 3 the network is checked after 1, 2
            // and 3 seconds, and if it is still 0 at i == 3, 902 is dispatched.
            int retryTimeOut = config.extras.getInt("key_extra_integer_reconnect_time_out");
            // Wait one second per step until a network is available or the timeout is reached
            for (int i = 1; i < retryTimeOut + 1; i++) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
                Logger2.info("checkNetwork(" + i + "/" + retryTimeOut + ")");
                int network = NetworkUtil.getNetworkType(context);
                if (network != 0) {
                    Logger2.infoFormat("connected network.%d", network);
                    break;
                } else if (i == retryTimeOut) {
                    dispatchEvent(902);
                    return;
                }
            }
            // Counted only once a network is found, just before the full restart.
            retryCount++;
            startTask.run();
        }
    };

    /**
     * Forwards events to the user's listener only while one is set, since releaseTask clears it.
     */
    private RecordListener eventListener = new RecordListener() {
        @Override
        public void onEvent(RecordEvent event) {
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    };

    /**
     * With no reconnect timeout in the extras the error is passed on and the session stopped, and
     * otherwise a reconnect is attempted.
     */
    private Encoder2.EncoderListener encoderListener = new Encoder2.EncoderListener() {
        @Override
        public void onError(int eventID) {
            int retryTimeOut = config.extras.getInt("key_extra_integer_reconnect_time_out");
            Logger2.errorFormat("encoderListener onError.%d, retryTimeOut.%d", eventID, retryTimeOut);
            if (retryTimeOut == 0) {
                dispatchEvent(eventID);
                RecordEngine.this.stop();
            } else {
                reconnect();
            }
        }
    };

    /**
     * Sizes reported by a ListenableMuxer reach the listener as event 310 through reportError.
     */
    private ProgressListener muxerChangeListener = new ProgressListener() {
        @Override
        public void onChanged(int size) {
            reportError(size);
        }
    };

    private Muxer.MuxerListener muxerListener = new Muxer.MuxerListener() {
        @Override
        public void onError(int eventID) {
            int retryTimeOut = config.extras.getInt("key_extra_integer_reconnect_time_out");
            Logger2.errorFormat("muxerListener onError.%d, retryTimeOut.%d", eventID, retryTimeOut);
            if (retryTimeOut == 0) {
                dispatchEvent(eventID);
                RecordEngine.this.stop();
            } else {
                reconnect();
            }
        }
    };

    public RecordEngine(Context context) {
        this.context = context;
        // One worker thread means queued tasks never overlap and run in the order the control
        // methods queued them.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Records the state under the lock but notifies outside it. It is called from both caller
     * threads and the executor thread.
     */
    public void dispatchEvent(int eventNo) {
        Logger2.debugFormat("pushCallBackEvent.%d", eventNo);
        synchronized (this) {
            state = eventNo;
        }
        eventListener.onEvent(new RecordListener.RecordEvent(eventNo));
    }

    @Override
    public AudioConfiguration getConfig() {
        return config;
    }

    @Override
    public void prepare() {
        // In states 210, 201 and 202 the same event is dispatched again and nothing is queued.
        if (config == null || !config.isValid()) {
            dispatchEvent(901);
        } else if (getState() == 210) {
            dispatchEvent(210);
        } else if (getState() == 201) {
            dispatchEvent(201);
        } else if (getState() == 202) {
            dispatchEvent(202);
        } else {
            executor.execute(prepareTask);
        }
    }

    @Override
    public void setVideoEncoder(Encoder2 encoder) {
        this.videoEncoder = encoder;
    }

    @Override
    public void setAudioEncoder(Encoder2 encoder) {
        this.audioEncoder = encoder;
    }

    @Override
    public void setMute(boolean mute) {
        if (mute) {
            executor.execute(muteTask);
        } else {
            executor.execute(unmuteTask);
        }
    }

    @Override
    public Encoder2 getAudioEncoder() {
        return audioEncoder;
    }

    @Override
    public int getEncoderState() {
        // Passes video encoder statuses 1 and 2 through, and maps a missing encoder or any other
        // status to 0.
        if (videoEncoder == null) {
            return 0;
        }
        if (videoEncoder.getStatus() == 1) {
            return 1;
        }
        if (videoEncoder.getStatus() == 2) {
            return 2;
        }
        return 0;
    }

    @Override
    public synchronized int getState() {
        return state;
    }

    @Override
    public void setMuxer(Muxer encoder) {
        this.muxer = encoder;
    }

    @Override
    public void setConfig(AudioConfiguration config) {
        this.config = config;
    }

    @Override
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public Muxer getMuxer() {
        return muxer;
    }

    @Override
    public Encoder2 getVideoEncoder() {
        return videoEncoder;
    }

    @Override
    public void pause() {
        if (executor == null) {
            dispatchEvent(399);
        } else if (getState() == 220) {
            dispatchEvent(220);
        } else if (getState() == 300) {
            dispatchEvent(300);
        } else if (getState() == 301) {
            dispatchEvent(301);
        } else {
            // Dispatched before queuing, so a second pause() before pauseTask runs only repeats
            // 220.
            dispatchEvent(220);
            executor.execute(pauseTask);
        }
    }

    @Override
    synchronized public void release() {
        Logger2.debug("release");
        if (executor == null) {
            hideWindow();
            dispatchEvent(399);
        } else if (getState() == 398) {
            hideWindow();
            dispatchEvent(398);
        } else if (getState() == 399) {
            hideWindow();
            dispatchEvent(399);
        } else {
            // The release task is queued before shutdown(), which still lets already queued tasks
            // run. The executor is then nulled, so every later control call dispatches 399.
            dispatchEvent(398);
            executor.execute(releaseTask);
            executor.shutdown();
            executor = null;

            pendingRetry = false;
            retryCount = 0;
        }
    }

    @Override
    public void resume() {
        if (executor == null) {
            dispatchEvent(399);
        } else if (getState() != 221) {
            dispatchEvent(getState());
        } else {
            dispatchEvent(230);
            executor.execute(resumeTask);
        }
    }

    @Override
    synchronized public void start() {
        // The reconnect budget is reset on every user start, even when the call is turned away
        // below.
        retryCount = 0;
        if (executor == null) {
            dispatchEvent(399);
        } else if (config == null || !config.isValid()) {
            dispatchEvent(901);
        } else if (getState() == 210) {
            dispatchEvent(210);
        } else if (getState() == 201) {
            dispatchEvent(201);
        } else if (getState() == 202) {
            dispatchEvent(202);
        } else {
            // Dispatching 201 first means repeated start() calls before startTask runs only repeat
            // 201.
            dispatchEvent(201);
            executor.execute(startTask);
        }
    }

    @Override
    synchronized public void stop() {
        if (executor == null) {
            hideWindow();
            dispatchEvent(399);
        } else if (getState() == 300) {
            hideWindow();
            dispatchEvent(300);
        } else if (getState() == 301) {
            hideWindow();
            dispatchEvent(301);
        } else {
            // Dispatching 300 first makes a second stop() before stopTask runs only repeat 300.
            dispatchEvent(300);
            executor.execute(stopTask);
        }
    }

    // Polls until the muxer reports status 0 or the timeout elapses
    private boolean waitUntilIdle(Muxer mediaMuxer, long timeout) {
        long starTime = System.currentTimeMillis();
        while (mediaMuxer.getStatus() != 0 && System.currentTimeMillis() - starTime < timeout) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Checked once more after the loop, so a status that reaches 0 right at the timeout still
        // counts. Interrupts are swallowed and polling goes on.
        if (mediaMuxer.getStatus() == 0) {
            return true;
        }
        return false;
    }

    private void showOverlay(OverlayItem overlayItem) {
        // A single WindowView is created lazily and reused for every overlay, and releaseTask
        // alone clears it.
        if (window == null) {
            window = new WindowView(context);
        }
        window.attach(context, new OverlayDrawer(context, overlayItem));
    }

    private void showOverlays() {
        // The single config.overlay wins when it is enabled with drawType 2. Otherwise each
        // enabled drawType-2 item in config.overlays is attached, and null items are skipped.
        if (config.overlay == null || !config.overlay.isEnabled() || config.overlay.drawType != 2) {
            if (config.overlays != null && config.overlays.size() > 0) {
                for (OverlayItem item : config.overlays) {
                    if (item != null && item.isEnabled() && item.drawType == 2) {
                        showOverlay(item);
                    }
                }
                return;
            }
            return;
        }
        showOverlay(config.overlay);
    }

    private void hideWindow() {
        if (window != null) {
            // Only detaches, keeping the view for the next showOverlays call.
            window.detach();
        }
    }

    private boolean startMuxer(Muxer muxer, Bundle bundle) {
        // Configures the muxer with the cloned extras and stops it if that fails.
        if (!muxer.configure(bundle)) {
            muxer.stop();
            return false;
        }
        return true;
    }

    private void stopEncoders() {
        Logger2.debug("stop step 1");
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        Logger2.debug("stop step 2");
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        Logger2.debug("stop step 3");
        if (muxer != null) {
            try {
                muxer.stop();
            } catch (Exception e) {
                Logger2.exception(e);
            }
        }
        Logger2.debug("stop step 4");
        if (audioEncoder != null) {
            audioEncoder.cleanUp();
        }
        Logger2.debug("stop step 5");
        if (videoEncoder != null) {
            videoEncoder.cleanUp();
        }
    }

    private boolean initEncoder(Encoder2 encoder, Muxer muxer, AudioConfiguration config) {
        // The config, muxer and error listener are wired before prepare(), so encoder errors reach
        // encoderListener.
        encoder.setConfig(config);
        encoder.setMuxer(muxer);
        encoder.setEncoderListener(encoderListener);
        return encoder.prepare();
    }

    private void stopAllEncoders() {
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        if (muxer != null) {
            muxer.close();
        }
        if (audioEncoder != null) {
            audioEncoder.cleanUp();
        }
        if (videoEncoder != null) {
            videoEncoder.cleanUp();
        }
    }

    private boolean isOtherAudioRecording() {
        // Below API level 29 this always reports false. From 29 it reports true when any active
        // recording configuration exists.
        if (Build.VERSION.SDK_INT >= 29) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getActiveRecordingConfigurations().size() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs its steps in order: configure the muxer, check for another recording, init audio then
     * video, register the encoders, start audio then video, and attach the muxer listeners. Each
     * failure hides the window, dispatches its own event and returns false, and a failed start
     * also stops the encoders.
     */
    synchronized private boolean setupEncoders() {
        if (config.audioFormat != null && audioEncoder != null) {
            // Written into config.extras itself, so the flag stays for later setups and is carried
            // by the clone taken next.
            config.extras.putBoolean("key_extra_boolean_rsmedia_muxer_use_audio", true);
        }
        Bundle bundle = (Bundle) config.extras.clone();

        if (videoEncoder.getType() == 32) {
            // Goes only into the clone, leaving config.extras unchanged for later setups.
            bundle.putInt("key_extra_integer_windows_rotation", 0);
        }

        if (!startMuxer(muxer, bundle)) {
            Logger2.error("mediaMuxer.bindRSMuxer fail");
            hideWindow();
            dispatchEvent(400);
            return false;
        }
        if (config.audioFormat != null && audioEncoder != null) {
            if (isOtherAudioRecording()) {
                Logger2.error("other audio record used..");
                hideWindow();
                dispatchEvent(603);
                return false;
            }
            if (!initEncoder(audioEncoder, muxer, config)) {
                Logger2.error("audioEncoder.initRSEncoder fail");
                hideWindow();
                dispatchEvent(600);
                return false;
            }
        }
        if (!initEncoder(videoEncoder, muxer, config)) {
            Logger2.error("videoEncoder.initRSEncoder fail");
            hideWindow();
            dispatchEvent(500);
            return false;
        }
        // The video encoder is registered with the muxer first, and the audio encoder only when
        // audio is in use.
        muxer.addEncoder(videoEncoder);
        if (config.audioFormat != null && audioEncoder != null) {
            muxer.addEncoder(audioEncoder);
            if (!audioEncoder.start()) {
                Logger2.error("videoEncoder.encoderStart fail");
                stopEncoders();
                hideWindow();
                dispatchEvent(601);
                return false;
            }
        }
        if (!videoEncoder.start()) {
            Logger2.error("videoEncoder.encoderStart fail");
            stopEncoders();
            hideWindow();
            dispatchEvent(501);
            return false;
        }
        // Listeners are attached only after both encoders have started, so earlier failures never
        // trigger a reconnect.
        muxer.setListener(muxerListener);
        Muxer muxer = this.muxer;
        if (muxer instanceof ListenableMuxer) {
            ((ListenableMuxer) muxer).setOnChangedListener(muxerChangeListener);
        }
        return true;
    }

    private void reportError(int size) {
        // Goes straight to eventListener, so the state is left unchanged.
        eventListener.onEvent(new RecordListener.RecordEvent(310, String.valueOf(size)));
    }

    synchronized private void reconnect() {
        if (executor == null) {
            dispatchEvent(399);
        } else if (getState() != 211) {
            if (getState() == 301) {
                return;
            }
            dispatchEvent(211);
            executor.execute(reconnectTask);
        }
    }
}
