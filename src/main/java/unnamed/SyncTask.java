package unnamed;

/**
 * A sync with the server in two steps: sync() tells whether a fetch is due (and prepares it),
 * fetchAdvertisings() then asks the server and applies its answer. Both block.
 */
public interface SyncTask {

    boolean sync();

    boolean fetchAdvertisings();
}
