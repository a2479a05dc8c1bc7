package unnamed;

/**
 * Something that plays and holds resources until released.
 */
public interface Player {
    void release();
}
