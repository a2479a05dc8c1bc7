/*
 * Contract for creating a virtual display on a surface, resizing it and setting its orientation.
 */
package unnamed;

import android.view.Surface;

public interface VirtualDisplayProvider {

    boolean createVirtualDisplay(String ip, int port, int width, int height, Surface surface, int encoderOption);

    int resize(int width, int height);

    boolean setOrientation(int orientation);
}
