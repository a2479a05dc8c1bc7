/*
 * Something that reports whether it is enabled and can be switched on or off.
 */
package unnamed;

public interface Toggleable {
    boolean isEnabled();

    boolean setState(boolean enabled);
}
