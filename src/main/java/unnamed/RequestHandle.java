/*
 * Declares a handle for one Request that accepts a URL, an error or result data, reports a
 * duration and can be cancelled.
 */
package unnamed;

import androidx.annotation.Nullable;
public interface RequestHandle {

    boolean processUrl(String url);

    boolean handleError(int errorCode, @Nullable String description);

    boolean processResult(ResultData resultData);

    long getDuration();

    Request request();

    void cancel();

    interface RequestHandleFactory {

        RequestHandle createHandle(Request request, RequestOptions options);

    }

}
