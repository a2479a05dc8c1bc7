/*
 * Runs a whole record session against two services: a screen engine service and a stub record
 * service, registered so that explicit bind intents reach them. Encoding and muxing go through the
 * RecordEngineTest shadows named in the config. setUp registers both services, binds a Client
 * through ServiceRegistry, and installs a callback that appends a short string to calls for each
 * state event. Each test then calls the API and polls calls with await, idling the main looper
 * between polls, until the expected event appears. tearDown unbinds and resets the static test
 * state it shares with RecordEngineTest.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A record session through the record API, as the service's clients drive it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RecordEngineTest.SurfaceCodec.class, RecordEngineTest.FrameSurface.class, RecordEngineTest.TrackMuxer.class})
public class RecordSessionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // The state callback appends to this list while the test thread polls it, so a copy-on-write
    // list keeps those reads and writes apart.
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private Client client;
    private RecordApi api;

    private final RecordApi.StateCallback callback = new RecordApi.StateCallback.Adapter() {
        @Override
        public void onStarted(String videoFile) {
            calls.add("started");
        }

        @Override
        public void onPaused() {
            calls.add("paused");
        }

        @Override
        public void onStopped(String videoFile) {
            calls.add("stopped");
        }

        @Override
        public void onCompleted(String videoFile) {
            // Records the finished file's size, so an expected string such as "completed 1024"
            // checks that the file on disk holds 1024 bytes.
            calls.add("completed " + new File(videoFile).length());
        }

        @Override
        public void onError(int errorCode) {
            calls.add("error " + errorCode);
        }
    };

    /** A screen's side of the record API: bound through ServiceRegistry as screens bind it. */
    public static class Client implements RecordApiListener {
        public RecordApi api;

        public static Client bind(Application app) {
            Client client = new Client();
            ServiceRegistry.bind(app, client);
            // Idling runs the queued connection callback, so onBind has set api before bind
            // returns; without this step api would still be null for the caller.
            shadowOf(Looper.getMainLooper()).idle();
            return client;
        }

        /** Runs the main looper until the recording is in the given state (210 recording, 301 stopped). */
        public void awaitState(int state) throws InterruptedException {
            long start = System.currentTimeMillis();
            while (api.getState() != state) {
                // Fails after 30 seconds. Each round idles the main looper to deliver posted work,
                // then sleeps 10 ms so work on other threads can advance.
                assertTrue("state " + api.getState(), System.currentTimeMillis() - start < 30000);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }

        @Override
        public void onBind(RecordApi bound) {
            api = bound;
        }

        @Override
        public void onUnbind() {
        }

        @Override
        public void onError() {
        }
    }

    /** What Android does for the record service's and the screen engine's clients. */
    public static ScreenService registerServices(Application app) {
        ComponentName screen = new ComponentName(app, ScreenService.class);
        ScreenService engine = Robolectric.setupService(ScreenService.class);
        // Maps an explicit bind intent for ScreenService to the binder of the service just
        // created, so binding to that component connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(screen), screen, engine.onBind(null));
        ComponentName record = new ComponentName(app, "com.raltetix.mobizen.core.service.MobizenServcie");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(record), record,
                new ServiceStub(app).getBinder());
        return engine;
    }

    @Before
    public void setUp() {
        // Registers a video/avc encoder of up to 4096 by 4096 whose processing copies each input
        // buffer to its output unchanged.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        // codecs is a static map shared with RecordEngineTest's shadows, keyed by Surface;
        // clearing it means the first key later on belongs to this test's encoder.
        RecordEngineTest.codecs.clear();
        // The services must be registered before binding, or Client.bind would find no binder for
        // its intent.
        registerServices(app);
        client = Client.bind(app);
        api = client.api;
        api.setStateCallback(callback);
    }

    @After
    public void tearDown() {
        ServiceRegistry.unbind(client);
        // Reset so that an error case set by one test does not carry into the next.
        RecordEngineTest.noInputSurface = false;
        ShadowMediaCodec.clearCodecs();
    }

    private void await(String call) throws Exception {
        long start = System.currentTimeMillis();
        while (!calls.contains(call)) {
            assertTrue("no " + call + " in " + calls, System.currentTimeMillis() - start < 10000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void startPauseResumeStopRecordsTheFileAndReportsEachState() throws Exception {
        assertEquals(301, api.getState());
        api.start();
        await("started");
        assertEquals(210, api.getState());
        // The first surface in codecs is the encoder input; drawing one red frame on it gives the
        // session content to encode.
        Surface screen = RecordEngineTest.codecs.keySet().iterator().next();
        Canvas canvas = screen.lockCanvas(null);
        canvas.drawColor(Color.RED);
        screen.unlockCanvasAndPost(canvas);

        api.pause();
        await("paused");
        assertEquals(221, api.getState());
        // Cleared so the final list holds only events from the resume onward; resume reports
        // onStarted again.
        calls.clear();
        api.resume();
        await("started");
        api.stop();
        await("completed 1024");
        assertEquals(List.of("started", "stopped", "completed 1024"), calls);
        assertEquals(301, api.getState());
    }

    @Test
    public void aVideoEncoderErrorIsReportedAndTheStopCompletesNothing() throws Exception {
        // Makes the shadowed encoder offer no input surface, which the session reports as error
        // 500 after start.
        RecordEngineTest.noInputSurface = true;
        api.start();
        await("error 500");
        // as the widget service does on an error
        api.stop();
        await("stopped");
        // After the encoder error, stop yields onStopped but no onCompleted, and the state still
        // returns to 301.
        assertEquals(List.of("error 500", "stopped"), calls);
        assertEquals(301, api.getState());
    }
}
