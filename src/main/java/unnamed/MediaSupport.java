/*
 * Declares operations to open a path with a mode, configure from a file descriptor and width,
 * reset, describe, and test MIME-type support.
 */
package unnamed;

import android.content.Context;

import java.io.FileDescriptor;

/**
 * A public interface that provides support functionalities.
 */
public interface MediaSupport {

    public int open(Context context, String path, int mode);

    public boolean configure(FileDescriptor fd, int width);

    public void reset();

    public String describe();

    public boolean isSupported(String mime);
}
