/*
 * Callbacks for a request's start, completion, failure with a Throwable, and response carrying an
 * AppException.
 */
package unnamed;

public interface RequestListener {
    void onStart(RequestContext request);

    void onComplete(RequestContext request);

    void onFailure(RequestContext request, Throwable e);

    void onResponse(RequestContext request, AppException exception);
}
