/*
 * Tests how RecordConfigure stores detected encoders and derives its configure from them. The test
 * saves two encoder records, looks up codec names by size, and builds a fresh instance to read the
 * stored resolution list, default size and bitrate. It then clears the detection. The application
 * context is the only link between the instances, so what one saves is visible to the next.
 */
package com.raltetix.mobizen.core.service.configure;

import android.content.Context;
import android.graphics.Point;

import com.raltetix.android.media.detector.display.DisplayResolution;
import com.raltetix.android.media.detector.record.EncoderInfo;
import com.raltetix.mobizen.core.client.dto.RecordConfigureGSon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RecordConfigureTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills only the codec name and a width and height resolution. The third DisplayResolution
     * argument is 0.
     */
    private static EncoderInfo encoder(String name, int width, int height) {
        EncoderInfo info = new EncoderInfo();
        info.codecName = name;
        info.displayResolution = new DisplayResolution(width, height, 0);
        return info;
    }

    @Test
    public void detectedEncodersAreStoredAndGiveTheResolutionsAndDefaults() {
        RecordConfigure configure = new RecordConfigure(context);
        // Before any detection, the configure has type 0.
        assertEquals(0, configure.getConfigure().type);

        ArrayList<EncoderInfo> detected = new ArrayList<>();
        detected.add(encoder("c2.avc.small", 480, 854));
        detected.add(encoder("c2.avc.large", 720, 1280));
        configure.saveEncoderInfos(detected);

        // a stored size matches in either orientation
        assertEquals("c2.avc.large", RecordConfigure.findCodecName(context, 1280, 720));
        // No stored encoder has 1080 by 1920 in either orientation, so the lookup returns null.
        assertNull(RecordConfigure.findCodecName(context, 1080, 1920));

        // A new instance still sees the two encoders, so saveEncoderInfos stored them rather than
        // only holding them in memory.
        RecordConfigureGSon gson = new RecordConfigure(context).getConfigure();
        assertEquals(RecordConfigureGSon.TYPE_DETECTOR, gson.type);
        // The list is largest first, which is the reverse of the order the encoders were saved in.
        assertArrayEquals(new int[]{720, 1280}, gson.resolutionList.get(0));
        assertArrayEquals(new int[]{480, 854}, gson.resolutionList.get(1));
        // the default display's short side is under 480: the detected size nearest 240
        assertEquals(new Point(480, 854), gson.defaultResolution);
        // Four times 1048576, which is 4194304 bits per second.
        assertEquals(4 * 1048576, gson.defaultBitrate);

        configure.clearDetected();
        // After clearing, the detected-encoder count read from the context is 0.
        assertEquals(0, RecordConfigure.hasDetectedEncoders(context));
    }
}
