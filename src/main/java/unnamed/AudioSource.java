package unnamed;

/**
 * A file on the editor's timeline, with the range of it that is used and its gain.
 */
public interface AudioSource {
    String getSource();

    MediaFileInfo getMediaInfo();

    PresentationTime getPresentationTime();

    MediaFile getClipRange();

    SourceInfo getSourceInfo();

    float getVolume();

    void release();
}
