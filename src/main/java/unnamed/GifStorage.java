package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The GIF encoder (callers also knew it as GifRecorder and GifConverter). Frames come in through
 * addFrame while recording (a screen GIF captures its own from the screen engine); one frame is
 * kept per 50 ms step of recording time (paused time does not count), at most 20 s. stop() encodes
 * the kept frames into an animated GIF file on a worker thread. States: 0 idle, 1 recording, 2
 * paused, 3 converting.
 */
public class GifStorage {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_CONVERTING = 3;
    /** No screen projection for a screen GIF. */
    public static final int ERROR_PROJECTION = 100;
    public static final int ERROR_ENCODE = 200;
    static final long STEP_MS = 50;
    static final long MAX_RECORD_MS = 20000;
    // Frames are scaled down so that their longer side fits this.
    static final int MAX_FRAME_SIDE = 480;

    private static GifStorage instance;

    private Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private int state = STATE_IDLE;
    private Rect2 cropRect;
    private int degree;
    private Callback callback;
    private long startTime;
    private long pauseStart;
    private long pausedTotal;
    private long lastStep = -1;
    private int generation = 0;
    private final List<Frame> frames = new ArrayList<>();

    public interface Callback {
        void onCaptureStarted();

        void onCaptureEnded();

        void onProgress(long elapsedTimeMs);

        void onConverting(int remainCount, int totalCount);

        void onError(int error);

        void onCompleted(String gifPath);
    }

    private static class Frame {
        final Bitmap bitmap;
        final long step;

        Frame(Bitmap bitmap, long step) {
            this.bitmap = bitmap;
            this.step = step;
        }
    }

    private GifStorage() {
    }

