package unnamed;

/**
 * Plain string commands to and from the engine service.
 */
public interface CommandChannel {

    String getString();

    boolean sendString(String str);

    void setCallback(IScreenCallback.Stub callback);
}
