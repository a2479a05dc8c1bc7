/*
 * Interface giving the screen engine's status, running flag and permission type, and setting its
 * connection.
 */
package unnamed;

public interface ScreenControl {

    int getStatus();

    boolean isRunning();

    int getPermissionType();

    void setConnected(boolean connected);
}
