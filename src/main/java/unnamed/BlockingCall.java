package unnamed;

import java.io.IOException;

/**
 * execute either returns a CallResponse or fails with IOException.
 */
public interface BlockingCall {
    /**
     * Returns the response for this call.
     */
    CallResponse execute() throws IOException;

    void abort();

}
