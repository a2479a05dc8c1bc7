package unnamed;

import java.io.IOException;

/**
 * execute either returns an OkHttp Response or fails with IOException.
 */
public interface BlockingCall {
    /**
     * Returns the response for this call.
     */
    okhttp3.Response execute() throws IOException;

    void abort();

}
