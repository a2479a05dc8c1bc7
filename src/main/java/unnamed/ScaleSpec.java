/*
 * Plain holder of an index with a minimum and maximum scale; no range checks are made.
 */
package unnamed;

public class ScaleSpec {
    public final int index;
    public final float minScale;
    public final float maxScale;

    public ScaleSpec(int index, float minScale, float maxScale) {
        this.index = index;
        this.minScale = minScale;
        this.maxScale = maxScale;
    }
}
