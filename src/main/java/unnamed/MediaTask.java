package unnamed;

/**
 * A media job run on the caller's thread by execute(); it reports progress 0..100 (or a negative
 * code) and each file it wrote.
 */
public abstract class MediaTask implements CancelableTask {

    public interface OnCompletedListener {
        void onCompleted(String outputPath);
    }

    protected OnCompletedListener completedListener = null;
    protected ProgressListener progressListener = null;

    public void setOnCompletedListener(OnCompletedListener listener) {
        this.completedListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public abstract void execute();

    protected void notifyProgress(int value) {
        if (progressListener != null) {
            progressListener.onChanged(value);
        }
    }
}
