/*
 * Interface for setting up capture size and rotation, capturing frames into byte arrays, and
 * refreshing.
 */
package unnamed;

public interface ScreenCapture {

    int setup(int rotation, int width, int height);

    int capture(byte[] frame, int width, int height, int orientation);

    void refresh();
}
