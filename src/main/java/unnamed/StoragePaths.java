package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.raltetix.mobizen.ui.widget.rec.controller.RecordApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * Process-wide holder of storage directory strings. All public paths are built once from the
 * external storage root at construction.
 */
public class StoragePaths {
    public final String externalStorageRoot;
    public final String mobizenDir;
    public final String moviesDir;
    public final String picturesScreenshotsDir;
    public final String picturesScreenshotsAltDir;
    /**
     * 编辑目录
     */
    public final String mobizenEditDir;
    public final String moviesEditDir;
    private static final String DATA_DIR_NAME = "CIRCLE_DATA";
    private static StoragePaths instance;
    private Context context;

    private StoragePaths(Context paramContext) {
        // Later calls to setContext do not change these fields. They only change the context used
        // for per-app directory queries.
        this.externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        this.mobizenDir = String.format("%s/%s", this.externalStorageRoot, "Mobizen");
        this.moviesDir = String.format("%s/%s/%s", this.externalStorageRoot, Environment.DIRECTORY_MOVIES, "Mobizen");
        this.picturesScreenshotsDir = String.format("%s/%s/%s", this.externalStorageRoot, Environment.DIRECTORY_PICTURES, "Screenshots");
        this.picturesScreenshotsAltDir = String.format("%s/%s/%s", this.externalStorageRoot, Environment.DIRECTORY_PICTURES, "Screenshots");
        this.mobizenEditDir = String.format("%s/%s/%s/", this.externalStorageRoot, "Mobizen", "Mobizen_edit");
        this.moviesEditDir = String.format("%s/%s/%s/%s/", this.externalStorageRoot, Environment.DIRECTORY_MOVIES, "Mobizen", "Mobizen_edit");
        this.context = paramContext;
    }

    /**
     * On API 29 and above, the folder under the Movies or Pictures directory is used. Below that,
     * the top-level folder under the storage root is used. Edit paths end with a separator; the
     * others do not.
     */
    private String getEditPath() {
        String str;
        if (isScopedStorage()) {
            // 10 及以上版本
            str = this.moviesEditDir;
        } else {
            // 10 以下版本
            str = this.mobizenEditDir;
        }
        return str;
    }

    private String getScreenshotsPath() {
        String str;
        if (isScopedStorage()) {
            // 10 及以上版本
            str = this.picturesScreenshotsAltDir;
        } else {
            // 10 以下版本
            str = this.picturesScreenshotsDir;
        }
        return str;
    }

    private String getMoviesPath() {
        String str;
        if (isScopedStorage()) {
            // 10 及以上版本
            str = this.moviesDir;
        } else {
            // 10 以下版本
            str = this.mobizenDir;
        }
        return str;
    }

    /**
     * With isInternalStorage true, root is returned as is. Otherwise the result is entry 1 of
     * getExternalFilesDirs (the first secondary volume) followed by path. When that entry is
     * missing or null, it falls back to root.
     */
    private String getExternalPath(boolean isInternalStorage, String type, String root, String path) {
        // 内置存储为 true 外部存储为 false
        File[] files = this.context.getExternalFilesDirs(type);
        String str2 = root;
        if (!isInternalStorage) {
            String str1 = root;
            if (files != null) {
                str1 = root;
                if (files.length > 1) {
                    str1 = root;
                    if (files[1] != null) {
                        // second external storage에 공간을 가지고 있을때...
                        str1 = files[1].getAbsolutePath() + path;
                    }
                }
            }
            str2 = str1;
        }
        return str2;
    }

    /**
     * 가지고 있는 외부 스토리지 공간을 가지고 온다.
     */
    private String[] getExternalPaths(String type, String root) {
        // 전체 external storage 갯수 판단
        File[] files = this.context.getExternalFilesDirs(type);
        // The result always starts with root, followed by each non-null secondary app-specific
        // directory. Null entries, which mark volumes that are not available, are skipped, so the
        // array can be shorter than the volume count.
        int count = 1;
        if (files != null) {
            count = this.context.getExternalFilesDirs(type).length;
        }
        // second , third external storage
        ArrayList paths = new ArrayList();
        // default internal root storage 경로를 가지고 있는다.
        paths.add(root);
        if (count > 1) {
            // 외부 스토리지를 가지고 있으면 삽입
            for (int i = 1; i < count; i++) {
                if (files[i] != null) {
                    paths.add(files[i].getAbsolutePath());
                }
            }
        }
        return (String[]) paths.toArray(new String[paths.size()]);
    }

