package com.raltetix.android.media.detector.display;

/**
 * A frame size in display orientation, with the display rotation (0-3) it was taken at.
 */
public class DisplayResolution {

    private final int width;
    private final int height;
    private final int rotation;

    public DisplayResolution(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + rotation;
    }
}
