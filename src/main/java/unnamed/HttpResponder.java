/*
 * Declares a response writer with setters for status, headers and cookies, plus methods writing
 * headers and body to separate output streams.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public interface HttpResponder {
   String getName();

   void flush();

   void setHeader(String key, int operation, String value);

   void setCookies(ArrayList<Cookie> cookies);

   void setStatus(int code);

   void writeHeaders(OutputStream headers) throws IOException;

   void writeBody(OutputStream body) throws IOException;
}