    /**
     * Created lazily under the class lock, using the application instance as context.
     */
    public static synchronized StoragePaths getInstance() {
        // null 인 경우 인스턴스 생성해서 반환한다. 없을때 생성한다.
        if (instance == null) {
            instance = new StoragePaths(RecordApplication.getInstance());
        }
        return instance;
    }

    private boolean isScopedStorage() {
        // 10 이상
        return Build.VERSION.SDK_INT >= 29;
    }

    /**
     * 저장할 루트 경로를 전달한다.
     * @param isInternalStorage 내부 스토리지 유무
     */
    public String getMoviesEditPath(boolean isInternalStorage) {
        String type = Environment.DIRECTORY_MOVIES;
        String root = getEditPath();
        String path = File.separator + "Mobizen_edit" + File.separator;
        return getExternalPath(isInternalStorage, type, root, path);
    }

    public String getEditDirPath() {
        return getEditPath();
    }

    public String getScreenshotsDirPath() {
        return getScreenshotsPath();
    }

    /**
     * 동영상 저장 루트 경로를 반환한다.
     * @return
     */
    public String getMoviesDirPath() {
        return getMoviesPath();
    }

    /**
     * 저장 경로를 반환 한다.
     * @return
     */
    public String[] getAllRootPaths() {
        String root = getMoviesPath();
        // A null type lists the base app-specific directories of each volume rather than a Movies
        // subdirectory.
        return getExternalPaths(null, root);
    }

    /**
     * 외부 스크린샷 경로를 반환한다.
     * @param isInternalStorage 내부 스토리지 유무
     */
    public String getExternalScreenshotsPath(boolean isInternalStorage) {
        String type = Environment.DIRECTORY_PICTURES;
        String root = getScreenshotsPath();
        String path = "";

        return getExternalPath(isInternalStorage, type, root, path);
    }

    /**
     * 생성한 스크린샷 저장 경로를 반환한다.
     */
    public String[] getAllScreenshotsPaths() {
        String type = Environment.DIRECTORY_PICTURES;
        String root = getScreenshotsPath();

        return getExternalPaths(type, root);
    }

    /**
     * 내부 Storage 경로를 저장할  반환한다.
     */
    public String getInternalDataPath() {
        // Same folder name as DATA_DIR_NAME, under the app's private files directory.
        return this.context.getFilesDir() + File.separator + "CIRCLE_DATA";
    }

    /**
     * Exteranl Recording Root 경로 반환한다.
     * @param isInternalStorage 내부 스토리지 유무
     */
    public String getExternalMoviesPath(boolean isInternalStorage) {
        String type = Environment.DIRECTORY_MOVIES;
        String root = getMoviesPath();
        String path = "";

        return getExternalPath(isInternalStorage, type, root, path);
    }

    /**
     * 동영상 root 디렉토리 경로들을 반환 한다.
     */
    public String[] getAllMoviesPaths() {
        String type = Environment.DIRECTORY_MOVIES;
        String root = getMoviesPath();

        return getExternalPaths(type, root);
    }

    /**
     * internal app files directory path
     */
    public String getFilesDirPath() {
        // Concatenating with "" turns the File into its path string.
        return "" + this.context.getFilesDir();
    }

    /**
     * 보조 스토리지 사용이 가능한지 유무를 반환한다.
     */
    public boolean hasSecondaryStorage() {
        // Index 0 is the primary volume. A non-null entry at index 1 means a secondary volume is
        // available.
        File[] paths = this.context.getExternalFilesDirs(null);
        if(paths == null) {
            return false;
        }

        // 첫번째 사용이 가능하고 두번째 사용이 가능하면 외부 스토리지를 가지고 있는 것이다.
        if(paths.length > 1 && paths[1] != null) {
            return true;
        }

        return false;
    }

    /**
     * 경로가 보조 스토리지에 있는지 여부를 반환한다.
     * @param path 확인할 경로
     */
    public boolean isOnSecondaryStorage(String path) {
        // The check uses the parent of the secondary Movies app directory. Any path containing
        // that directory's path anywhere counts as secondary storage.
        File[] files = this.context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        File store;

        if(files.length <= 1 || files[1] == null) {
            store = null;
        } else {
            store = files[1];
        }

        if(store == null) {
            return false;
        }

        // 보조 스토리지 경로가 포함되어 있는지 확인한다.
        return path.contains(store.getParentFile().getAbsolutePath());
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
