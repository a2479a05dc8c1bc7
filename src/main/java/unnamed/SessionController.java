/*
 * Declares release, TrackOutput creation for a size, and a SeekMap listener setter.
 */
package unnamed;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface SessionController {
    void release();

    TrackOutput createView(int width, int height);

    void setListener(SeekMap listener);
}
