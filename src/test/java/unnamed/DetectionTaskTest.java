/*
 * Checks that the first recording runs encoder detection and stores the result. Two named H.264
 * encoders are registered: one copies its input to its output, and one throws while it is being
 * configured. A third encoder, registered by MIME type, serves the recording itself. After a start
 * and stop through a bound client's RecordApi, the test reads back the stored encoder set and
 * RecordConfigure's configure. It expects the detector type, one preset resolution and the working
 * encoder's name.
 */
package unnamed;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.raltetix.mobizen.core.client.dto.RecordConfigureGSon;
import com.raltetix.mobizen.core.service.configure.RecordConfigure;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Before the first recording, detection test-records with each H.264 encoder of Robolectric's codec list (see RecordEngineTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RecordEngineTest.SurfaceCodec.class, RecordEngineTest.FrameSurface.class})
public class DetectionTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Registers one encoder in two places. ShadowMediaCodecList gets video/avc capabilities with
    // the surface colour format, so the encoder can be listed. ShadowMediaCodec gets 4096-byte
    // input and output buffers and the given codec behaviour, so it can be created by that name.
    private static void addEncoder(String name, ShadowMediaCodec.CodecConfig.Codec codec) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "video/avc");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        ShadowMediaCodec.addEncoder(name, new ShadowMediaCodec.CodecConfig(4096, 4096, codec));
    }

    @After
    public void tearDown() {
        // ShadowMediaCodec keeps codecs in static tables, so they are removed after each test and
        // later tests start without them.
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void firstRecordingDetectsAndStoresTheEncodersThatRecordedLeavingOutTheOneThatFails() throws Exception {
        // Resets RecordEngineTest's shared static noInputSurface flag to false before any codec is
        // used.
        RecordEngineTest.noInputSurface = false;
        // The working encoder copies each input buffer to its output unchanged.
        addEncoder("c2.test.good", (in, out) -> out.put(in));
        // This encoder throws from onConfigured, so any detection run that tries it must fail with
        // it.
        addEncoder("c2.test.broken", new ShadowMediaCodec.CodecConfig.Codec() {
            @Override public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) { }
            @Override public void onConfigured(MediaFormat f, android.view.Surface s, android.media.MediaCrypto c, int flags) {
                throw new IllegalStateException("cannot configure");
            }
        });
        // the recording's own encoder, found by type
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        // Registers the recording services and binds a client; awaitState blocks until the client
        // reports the given state, so stop is only sent after the start has been reported.
        RecordSessionTest.registerServices(app);
        RecordSessionTest.Client client = RecordSessionTest.Client.bind(app);
        RecordApi api = client.api;

        // the first recording detects first
        api.start();
        client.awaitState(210);
        api.stop();
        client.awaitState(301);

        // The stored encoder set must hold a single entry, with the throwing encoder left out.
        assertEquals(1, app.getSharedPreferences("pref_record_detected_set", 0).getStringSet(RecordConfigure.KEY_ENCODER_INFOS, null).size());
        RecordConfigureGSon configure = new RecordConfigure(app).getConfigure();
        assertEquals(RecordConfigureGSon.TYPE_DETECTOR, configure.type);
        // the display (320x470) takes one of the preset sizes
        assertEquals(1, configure.resolutionList.size());
        // The 320x470 display maps to the 240x426 preset, and findCodecName is asked with the same
        // pair in the other order, 426 then 240.
        assertArrayEquals(new int[]{240, 426}, configure.resolutionList.get(0));
        assertEquals("c2.test.good", RecordConfigure.findCodecName(app, 426, 240));
    }
}
