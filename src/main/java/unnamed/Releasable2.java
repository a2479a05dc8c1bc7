package unnamed;

/**
 * Something that can be released. Unlike {@link AutoCloseable} the release method
 * does not throw a checked Exception.
 */
public interface Releasable2 {

    /**
     * Releases a resource.
     */
    void release();
}
