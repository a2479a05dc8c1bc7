/*
 * Exposes an on or off state that start and stop switch.
 */
package unnamed;

public interface Controller {
    boolean isActive();
    void start();
    void stop();
}
