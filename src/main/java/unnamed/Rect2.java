package unnamed;

/**
 * An area in pixels given by its edges (callers also knew it as ScaleRect): the screen area of a
 * screen GIF or the preview size of a camera GIF.
 */
public class Rect2 {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public Rect2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.width = right - left;
        this.height = bottom - top;
    }

    @Override
    public String toString() {
        return "Rect2(" + left + ", " + top + ", " + width + "x" + height + ")";
    }
}
