package unnamed;

import java.io.File;

/**
 * Paths of temporary files next to a source.
 */
public final class PathUtil {
    private PathUtil() {
    }

    /** A hidden .m4a beside the source, e.g. /a/b/song.mp3 -> /a/b/.song_mp3.tmp.m4a */
    public static String tempPathFor(String sourcePath) {
        File source = new File(sourcePath);
        return new File(source.getParentFile(), "." + source.getName().replace('.', '_') + ".tmp.m4a").getAbsolutePath();
    }

    /** The path itself, once its folders exist. */
    public static String getPath(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return path;
    }
}
