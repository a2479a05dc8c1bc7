/*
 * Traces an edge along y = 0 with a triangular bump centred at the midpoint, scaled by height;
 * inside flips the tip to the positive side.
 */
package unnamed;

@UnstableApi("The shapes API is currently experimental and subject to change")
public class TriangleEdge extends EdgeShape {
    private final float size;
    private final boolean inside;

    public TriangleEdge(float size, boolean inside) {
        this.size = size;
        this.inside = inside;
    }

    @Override
    public void getEdgePath(float width, float height, PathBuilder path) {
        float middle = width / 2;

        // E.g. width 10, height 2, size 0.5: points run 4,0 then 5,±1 then 6,0 then 10,0.
        path.lineTo(middle - size * height, 0);
        path.lineTo(middle, (inside ? size : -size) * height);
        path.lineTo(middle + size * height, 0);
        path.lineTo(width, 0);
    }
}
