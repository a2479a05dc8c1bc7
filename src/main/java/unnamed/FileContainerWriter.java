/*
 * Wraps a FileOutputStream's channel in a WritableByteChannel for a container writer. Each write
 * adds its byte count to a running total and, when a progress is set, reports that total, so the
 * progress maximum has to be the expected byte count. cancel only sets a flag, and the next write
 * checks it and throws instead of writing.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

/**
 * The channel an MP4 container is written to: counts the bytes into an ExportProgress, and once
 * cancelled fails the next write with an IOException.
 */
public class FileContainerWriter implements CancelableTask {
    private final FileOutputStream stream;
    private final FileChannel file;
    private ExportProgress progress = null;
    private long written = 0;
    /**
     * Volatile so that a cancel made on another thread is seen by the next write.
     */
    private volatile boolean canceled = false;

    private final WritableByteChannel channel = new WritableByteChannel() {
        @Override
        public int write(ByteBuffer src) throws IOException {
            if (canceled) {
                throw new IOException("canceled");
            }
            // FileChannel.write may write fewer bytes than remain in src; the returned count is
            // the amount added to the total and handed back to the caller.
            int count = file.write(src);
            written += count;
            if (progress != null) {
                progress.update(written);
            }
            return count;
        }

        @Override
        public boolean isOpen() {
            return file.isOpen();
        }

        @Override
        public void close() throws IOException {
            file.close();
        }
    };

    public FileContainerWriter(File output) throws IOException {
        this.stream = new FileOutputStream(output);
        this.file = stream.getChannel();
    }

    public void setProgress(ExportProgress progress) {
        this.progress = progress;
    }

    public void start(ExportProgress progress) {
        setProgress(progress);
    }

    public WritableByteChannel getChannel() {
        return channel;
    }

    public WritableByteChannel getOutputStream() {
        return channel;
    }

    public void finish() throws IOException {
        stream.close();
    }

    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void cancel() {
        canceled = true;
    }
}
