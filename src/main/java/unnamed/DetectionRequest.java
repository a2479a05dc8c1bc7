package unnamed;

/**
 * One detection pass: the screen permission to record with, which encoders to try and where the
 * progress goes. Sizes are in 16-pixel blocks of a frame's long side.
 */
public class DetectionRequest {

    private final MediaPermission2 mediaPermission;
    private final RecorderFilter filter;
    private final DetectionCallback callback;
    private final int minSize = 16;
    private final int maxSize = 240;

    public DetectionRequest(MediaPermission2 mediaPermission, RecorderFilter filter, DetectionCallback callback) {
        this.mediaPermission = mediaPermission;
        this.filter = filter;
        this.callback = callback;
    }

    public MediaPermission2 getMediaPermission() {
        return mediaPermission;
    }

    public RecorderFilter getFilter() {
        return filter;
    }

    public DetectionCallback getCallback() {
        return callback;
    }

    public int getMinSize() {
        return minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