    public static synchronized GifStorage getInstance(Context context) {
        if (instance == null) {
            instance = new GifStorage();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * A screen GIF: once the screen engine is bound, recording starts with its frames, cropped to
     * cropRect. Without the screen projection, ERROR_PROJECTION.
     */
    public void start(final Rect2 cropRect, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaPermission2 screen = new MediaPermission2(context);
                if (!screen.bind(new PermissionResult(Activity.RESULT_OK, null))) {
                    callback.onError(ERROR_PROJECTION);
                } else if (start(cropRect, 0, callback)) {
                    captureScreen(screen, currentGeneration());
                }
                screen.unbind();
            }
        }, "gifScreen").start();
    }

    private synchronized int currentGeneration() {
        return generation;
    }

    /**
     * Off the main thread: one capture of the screen each step while this recording runs or is
     * paused (paused, none is kept).
     */
    private void captureScreen(MediaPermission2 screen, int gen) {
        Point size = DisplayUtil.getScreenSize(context);
        int length = screen.allocate(size.x, size.y, 0);
        byte[] header = new byte[32];
        if (length > 32 && screen.read(header, 0, 0, 32) == 32) {
            AshmemFrame.Header frame = new AshmemFrame.Header();
            frame.parse(header);
            byte[] rows = new byte[length - 32];
            while (isCapturing(gen)) {
                if (getState() == STATE_RECORDING && screen.requestCapture(size.x, size.y) == 100 && screen.read(rows, 32, 0, rows.length) > 0) {
                    // RGBA rows, rowBytes apart
                    int[] pixels = new int[frame.width * frame.height];
                    for (int y = 0; y < frame.height; y++) {
                        for (int x = 0, i = y * frame.rowBytes; x < frame.width; x++, i += 4) {
                            pixels[y * frame.width + x] = (rows[i + 3] & 0xff) << 24 | (rows[i] & 0xff) << 16 | (rows[i + 1] & 0xff) << 8 | (rows[i + 2] & 0xff);
                        }
                    }
                    final Bitmap shot = Bitmap.createBitmap(pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888);
                    // added on the main thread, where the callback's window lives
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            addFrame(shot);
                        }
                    });
                }
                try {
                    Thread.sleep(STEP_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    private synchronized boolean isCapturing(int gen) {
        return generation == gen && (state == STATE_RECORDING || state == STATE_PAUSED);
    }

    /**
     * Starts recording from idle; frames are cropped to cropRect and turned by degree. False when
     * a recording or its encoding is under way.
     */
    public boolean start(Rect2 cropRect, int degree, Callback callback) {
        synchronized (this) {
            if (state != STATE_IDLE) {
                return false;
            }
            clearFrames();
            this.cropRect = cropRect;
            this.degree = degree;
            this.callback = callback;
            this.startTime = SystemClock.uptimeMillis();
            this.pausedTotal = 0;
            this.lastStep = -1;
            this.state = STATE_RECORDING;
        }
        callback.onCaptureStarted();
        return true;
    }

    /**
     * Keeps the frame if it is the first of a new 50 ms step; the caller's bitmap is not kept.
     * Reaching 20 s stops the recording.
     */
    public void addFrame(Bitmap bitmap) {
        long elapsed;
        synchronized (this) {
            if (state != STATE_RECORDING) {
                return;
            }
            elapsed = SystemClock.uptimeMillis() - startTime - pausedTotal;
            long step = elapsed / STEP_MS;
            if (elapsed < MAX_RECORD_MS && step != lastStep) {
                lastStep = step;
                frames.add(new Frame(prepare(bitmap), step));
            }
        }
        callback.onProgress(Math.min(elapsed, MAX_RECORD_MS));
        if (elapsed >= MAX_RECORD_MS) {
            stop();
        }
    }

    private Bitmap prepare(Bitmap bitmap) {
        int left = 0;
        int top = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (cropRect != null && cropRect.width > 0 && cropRect.height > 0) {
            left = Math.max(0, Math.min(cropRect.left, width - 1));
            top = Math.max(0, Math.min(cropRect.top, height - 1));
            width = Math.min(cropRect.width, width - left);
            height = Math.min(cropRect.height, height - top);
        }
        float scale = Math.min(1f, (float) MAX_FRAME_SIDE / Math.max(width, height));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        Bitmap frame = Bitmap.createBitmap(bitmap, left, top, width, height, matrix, true);
        // createBitmap hands back the source itself when nothing changes
        return frame == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : frame;
    }

    public synchronized void pause() {
        if (state == STATE_RECORDING) {
            pauseStart = SystemClock.uptimeMillis();
            state = STATE_PAUSED;
        }
    }

    public synchronized void resume() {
        if (state == STATE_PAUSED) {
            pausedTotal += SystemClock.uptimeMillis() - pauseStart;
            state = STATE_RECORDING;
        }
    }

    /**
     * Ends recording and encodes the kept frames on a worker thread.
     */
    public void stop() {
        final Callback cb;
        final List<Frame> captured;
        final long endStep;
        final int gen;
        synchronized (this) {
            if (state != STATE_RECORDING && state != STATE_PAUSED) {
                return;
            }
            long now = state == STATE_PAUSED ? pauseStart : SystemClock.uptimeMillis();
            long elapsed = Math.min(now - startTime - pausedTotal, MAX_RECORD_MS);
            endStep = Math.max(elapsed / STEP_MS, lastStep + 1);
            state = STATE_CONVERTING;
            cb = callback;
            captured = new ArrayList<>(frames);
            frames.clear();
            gen = generation;
        }
        cb.onCaptureEnded();
        new Thread(new Runnable() {
            @Override
            public void run() {
                encode(captured, endStep, cb, gen);
            }
        }, "gifEncoder").start();
    }

    private void encode(List<Frame> captured, long endStep, Callback cb, int gen) {
        File file = createGifFile();
        boolean written = false;
        if (!captured.isEmpty()) {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                Bitmap first = captured.get(0).bitmap;
                GifEncoder encoder = new GifEncoder(out, first.getWidth(), first.getHeight(), 0);
                int total = captured.size();
                for (int i = 0; i < total && isCurrent(gen); i++) {
                    Frame frame = captured.get(i);
                    long nextStep = i + 1 < total ? captured.get(i + 1).step : endStep;
                    int[] pixels = new int[first.getWidth() * first.getHeight()];
                    // Frames of another size (a camera switch) are scaled to the first one's.
                    Bitmap bitmap = frame.bitmap.getWidth() == first.getWidth() && frame.bitmap.getHeight() == first.getHeight()
                            ? frame.bitmap : Bitmap.createScaledBitmap(frame.bitmap, first.getWidth(), first.getHeight(), true);
                    bitmap.getPixels(pixels, 0, first.getWidth(), 0, 0, first.getWidth(), first.getHeight());
                    encoder.addImage(pixels, first.getWidth(), new ImageOptions()
                            .setDelay((nextStep - frame.step) * STEP_MS, TimeUnit.MILLISECONDS));
                    frame.bitmap.recycle();
                    cb.onConverting(total - i - 1, total);
                }
                encoder.finishEncoding();
                written = true;
            } catch (IOException e) {
                Logger2.error(e);
            }
        }
        synchronized (this) {
            if (generation != gen) {
                // cancelled or released meanwhile
                file.delete();
                return;
            }
            state = STATE_IDLE;
        }
        if (written) {
            cb.onCompleted(file.getAbsolutePath());
        } else {
            file.delete();
            cb.onError(ERROR_ENCODE);
        }
    }

    private synchronized boolean isCurrent(int gen) {
        return generation == gen;
    }

    // Same folder and name scheme as MediaFileUtils.createGifFilePath on internal storage.
    private static File createGifFile() {
        File dir = new File(StoragePaths.getInstance().getScreenshotsDirPath());
        dir.mkdirs();
        Calendar c = Calendar.getInstance();
        return new File(dir, String.format(Locale.ENGLISH, "GIF_%04d-%02d-%02d-%02d-%02d-%02d.gif", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)));
    }

    /**
     * Drops the recording (or the encoding under way) without a GIF.
     */
    public synchronized void cancel() {
        generation++;
        clearFrames();
        state = STATE_IDLE;
    }

    public void reset() {
        cancel();
    }

    public void release() {
        cancel();
    }

    private void clearFrames() {
        for (Frame frame : frames) {
            frame.bitmap.recycle();
        }
        frames.clear();
    }
}
