package unnamed;

/**
 * Finds the apps that can receive shared files.
 */
public interface ShareAppLoader {

    interface LoadCallback {
        void onLoaded(ShareAppInfo shareAppInfo);
    }

    void loadApps(String[] filePaths, LoadCallback callback);
}
