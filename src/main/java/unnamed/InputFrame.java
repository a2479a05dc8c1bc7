package unnamed;

/**
 * One read of audio input: the bytes put into the buffer and their time.
 */
public class InputFrame {

    public final int size;
    public final long presentationTimeUs;

    public InputFrame(int size, long presentationTimeUs) {
        this.size = size;
        this.presentationTimeUs = presentationTimeUs;
    }
}
