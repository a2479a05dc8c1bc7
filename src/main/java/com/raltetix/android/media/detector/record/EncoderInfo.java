package com.raltetix.android.media.detector.record;

import com.raltetix.android.media.detector.display.DisplayResolution;

/**
 * One encoder under test: the codec name and the display resolution it records at.
 */
public class EncoderInfo {

    public String codecName = null;
    public DisplayResolution displayResolution = null;

    public String getCodecName() {
        return codecName;
    }

    public DisplayResolution getDisplayResolution() {
        return displayResolution;
    }

    public DisplayResolution getResolution() {
        return displayResolution;
    }

    @Override
    public String toString() {
        return codecName + " " + displayResolution;
    }
}
