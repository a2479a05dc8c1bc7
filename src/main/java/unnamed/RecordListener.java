package unnamed;

/**
 * The size of the marking image a detector recording carries.
 */
public class RecordListener {

    public final int height;
    public final int width;

    public RecordListener(int height, int width) {
        this.height = height;
        this.width = width;
    }
}
