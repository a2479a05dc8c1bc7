package unnamed;

/**
 * Receives progress 0..100, or a negative error code (-9999 cancelled, -9002 no space, ...).
 */
public interface ProgressListener {
    void onChanged(int progress);
}
