package unnamed;

/**
 * The binding to the screen-capture engine service.
 */
public interface ScreenBinding {

    boolean bind(PermissionResult result);

    boolean isBound();

    void unbind();

    CommandChannel getCommandChannel();
}
