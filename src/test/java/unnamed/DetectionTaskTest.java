package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import com.raltetix.android.media.detector.record.EncoderInfo;
import com.raltetix.mobizen.core.client.dto.RecordConfigureGSon;
import com.raltetix.mobizen.core.service.configure.RecordConfigure;
import com.raltetix.srn30.ScreenService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Detection test-records with each H.264 encoder of Robolectric's codec list (see RecordEngineTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RecordEngineTest.SurfaceCodec.class, RecordEngineTest.FrameSurface.class})
public class DetectionTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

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
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void detectionStoresTheEncodersThatRecordedAndLeavesOutTheOneThatFails() throws Exception {
        RecordEngineTest.noInputSurface = false;
        addEncoder("c2.test.good", (in, out) -> out.put(in));
        addEncoder("c2.test.broken", new ShadowMediaCodec.CodecConfig.Codec() {
            @Override public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) { }
            @Override public void onConfigured(MediaFormat f, android.view.Surface s, android.media.MediaCrypto c, int flags) {
                throw new IllegalStateException("cannot configure");
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenService.class),
                Robolectric.setupService(ScreenService.class).onBind(null));
        MediaPermission2 permission = new MediaPermission2(app);
        FutureTask<Boolean> bind = new FutureTask<>(() -> permission.bind(new PermissionResult(-1, null)));
        new Thread(bind).start();
        while (!bind.isDone()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertTrue(bind.get());

        // the app's side of the callback: keep what recorded, store it when done
        ArrayList<EncoderInfo> found = new ArrayList<>();
        List<String> tried = new ArrayList<>();
        int[] completed = {-1};
        new DetectionTask(app).execute(new DetectionRequest(permission, null, new DetectionCallback() {
            public void onStart(int recordCount) { }
            public boolean shouldRecord(EncoderInfo info) { return true; }
            public void onRecorderResult(boolean recorded, EncoderInfo info) {
                tried.add(info.getCodecName());
                if (recorded) found.add(info);
            }
            public void onComplete(int count) {
                new RecordConfigure(app).saveEncoderInfos(found);
                completed[0] = count;
            }
            public void onError(int result) { completed[0] = 0; }
        }));
        long start = System.currentTimeMillis();
        while (completed[0] < 0 && System.currentTimeMillis() - start < 30000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of("c2.test.good", "c2.test.broken"), tried);
        assertEquals(1, completed[0]);
        RecordConfigureGSon configure = new RecordConfigure(app).getConfigure();
        assertEquals(RecordConfigureGSon.TYPE_DETECTOR, configure.type);
        // the display (320x470) takes one of the preset sizes
        assertEquals(1, configure.resolutionList.size());
        assertArrayEquals(new int[]{240, 426}, configure.resolutionList.get(0));
        assertEquals("c2.test.good", RecordConfigure.findCodecName(app, 426, 240));
    }
}
