/*
 * Intercepts a request through a chain, which exposes the request, its connection and proceed.
 */
package unnamed;

import java.io.IOException;

public interface Interceptor {
  Response intercept(Chain chain) throws IOException;

  interface Chain {
    Request request();

    Response proceed(Request request) throws IOException;

    Connection connection();
  }
}
