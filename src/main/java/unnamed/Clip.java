package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * A media file on the timeline. The file is read when first asked about (an export creates the
 * clip of its temporary file before writing it). The range starts as the whole file.
 */
public abstract class Clip implements AudioSource {
    protected Context context;
    private final String path;
    private MediaFileInfo mediaInfo = null;
    private PresentationTime range = null;
    private PresentationTime original = null;
    private float volume = 1.0f;
    private boolean enabled;

    protected Clip(Context context, String path, boolean enabled) throws IOException {
        if (path == null) {
            throw new IOException("no path");
        }
        this.context = context;
        this.path = path;
        this.enabled = enabled;
    }

    @Override
    public String getSource() {
        return path;
    }

    @Override
    public synchronized MediaFileInfo getMediaInfo() {
        if (mediaInfo == null) {
            mediaInfo = MediaFileInfo.open(path);
        }
        return mediaInfo;
    }

    /** The range that is used (in and out points); callers may move its ends. */
    @Override
    public synchronized PresentationTime getPresentationTime() {
        if (range == null) {
            range = getOriginalTime();
        }
        return range;
    }

    @Override
    public MediaFile getClipRange() {
        return getPresentationTime();
    }

    /** The whole file, as it was before any trim. */
    public synchronized PresentationTime getOriginalTime() {
        if (original == null) {
            original = new PresentationTime();
            MediaFileInfo info = getMediaInfo();
            original.setDurationUs(info == null ? 0 : info.getDurationUs());
        }
        PresentationTime copy = new PresentationTime();
        copy.setStartTimeUs(original.getStartTimeUs());
        copy.setEndTimeUs(original.getEndTimeUs());
        return copy;
    }

    public long getDuration() {
        return getPresentationTime().getDurationUs();
    }

    @Override
    public SourceInfo getSourceInfo() {
        MediaFileInfo info = getMediaInfo();
        if (info == null) {
            return null;
        }
        return new SourceInfo(info.hasVideoTrack() ? info.getVideoFormat() : info.getAudioFormat());
    }

    @Override
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A frame at the start of the range, scaled to width x height; null when none can be read. */
    public Bitmap getThumbnail(int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(getPresentationTime().getStartTimeUs());
            return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
        } catch (RuntimeException e) {
            Logger2.warn("thumbnail : " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    @Override
    public synchronized void release() {
        mediaInfo = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + path + ", " + range + ", volume " + volume + ")";
    }
}
