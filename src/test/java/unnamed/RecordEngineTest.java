/*
 * Records short MP4s through the real engine pipeline on Robolectric's codec, surface and muxer
 * shadows. The shadows share state through static fields that setUp clears. codecs links each
 * input surface to its codec, FrameSurface queues drawn pixels into that codec, and tracks
 * collects the MIME types the muxer receives. The pass-through encoders and the fixed audio source
 * make the file's bytes predictable. Tests start the engine and poll the listener's event codes:
 * record waits for 210 before drawing, 301 after stop and 399 after release, and the failure tests
 * wait for 500 or 400.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Looper;
import android.view.Surface;

import com.raltetix.srn30.ScreenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.shadows.ShadowSurface;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's MediaCodec, MediaMuxer and AudioRecord are the device: the codec's input surface
 * takes the frames drawn on the virtual display, the codec passes its input through, and the
 * muxer writes the samples to the file and keeps each track's format.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RecordEngineTest.SurfaceCodec.class, RecordEngineTest.FrameSurface.class, RecordEngineTest.TrackMuxer.class})
public class RecordEngineTest {

    // MIME types in the order the muxer added them; static because the muxer hook is a static
    // method.
    static final List<String> tracks = new CopyOnWriteArrayList<>();
    // Lets FrameSurface find the codec that owns the surface being posted.
    static final Map<Surface, MediaCodec> codecs = new ConcurrentHashMap<>();
    // Volatile so the value set on the test thread is seen by whichever thread creates the input
    // surface.
    static volatile boolean noInputSurface = false;

    /** The codec's input surface: a frame posted on it is one input buffer of its pixels. */
    @Implements(MediaCodec.class)
    public static class SurfaceCodec extends ShadowMediaCodec {
        @RealObject MediaCodec codec;
        private long frameTimeUs = 0;

        @Implementation
        protected Surface createInputSurface() {
            // Makes the encoder's surface setup fail, as the 500 test needs.
            if (noInputSurface) throw new IllegalStateException("no input surface");
            Surface surface = new Surface(new android.graphics.SurfaceTexture(0));
            codecs.put(surface, codec);
            return surface;
        }

        @Implementation
        protected void signalEndOfInputStream() {
            // The end of stream goes through as an empty buffer that carries only the flag.
            queue(new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        /**
         * Synchronized because frames and the end of stream may be queued from different threads.
         * Each call moves the timestamp by 33333 µs, one frame at 30 fps, so the first frame is at
         * 33333.
         */
        synchronized void queue(byte[] data, int flags) {
            int index = codec.dequeueInputBuffer(1000000);
            codec.getInputBuffer(index).put(data);
            frameTimeUs += 33333;
            codec.queueInputBuffer(index, 0, data.length, frameTimeUs, flags);
        }
    }

    @Implements(Surface.class)
    public static class FrameSurface extends ShadowSurface {
        @RealObject Surface surface;
        private Bitmap bitmap;

        @Override
        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            // Each lock gives a fresh 16x16 bitmap, the same size as the video format.
            bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            return new Canvas(bitmap);
        }

        @Override
        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
            // The whole 16x16x4 = 1024-byte frame is copied and queued unchanged into the
            // surface's codec.
            ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(pixels);
            ((SurfaceCodec) org.robolectric.shadow.api.Shadow.extract(codecs.get(surface))).queue(pixels.array(), 0);
        }
    }

    @Implements(MediaMuxer.class)
    public static class TrackMuxer extends ShadowMediaMuxer {
        @Implementation
        protected static int nativeAddTrack(long muxer, String[] keys, Object[] values) {
            // Records the MIME of each added format before the normal shadow adds the track.
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals(MediaFormat.KEY_MIME)) tracks.add((String) values[i]);
            }
            return ShadowMediaMuxer.nativeAddTrack(muxer, keys, values);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private MediaPermission2 permission;
    private File file;

    @Before
    public void setUp() throws Exception {
        noInputSurface = false;
        tracks.clear();
        codecs.clear();
        // Both encoders copy input to output unchanged, so the file holds raw pixels and
        // microphone bytes. The buffer sizes leave room for a 1024-byte frame.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // Absolute puts fill every requested byte with 0x5a without moving the position.
                // The 10 ms sleep paces the recording loop.
                for (int i = 0; i < size; i++) buffer.put(i, (byte) 0x5a);
                try { Thread.sleep(10); } catch (InterruptedException e) { }
                return size;
            }
        });
        // The engine service as Android would bind it, with the consent granted.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenService.class),
                Robolectric.setupService(ScreenService.class).onBind(null));
        permission = new MediaPermission2(app);
        // -1 is Activity.RESULT_OK. bind runs off the main thread because the service connection
        // it waits for is delivered on the main looper.
        assertTrue(offMain(() -> permission.bind(new PermissionResult(-1, null))));
        // The unwritable-storage test puts a file at the Movies path of this location.
        file = new File(app.getExternalFilesDir(null), "Movies/record.mp4");
    }

    @After
    public void tearDown() {
        ShadowMediaCodec.clearCodecs();
    }

    /** Runs a call off the main thread while the main looper delivers the service connection. */
    private <T> T offMain(java.util.concurrent.Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // The main looper is idled every 10 ms until the call ends; task.get rethrows a failure
        // wrapped in ExecutionException.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.get();
    }

    private void await(int event) throws Exception {
        long start = System.currentTimeMillis();
        while (!events.contains(event)) {
            // Gives up after 10 s and shows the codes seen so far; the main looper is idled in
            // between because listener events may be posted there.
            assertTrue("no event " + event + " in " + events, System.currentTimeMillis() - start < 10000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private RecordEngine engine(AudioSettings audio) {
        RecordingJob job = new RecordingJob();
        // 16x16 matches the frames FrameSurface draws; a null AudioSettings gives a recording
        // without sound.
        job.format = MediaFormat.createVideoFormat("video/avc", 16, 16);
        job.format.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
        job.format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        job.format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        job.flags = 1;
        job.audioFormat = audio;
        job.extras.putString(RecordingJob.KEY_FILE_PATH, file.getPath());

        RecordEngine engine = new RecordEngine(app);
        ScreenVideoEncoder video = new ScreenVideoEncoder(app);
        video.setSettings(permission);
        engine.setMuxer(new MuxerSink(app));
        engine.setVideoEncoder(video);
        engine.setAudioEncoder(new AudioEncoder(app));
        engine.setConfig(job);
        engine.setListener(event -> events.add(event.code));
        return engine;
    }

    /** Draws frames of one colour on the recorded screen. */
    private void drawFrames(int color, int count) throws Exception {
        // Takes the first surface that createInputSurface registered, which is where the encoder
        // reads frames from.
        Surface screen = codecs.keySet().iterator().next();
        for (int i = 0; i < count; i++) {
            Canvas canvas = screen.lockCanvas(null);
            canvas.drawColor(color);
            screen.unlockCanvasAndPost(canvas);
            // 40 ms between frames gives the encoder time to drain each one.
            Thread.sleep(40);
        }
    }

    private void record(RecordEngine engine) throws Exception {
        engine.start();
        await(210);
        drawFrames(Color.RED, 5);
        engine.stop();
        await(301);
        engine.release();
        await(399);
    }

    private static int count(byte[] data, byte[] pattern) {
        int found = 0;
        outer:
        for (int i = 0; i + pattern.length <= data.length; i += pattern.length) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            found++;
        }
        return found;
    }

    @Test
    public void recordingWithoutSoundWritesTheDrawnFramesAsTheOnlyTrack() throws Exception {
        record(engine(null));

        assertEquals(List.of("video/avc"), tracks);
        // the five frames the test drew, one sample each
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        new Canvas(red).drawColor(Color.RED);
        ByteBuffer frame = ByteBuffer.allocate(red.getByteCount());
        red.copyPixelsToBuffer(frame);
        byte[] data = Files.readAllBytes(file.toPath());
        // The file is exactly five frames, 5 × 1024 = 5120 bytes. So the empty end-of-stream
        // buffer adds nothing, and nothing but sample data is written.
        assertEquals(5, count(data, frame.array()));
        assertEquals(5 * frame.capacity(), data.length);
    }

    @Test
    public void recordingWithSoundAddsTheMicrophoneTrack() throws Exception {
        record(engine(new AudioSettings()));

        assertEquals(2, tracks.size());
        assertTrue(tracks.containsAll(List.of("video/avc", "audio/mp4a-latm")));
        byte[] data = Files.readAllBytes(file.toPath());
        // Any aligned run of four 0x5a bytes shows that microphone data reached the file.
        assertTrue(count(data, new byte[]{0x5a, 0x5a, 0x5a, 0x5a}) > 0);
    }

    @Test
    public void videoEncoderWithoutInputSurfaceReports500AndStartsNothing() throws Exception {
        noInputSurface = true;
        RecordEngine engine = engine(null);
        engine.start();
        // Without an input surface, 500 arrives, no track is added and 210 is never reported.
        await(500);
        assertTrue(tracks.isEmpty());
        assertTrue(!events.contains(210));
    }

    @Test
    public void unwritableStorageReports400() throws Exception {
        // the movies folder cannot be made: a file stands in its place
        file.getParentFile().getParentFile().mkdirs();
        // The external files folder is created first so this write can succeed; the one-byte file
        // then blocks the Movies folder.
        Files.write(file.getParentFile().toPath(), new byte[1]);
        RecordEngine engine = engine(null);
        engine.start();
        // The folder cannot be made, so 400 is reported and recording never reaches 210.
        await(400);
        assertTrue(!events.contains(210));
    }
}
