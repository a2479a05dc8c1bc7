/*
 * Defines integer constants for off, on and unset modes.
 */
package unnamed;

public interface Modes {

    int MODE_OFF = 0;
    int MODE_ON = 1;
    int MODE_UNSET = -1;
}
