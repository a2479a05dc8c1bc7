package unnamed;

/**
 * A Muxer that reports the size written so far.
 */
public interface ListenableMuxer extends Muxer {

    void setOnChangedListener(ProgressListener listener);
}
