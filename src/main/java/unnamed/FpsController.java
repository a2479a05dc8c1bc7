/*
 * Paces a frame loop at an adjustable rate, with a floor of 18 fps and a ceiling set by setup().
 * The step methods change currentFps and recompute the frame interval in nanoseconds.
 * throttleFrame() compares System.nanoTime() with a frame clock. It either reports that it is too
 * early, optionally sleeping, or advances the clock and lets the optional FrameThrottle add extra
 * sleep.
 */
package unnamed;

public class FpsController implements FrameRateController.FrameRateCallback {
    private final int defaultFps;
    private final int minFps;
    private int maxFps;
    private int currentFps;
    private long frameIntervalNanos;
    private long lastFrameTime;
    private long nextFrameTime;
    private FrameThrottle listener;
    private int targetFps;

    public FpsController() {
        this.defaultFps = 30;
        this.minFps = 18;
        this.maxFps = 30;
        this.currentFps = 30;
        // Integer division gives 1000000000 / 30 = 33333333 ns per frame.
        this.frameIntervalNanos = 1000000000 / 30;
        this.lastFrameTime = -1L;
        this.nextFrameTime = this.frameIntervalNanos;
        this.listener = null;
        this.targetFps = 23;
    }

    private void updateFrameInterval(int fps) {
        Logger2.info("changeFPS : " + fps);
        this.frameIntervalNanos = 1000000000 / fps;
        // nextFrameTime always equals the current interval, and throttleFrame() uses it as the
        // too-early margin.
        this.nextFrameTime = this.frameIntervalNanos;
    }

    @Override
    public void decreaseFps() {
        if (this.currentFps > this.minFps) {
            this.currentFps--;
            updateFrameInterval(this.currentFps);
        }
    }

    @Override
    public void increaseFps() {
        if (this.currentFps < this.maxFps) {
            this.currentFps++;
            updateFrameInterval(this.currentFps);
        }
    }

    @Override
    public int reduceFpsBy(int decrement) {
        // Clamps at the floor: at 30 fps, reducing by 5 gives 25; at 20 fps it gives 18; at 18 or
        // below nothing changes.
        if (this.currentFps - decrement > this.minFps) {
            this.currentFps -= decrement;
            updateFrameInterval(this.currentFps);
        } else if (this.currentFps > this.minFps) {
            this.currentFps = this.minFps;
            updateFrameInterval(this.currentFps);
        }
        return this.currentFps;
    }

    @Override
    public int increaseFpsBy(int increment) {
        // Mirror of reduceFpsBy capped at maxFps: with maxFps 30, 27 + 5 becomes 30.
        if (this.currentFps + increment < this.maxFps) {
            this.currentFps += increment;
            updateFrameInterval(this.currentFps);
        } else if (this.currentFps < this.maxFps) {
            this.currentFps = this.maxFps;
            updateFrameInterval(this.currentFps);
        }
        return this.currentFps;
    }

    public void setTargetFps(int fps) {
        // Also clears any FrameThrottle, since setup() receives null.
        setup(null, fps);
    }

    public void setup(FrameThrottle callback, int fps) {
        this.listener = callback;
        this.targetFps = fps;
        // Non-positive rates fall back to 30. maxFps follows the target, so increases never exceed
        // it, and a target below 18 leaves the decrease methods nothing to do.
        if (this.targetFps <= 0) {
            Logger2.warn("error fps " + this.targetFps);
            this.targetFps = 30;
        }
        this.maxFps = this.targetFps;
        this.currentFps = this.targetFps;
        updateFrameInterval(this.currentFps);
    }

    public boolean isFrameReady() {
        // Returns true in the too-early case, with the throttling side effects enabled.
        return throttleFrame(true);
    }

    // Returns true while it is still too early for the next frame; otherwise advances the frame clock.
    public boolean throttleFrame(boolean notify) {
        long currentTime = System.nanoTime();
        // The constructor stores -1, so the first call seeds the clock with the current time.
        if (this.lastFrameTime <= 0) {
            this.lastFrameTime = currentTime;
        }

        if (currentTime < this.lastFrameTime - this.nextFrameTime) {
            if (notify) {
                FrameThrottle frameCallback = this.listener;
                if (frameCallback != null) {
                    frameCallback.reset();
                }
                try {
                    // Sleeps half an interval in whole milliseconds plus 999999 ns: at 30 fps that
                    // is 33 / 2 = 16 ms and just under 1 ms more.
                    Thread.sleep((this.frameIntervalNanos / 1000000) / 2, 999999);
                } catch (InterruptedException ignored) {
                }
            }
            return true;
        } else {
            // Advances in whole intervals until the clock passes now, so late frames are skipped
            // rather than replayed: clock 100 ms, interval 33.3 ms and now 180 ms ends at 200 ms.
            do {
                this.lastFrameTime += this.frameIntervalNanos;
            } while (this.lastFrameTime <= currentTime);

            if (notify) {
                FrameThrottle frameCallback = this.listener;
                if (frameCallback != null) {
                    try {
                        // Exceptions from the callback, including an interrupted sleep, are
                        // dropped so the frame still counts as due.
                        frameCallback.onFrame();
                    } catch (Exception ignored) {
                    }
                }
            }
            return false;
        }
    }

    public void release() {
    }

    /**
     * Adds a sleep on every threshold-th consecutive due frame; reset(), called from the too-early
     * branch, restarts the count.
     */
    public static class FrameThrottle {
        private boolean stalled = false;
        private int frameCount = 0;
        private int sleepMs = 15;
        private int threshold = 2;

        public FrameThrottle(int threshold, int sleepMs) {
            this.threshold = threshold;
            this.sleepMs = sleepMs;
        }

        public void reset() {
            this.stalled = false;
            this.frameCount = 0;
        }

        public void onFrame() throws InterruptedException {
            // The first call after a reset only sets stalled. With threshold 2 and sleepMs 15, the
            // third call sleeps 14 ms plus 999999 ns and zeroes the count.
            if (this.stalled && ++this.frameCount >= this.threshold) {
                int sleepTime = this.sleepMs;
                if (sleepTime > 1) {
                    sleepTime--;
                }
                Thread.sleep(sleepTime, 999999);
                this.frameCount = 0;
            }
            this.stalled = true;
        }
    }
}
