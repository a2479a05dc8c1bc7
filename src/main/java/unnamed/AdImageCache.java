package unnamed;

/**
 * The local store of the images the cached ads show. Both calls block.
 */
public interface AdImageCache {

    /** Downloads and stores every ad image not stored yet. */
    boolean cacheAll();

    /** Whether an ad image is still to be downloaded. */
    boolean hasPendingImages();
}
